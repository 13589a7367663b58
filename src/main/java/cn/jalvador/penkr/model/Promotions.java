/*
 * Holds one promotion: title, detail, id, name, start and end times, card ids in one string, link
 * and small image.
 */
package cn.jalvador.penkr.model;

public class Promotions {
        public String title;
        public String detail;
        public String promotion_id;
        public String promotion_name;
        public String start_time;
        public String end_time;
        public String cards_ids;
        public String url;
        public String small_image;
}
