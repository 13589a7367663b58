/*
 * Serializable profile of a shopping guide. It holds identity, store and enterprise ids, names,
 * avatars, chat credentials, registration id, alias, tag, fans and QR code, all as strings, plus a
 * leader flag and the string constant CLERK.
 */
package cn.jalvador.penkr.model;

import java.io.Serializable;

/**
 * Description:导购实体
 */
public class GuideInfo implements Serializable{
    public static final String CLERK = "0";
    public String is_leader;


    public String sex;
    public String qr_code;
    public String store_identity;
    public String guide_name;
    public String avatar_url;
    public String enterprise_identity;
    public String registration_id;
    public String alias;
    public String tag;
    public String chatname;
    public String chatpass;
    public String guide_identity;
    public String fans;
    public String store_name;
    public String avatar;
    public String nickname;

    public String weixin_number;
}
