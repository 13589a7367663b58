/*
 * Holds one guide's performance row: orders, users, sales and monthly sales, with identity and
 * names.
 */
package cn.jalvador.penkr.model;

public class GuideFeatInfo {
    public String guide_identity;
    public String orders;
    public String users;
    public String sales;
    public String nickname;
    public String month_sales;
    public String guide_name;
}
