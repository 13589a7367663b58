/*
 * Holds one guide's fan statistics row: identity, names, avatar fields, chat name, fan count and
 * added fans.
 */
package cn.jalvador.penkr.model;

public class GuideStatistic {
        public String guide_identity;
        public String fans;
        public String guide_name;
        public String add_fans;
        public String nickname;
        public String avatar_url;

        public String avatar;
        public String chatname;
}
