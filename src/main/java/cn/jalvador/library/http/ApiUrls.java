/*
 * Holds the endpoint URLs the app calls, each built once from a configured base address plus a
 * fixed controller-and-action query. Callers hand one of these constants to the HTTP layer and,
 * for encrypted calls, to the request builder, which derives its key from the same string.
 */
package cn.jalvador.library.http;

import cn.jalvador.library.config.AppConfig;

/**
 * Every path after the "?" is also the encryption key used by RequestParamsBuilder.encryptWithQuery,
 * so changing a query string changes how request bodies are encrypted.
 */
public interface ApiUrls
{
    /**
     * Evaluated once, when the interface is first initialized, so a later change to
     * AppConfig.apiUrl does not reach any constant here.
     */
    public static final String baseUrl = AppConfig.apiUrl;
    // login url---------------------------------------------------------------

    public static final String loginUrl = baseUrl + "?c=index&a=login";
    /**
     * checkCaptchaUrl and captchaUrl differ only in the action, so their encryption keys differ
     * too, and a one-letter change in either query changes the key the server must match.
     */
    public static final String checkCaptchaUrl = baseUrl + "?c=index&a=checkCaptcha";
    public static final String captchaUrl = baseUrl + "?c=index&a=captcha";
    public static final String resetPwdUrl = baseUrl + "?c=index&a=resetPwd";
    public static final String changePwdUrl = baseUrl + "?c=ucenter&a=changePwd";
    public static final String ucenterUrl = baseUrl + "?c=ucenter&a=index";
    public static final String userListUrl = baseUrl + "?c=user&a=userList";
    public static final String userIndexUrl = baseUrl + "?c=user&a=index";
    public static final String favoriteUrl = baseUrl + "?c=user&a=favorite";
    public static final String infoManageUrl = baseUrl + "?c=ucenter&a=infoManage";
    public static final String storeGoodsUrl = baseUrl + "?c=store&a=goods";
    public static final String storeCatUrl = baseUrl + "?c=store&a=cat";
    public static final String userEditUrl = baseUrl + "?c=user&a=edit";
    public static final String promotionUrl = baseUrl + "?c=promotion&a=index";
    public static final String cardUrl = baseUrl + "?c=card&a=index";

    // 头像上传
    public static final String avatarUploadUrl = baseUrl + "?c=upload&a=avatar";
    public static final String storeStatisticUrl = baseUrl + "?c=ucenter&a=storeStatistic";
    public static final String sendMessageUrl = baseUrl + "?c=message&a=send"; // 发送消息
    public static final String checkccUrl = baseUrl + "?c=checkcc&a=index";

    public static final String versionCheckUrl = baseUrl + "?c=version&a=check";
    /**
     * These three are built on AppConfig.weiUrl instead of the API base and end with an empty
     * guide_identity= parameter. If such a URL is passed to encryptWithQuery after an identity is
     * appended, that identity becomes part of the key, because the key is everything after the
     * last "?".
     */
    public static final String guideNewsUrl = AppConfig.weiUrl + "?c=news&a=getSysNewsList&type=3&guide_identity=";
    public static final String sysNewsUrl = AppConfig.weiUrl + "?c=news&a=getSysNewsList&type=2&guide_identity=";
    public static final String guideQrUrl = AppConfig.weiUrl + "?c=guide_qr&a=guide_qr&guide_identity=";
    
    public static final String updateRegistrationIdUrl = baseUrl + "?c=index&a=updateRegistrationId";
    // 注销
    public static final String logoutUrl = baseUrl + "?c=index&a=logout";
    
    public static final String featGuidesUrl = baseUrl + "?c=feat&a=guides";
    public static final String featGuideUrl = baseUrl + "?c=feat&a=guide";
    public static final String featStoreUrl = baseUrl + "?c=feat&a=store";
    public static final String orderGuideUrl = baseUrl + "?c=order&a=guide";
    public static final String orderStoreUrl = baseUrl + "?c=order&a=store";
    public static final String orderDetailUrl = baseUrl + "?c=order&a=detail";
    public static final String tagGetAllUrl = baseUrl + "?c=tag&a=getAll";
    public static final String tagSaveUrl = baseUrl + "?c=tag&a=save";
    public static final String userTagUrl = baseUrl + "?c=user&a=tag";
    public static final String orderUserUrl = baseUrl + "?c=order&a=user";
    public static final String orderDetailByIdUrl = baseUrl + "?c=order&a=detailByOrderId";
}
