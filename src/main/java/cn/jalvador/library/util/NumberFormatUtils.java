package cn.jalvador.library.util;

public class NumberFormatUtils
{
    /**
     * Inserts commas into the integer part only, for example "1234567.89" gives "1,234,567.89". A
     * sign would be grouped like a digit, and a null input throws.
     */
    public static String formatThousands(String number)
    {
        String[] array = number.split("\\.");
        String left = "";
        
        if(array.length > 0)
        {
            left = array[0];
        }
        
        StringBuilder sb = new StringBuilder(left);
        String str1 = sb.reverse().toString();
        
        String str2 = "";
        for(int i = 0; i < str1.length(); i++)
        {
            if((i * 3 + 3) > str1.length())
            {
                str2 += str1.substring(i * 3, str1.length());
                break;
            }
            str2 += str1.substring(i * 3, i * 3 + 3) + ",";
        }
        if(str2.endsWith(","))
        {
            str2 = str2.substring(0, str2.length() - 1);
        }
        // 最后再反转
        StringBuilder sb2 = new StringBuilder(str2).reverse();
        
        if(array.length > 1)
        {
            sb2.append(".").append(array[1]);
        }
        return sb2.toString();
    }
}
