/*
 * Holds an order count total and an order amount total, both as strings.
 */
package cn.jalvador.penkr.model;

public class CustomOrderInfo {
        public String orderTotal;
        public String orderAmountTotal;
}
