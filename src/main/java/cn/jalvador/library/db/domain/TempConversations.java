/*
 * Plain holder for one temp_conversations row, with one field per column. id is a boxed Long, so a
 * null id leaves the key unbound on insert and lets SQLite assign it.
 */
package cn.jalvador.library.db.domain;

public class TempConversations {
    private Long id;
    /**
     * 用于不同用户账号登录信息的区分
     */
    private String user_identity;
    private String chatname;
    private String type;
    private String ext;

    public TempConversations() {
    }

    /**
     * Sets only the key, leaving every other field null.
     */
    public TempConversations(Long id) {
        this.id = id;
    }

    /**
     * Parameter order matches the column ordinals, which is the order
     * TempConversationsDao.readEntity passes cursor values in.
     */
    public TempConversations(Long id, String user_identity, String chatname, String type, String ext) {
        this.id = id;
        this.user_identity = user_identity;
        this.chatname = chatname;
        this.type = type;
        this.ext = ext;
    }

    public String getChatname() {
        return chatname;
    }

    public String getExt() {
        return ext;
    }

    public Long getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    public String getUser_identity() {
        return user_identity;
    }

    public void setChatname(String chatname) {
        this.chatname = chatname;
    }

    public void setExt(String ext) {
        this.ext = ext;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUser_identity(String user_identity) {
        this.user_identity = user_identity;
    }
}
