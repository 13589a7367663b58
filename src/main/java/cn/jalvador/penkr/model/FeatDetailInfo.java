/*
 * Holds all-time and today totals for orders, sales and users, each as a string.
 */
package cn.jalvador.penkr.model;

public class FeatDetailInfo {
        public String orders_all;
        public String orders_today;
        public String sales_all;
        public String sales_today;
        public String users_all;
        public String users_today;
}
