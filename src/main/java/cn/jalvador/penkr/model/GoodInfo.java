/*
 * Holds one goods line of an order detail: ids, name, small picture, spec, price, counts and
 * links, all as strings.
 */
package cn.jalvador.penkr.model;

/**
 * Description:商品信息
 */
public class GoodInfo  {
        public String goods_id;
        public String share_link;
        public String bn;
        public String name;
        public String small_pic;
        public String spec;
        public String price;
        public String nums;
        public String link;
        public String quantity;

}
