/*
 * Holds two user statistics, a total and a new count, as strings.
 */
package cn.jalvador.penkr.model;

public class EnterpriseStatistic {
        public String wxuser_totals;
        public String wxuser_news;
}
