/*
 * Serializable customer record with identity, names, contact details, source, last time and a
 * favourite flag. Each getter named after a field returns an empty string instead of null, for
 * display.
 */
package cn.jalvador.penkr.model;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class User implements Serializable {
    /**
     * One static map is shared across the whole process. HashMap is not synchronized, so callers
     * on several threads must lock around it.
     */
    public static Map<String, User> mCacheUser = new HashMap<String, User>();
    public String user_identity = null;
    public String chatname = null;
    public String nickname = null;
    public String alias = null;
    // 头像url
    public String avatar_url = null;

    public String nickname_py = null;
    public String alias_py = null;

    public String sex;

    public String addr;
    public String birthday;
    public String phone;
    public String remark;

    public String source;
    /**
     * A primitive long, so it defaults to 0 rather than null.
     */
    public long last_time;
    public String is_favorite;

    public String addr(){
        return addr==null?"":addr;
    }

    public String alias(){
        return alias==null?"":alias;
    }

    public String birthday(){
        return birthday==null?"":birthday;
    }

    public String phone(){
        return phone==null?"":phone;
    }

    public String remark(){
        return remark==null?"":remark;
    }
}
