/*
 * Holds one card coupon with all fields as strings: names, validity times, detail, image and
 * links.
 */
package cn.jalvador.penkr.model;

/**
 * Description:卡卷
 */
public class Card   {
        public String card_name;
        public String sub_card_name;
        public String start_time;
        public String end_time;
        public String card_id;
        public String url;
        public String date_des;
        public String card_detail;
        public String share_url;
        public String card_img;
        public String card_time;
}
