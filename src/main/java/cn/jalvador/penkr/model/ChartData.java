/*
 * Holds one chart row of users, orders and sales as strings. It derives a numeric sales amount and
 * a shorter day label.
 */
package cn.jalvador.penkr.model;

import java.io.Serializable;

public class ChartData implements Serializable {
    public String day;
    public String users;
    public String orders;
    public String sales;

    public double getMoney() {
        // parseDouble throws if sales is null or not numeric, and toString calls this too.
        return Double.parseDouble(sales);
    }

    public String getMonthDay() {
        // Keeps the text after the first hyphen, so "a-b-c" gives "b-c". With no hyphen, indexOf
        // is -1 and the whole day is returned.
        return day.substring(day.indexOf("-") + 1, day.length());
    }

    @Override
    public String toString() {
        return "ChartData{" +
                "day='" + day + '\'' +
                ", users='" + users + '\'' +
                ", orders='" + orders + '\'' +
                ", money=" + getMoney() +
                ", sales='" + sales + '\'' +
                '}';
    }
}
