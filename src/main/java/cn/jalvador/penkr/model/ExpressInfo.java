/*
 * Holds two strings of shipping information for an order's footer.
 */
package cn.jalvador.penkr.model;

/**
 * Description:底部物流信息
 */
public class ExpressInfo  {
    public String ename;
    public String eno;
}
