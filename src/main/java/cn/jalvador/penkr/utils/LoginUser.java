package cn.jalvador.penkr.utils;

import cn.jalvador.library.util.PrefUtils;
import cn.jalvador.penkr.common.BaseApplication;
import cn.jalvador.penkr.model.GuideInfo;
import cn.jalvador.penkr.model.StoreInfo;

/**
 * The signed-in guide. A new instance starts with the account and password remembered in the
 * preferences "account" and "pwd" (so the login screen can fill them in); the login fills in
 * guideInfo and storeInfo. clearInstance() drops it at sign-out.
 */
public class LoginUser {

    private static LoginUser instance = null;

    /** 导购信息 */
    public GuideInfo guideInfo = null;
    /** 门店信息 */
    public StoreInfo storeInfo = null;
    /** 登录账号 */
    public String account = null;
    /** 登录密码 */
    public String pwd = null;

    private LoginUser() {
        BaseApplication application = BaseApplication.getInstance();
        if (application != null) {
            account = PrefUtils.getString(application, "account", null);
            pwd = PrefUtils.getString(application, "pwd", null);
        }
    }

    public static synchronized LoginUser getInstance() {
        if (instance == null) {
            instance = new LoginUser();
        }
        return instance;
    }

    public static synchronized void clearInstance() {
        instance = null;
    }

    /**
     * Remembers the password for the next login; "" forgets it, which turns auto login off.
     */
    public void saveLoginUserPwd(String pwd) {
        this.pwd = pwd;
        BaseApplication application = BaseApplication.getInstance();
        if (application != null) {
            PrefUtils.putString(application, "pwd", pwd);
        }
    }
}
