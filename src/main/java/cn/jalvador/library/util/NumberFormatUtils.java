/*
 * Inserts thousands commas into the integer part of a decimal string and keeps any fractional part
 * unchanged.
 */
package cn.jalvador.library.util;

public class NumberFormatUtils
{
    public static String formatThousands(String number)
    {
        String[] parts = number.split("\\.");
        String integerPart = "";
        
        if(parts.length > 0)
        {
            integerPart = parts[0];
        }
        
        // Grouping runs on the reversed digits so groups of three start from the units.
        // "1234567.89" reverses to "7654321", groups to "765,432,1" and reverses back to
        // "1,234,567", and then ".89" is appended.
        String reversed = new StringBuilder(integerPart).reverse().toString();
        
        String grouped = "";
        for(int i = 0; i < reversed.length(); i++)
        {
            if((i * 3 + 3) > reversed.length())
            {
                grouped += reversed.substring(i * 3, reversed.length());
                break;
            }
            grouped += reversed.substring(i * 3, i * 3 + 3) + ",";
        }
        // A length divisible by three, such as "123456", leaves "654,321," after the loop, so the
        // trailing comma is cut.
        if(grouped.endsWith(","))
        {
            grouped = grouped.substring(0, grouped.length() - 1);
        }
        // 最后再反转
        StringBuilder result = new StringBuilder(grouped).reverse();
        
        if(parts.length > 1)
        {
            result.append(".").append(parts[1]);
        }
        return result.toString();
    }
}
