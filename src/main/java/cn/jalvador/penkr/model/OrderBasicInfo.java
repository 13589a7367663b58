/*
 * Holds one order's list summary: id, order number, amount, status text, creation time, goods name
 * and picture, buyer and source.
 */
package cn.jalvador.penkr.model;

public class OrderBasicInfo {
        public String amount;
        public String status_desc;
        public String create_time;
        public String good_name;
        public String orderno;
        public String pic;
        public String buyer_name;
        public String id;
        public String buyer_mobile;
        public String source;
}
