/*
 * Pairs an order status code with its display name. The constants hold codes "0", "1" and "2" for
 * all, unpaid and paid orders.
 */
package cn.jalvador.penkr.model;

public class OrderStatus {
        public String orderStatus;
        public String orderStatusName;
        public static final  String ALL_ORDER="0";
        public static final  String UNPAYED_ORDER="1";
        public static final  String PAYED_ORDER="2";

        public OrderStatus(String order,String name){
                this.orderStatus=order;
                this.orderStatusName=name;
        }

        /**
         * The no-argument constructor leaves both fields null.
         */
        public OrderStatus() {

        }
}
