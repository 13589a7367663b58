/*
 * Converts between yyyy-MM-dd strings and epoch milliseconds and names the weekday of a date,
 * using the default time zone and locale.
 */
package cn.jalvador.library.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

public class DateUtils
{
    /**
     * The methods below do not use these shared formats; each creates its own SimpleDateFormat per
     * call.
     */
    public static final SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    public static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

    public static Long parseDate(String dateStr) throws ParseException
    {
        // Returns the milliseconds at local midnight of that day, and text that does not begin
        // with a yyyy-MM-dd date throws ParseException.
        return new SimpleDateFormat("yyyy-MM-dd").parse(dateStr).getTime();
    }

    public static String formatDate(long dateTime)
    {
        return new SimpleDateFormat("yyyy-MM-dd").format(dateTime);
    }

    public static String formatChineseDate(long dateTime)
    {
        return new SimpleDateFormat("yyyy年MM月dd日").format(dateTime);
    }

    public static String getWeekdayName(String dateStr) throws ParseException
    {
        String[] weekdays =
        {
                "周一", "周二", "周三", "周四", "周五", "周六", "周日"
        };
        SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd");

        Calendar calendar = Calendar.getInstance();
        calendar.setTime(sf.parse(dateStr));

        // 星期日为1，转换为以周一开始的序号
        int w = 7;
        // Calendar counts Sunday as 1. Sunday keeps w = 7 and picks index 6, Monday (2) gives w =
        // 1 and index 0, and Saturday (7) gives w = 6 and index 5.
        if(calendar.get(Calendar.DAY_OF_WEEK) != 1)
            w = calendar.get(Calendar.DAY_OF_WEEK) - 1;
        return weekdays[w - 1];
    }
}
