/*
 * Holds one goods item with its ids, name, price, picture and links, all strings.
 */
package cn.jalvador.penkr.model;

public class Good  {
        public String goods_id;
        public String share_link;
        public String bn;
        public String name;
        public String price;
        public String pic;
        public String link;
}
