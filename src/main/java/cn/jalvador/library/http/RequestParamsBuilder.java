/*
 * Builds the form parameters for API calls. Apart from the empty and avatar builders, every method
 * asks JsonBuilder for a JSON string, encrypts it with encryptWithQuery and puts the result under
 * the single key "body". The baseUrl argument serves only as the key source, so it has to be the
 * full endpoint URL the request is posted to, such as ApiUrls.loginUrl. A body built from a
 * different endpoint is encrypted under the wrong query. A failed encryption yields an empty body,
 * not an exception.
 */
package cn.jalvador.library.http;

import android.text.TextUtils;

import com.loopj.android.http.RequestParams;
import com.easemob.chat.EMMessage;

import java.io.File;

import cn.jalvador.library.util.Logger;
import cn.jalvador.penkr.utils.EncryptUtils;

/**
 * 请求参数生成工具
 */
public class RequestParamsBuilder
{
    /**
     * 创建空的请求参数
     */
    public static RequestParams createParams()
    {
        // For endpoints that take no body; no encrypted field is added.
        return new RequestParams();
    }
    
    /**
     * 创建头像上传参数
     */
    public static RequestParams createAvatarParams(File avatarFile)
    {
        // The avatar goes up as a plain multipart file, not encrypted. If put throws, for example
        // because the file is missing, the error is printed and the params come back without the
        // avatar field.
        RequestParams params = new RequestParams();
        try
        {
            params.put("avatar", avatarFile);
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
        return params;
    }
    
    /**
     * Every builder from here down repeats the same three steps. Changing the "body" key means
     * editing each of them, while the encryption lives only in encryptWithQuery.
     */
    public static RequestParams createTypeParams(String baseUrl, int type)
    {
        RequestParams params = new RequestParams();
        // The int is turned into JSON by JsonBuilder, and only the resulting string is encrypted.
        String bodyJson = JsonBuilder.buildTypeJson(type);
        params.put("body", encryptWithQuery(baseUrl, bodyJson));
        
        return params;
    }
    
    public static RequestParams createPageLimitParams(String baseUrl, int limit, int page)
    {
        RequestParams params = new RequestParams();
        String bodyJson = JsonBuilder.buildPageLimitJson(limit, page);
        params.put("body", encryptWithQuery(baseUrl, bodyJson));
        return params;
    }
    
    public static RequestParams createTextMessageParams(String baseUrl, EMMessage message)
    {
        RequestParams params = new RequestParams();
        // JsonBuilder decides which fields of the message go into the body; image messages use a
        // separate JsonBuilder method below.
        String bodyJson = JsonBuilder.buildTextMessageJson(message);
        params.put("body", encryptWithQuery(baseUrl, bodyJson));
        return params;
    }
    
    public static RequestParams createPhonePasswordParams(String baseUrl, String phone, String password)
    {
        RequestParams params = new RequestParams();
        // Phone and password reach the request only inside the encrypted body, never as separate
        // form fields.
        String bodyJson = JsonBuilder.buildPhonePasswordJson(phone, password);
        params.put("body", encryptWithQuery(baseUrl, bodyJson));
        return params;
    }
    
    public static RequestParams createPhoneCaptchaParams(String baseUrl, String phone, String captchaType, String captcha)
    {
        RequestParams params = new RequestParams();
        String bodyJson = JsonBuilder.buildPhoneCaptchaJson(phone, captchaType, captcha);
        params.put("body", encryptWithQuery(baseUrl, bodyJson));
        return params;
    }
    
    /**
     * 创建上传代表资料的请求参数
     */
    public static RequestParams createGuideInfoParams(String baseUrl, String guideName, String nickname, String sex,
            String weixinNumber)
    {
        RequestParams params = new RequestParams();
        String bodyJson = JsonBuilder.buildGuideInfoJson(guideName, nickname, sex, weixinNumber);
        params.put("body", encryptWithQuery(baseUrl, bodyJson));
        return params;
    }
    
    public static RequestParams createUserInfoParams(String baseUrl, String userIdentity, String phone, String alias, String remark,
            String sex, String birthday, String addr)
    {
        RequestParams params = new RequestParams();
        String bodyJson = JsonBuilder.buildUserInfoJson(userIdentity, phone, alias, remark, sex, birthday, addr);
        params.put("body", encryptWithQuery(baseUrl, bodyJson));
        return params;
    }
    
    public static RequestParams createKickParams(String baseUrl, int kick)
    {
        RequestParams params = new RequestParams();
        String bodyJson = JsonBuilder.buildKickJson(kick);
        params.put("body", encryptWithQuery(baseUrl, bodyJson));
        return params;
    }

    public static RequestParams createImageMessageParams(String baseUrl, EMMessage message)
    {
        RequestParams params = new RequestParams();
        String bodyJson = JsonBuilder.buildImageMessageJson(message);
        params.put("body", encryptWithQuery(baseUrl, bodyJson));
        return params;
    }
    
    public static RequestParams createCaptchaRequestParams(String baseUrl, String phone)
    {
        RequestParams params = new RequestParams();
        String bodyJson = JsonBuilder.buildCaptchaRequestJson(phone);
        params.put("body", encryptWithQuery(baseUrl, bodyJson));
        return params;
    }

    public static RequestParams createNewPasswordParams(String baseUrl, String newPassword, String repeatedNewPassword)
    {
        RequestParams params = new RequestParams();
        // Both passwords are passed to the JSON as given, and no equality check happens here.
        String bodyJson = JsonBuilder.buildNewPasswordJson(newPassword, repeatedNewPassword);
        params.put("body", encryptWithQuery(baseUrl, bodyJson));
        return params;
    }
    
    public static RequestParams createAppVersionParams(String baseUrl,String appType, String version, String isDebug)
    {
        RequestParams params = new RequestParams();
        // isDebug is a string, not a boolean, and goes into the JSON as given.
        String bodyJson = JsonBuilder.buildAppVersionJson(appType, version, isDebug);
        params.put("body", encryptWithQuery(baseUrl, bodyJson));
        return params;
    }
    
    /**
     * Page and limit are strings here, unlike the int page and limit of createPageLimitParams.
     */
    public static RequestParams createCategorySearchParams(String baseUrl, String catId, String keyword, String page, String limit)
    {
        RequestParams params = new RequestParams();
        String bodyJson = JsonBuilder.buildCategorySearchJson(catId, keyword, page, limit);
        params.put("body", encryptWithQuery(baseUrl, bodyJson));
        return params;
    }
    
    public static RequestParams createUserIdentityParams(String baseUrl, String userIdentity)
    {
        RequestParams params = new RequestParams();
        String bodyJson = JsonBuilder.buildUserIdentityJson(userIdentity);
        params.put("body", encryptWithQuery(baseUrl, bodyJson));
        return params;
    }
    
    /**
     * Same (String, String, String) shape as createNewPasswordParams, but builds the JSON for a
     * change of password.
     */
    public static RequestParams createChangePasswordParams(String baseUrl, String oldPassword, String newPassword)
    {
        RequestParams params = new RequestParams();
        String bodyJson = JsonBuilder.buildChangePasswordJson(oldPassword, newPassword);
        params.put("body", encryptWithQuery(baseUrl, bodyJson));
        return params;
    }
    
    public static RequestParams createUserIdentityPageParams(String baseUrl,String userIdentity, String page, String limit)
    {
        RequestParams params = new RequestParams();
        String bodyJson = JsonBuilder.buildUserIdentityPageJson(userIdentity, page, limit);
        params.put("body", encryptWithQuery(baseUrl, bodyJson));
        return params;
    }
    
    public static RequestParams createOrderSearchParams(String baseUrl,String orderStatus, String keyword, String beforeOrder, String limit)
    {
        RequestParams params = new RequestParams();
        String bodyJson = JsonBuilder.buildOrderSearchJson(orderStatus, keyword, beforeOrder, limit);
        params.put("body", encryptWithQuery(baseUrl, bodyJson));
        return params;
    }
    
    /**
     * Same signature shape and the same JSON as createUserIdentityParams(String, String).
     */
    public static RequestParams createUserIdentityRequestParams(String baseUrl, String userIdentity)
    {
        RequestParams params = new RequestParams();
        String bodyJson = JsonBuilder.buildUserIdentityRequestJson(userIdentity);
        params.put("body", encryptWithQuery(baseUrl, bodyJson));
        return params;
    }
    
    public static RequestParams createUserIdentityIdParams(String baseUrl, String userIdentity, String id)
    {
        RequestParams params = new RequestParams();
        String bodyJson = JsonBuilder.buildUserIdentityIdJson(userIdentity, id);
        params.put("body", encryptWithQuery(baseUrl, bodyJson));
        return params;
    }
    
    public static RequestParams createGuideIdentityParams(String baseUrl,String guideIdentity)
    {
        RequestParams params = new RequestParams();
        String bodyJson = JsonBuilder.buildGuideIdentityJson(guideIdentity);
        params.put("body", encryptWithQuery(baseUrl, bodyJson));
        return params;
    }

    public static RequestParams createRegistrationIdParams(String baseUrl,String registrationId)
    {
        RequestParams params = new RequestParams();
        String bodyJson = JsonBuilder.buildRegistrationIdJson(registrationId);
        params.put("body", encryptWithQuery(baseUrl, bodyJson));
        return params;
    }

    public static RequestParams createIdParams(String baseUrl,String id)
    {
        RequestParams params = new RequestParams();
        String bodyJson = JsonBuilder.buildIdJson(id);
        params.put("body", encryptWithQuery(baseUrl, bodyJson));
        return params;
    }
    
    public static RequestParams createUserIdentityQueryParams(String baseUrl,String userIdentity)
    {
        RequestParams params = new RequestParams();
        String bodyJson = JsonBuilder.buildUserIdentityQueryJson(userIdentity);
        params.put("body", encryptWithQuery(baseUrl, bodyJson));
        return params;
    }
    
    
    /**
     * 加密
     * 
     * @param baseUrl
     * @param json
     * @return
     */
    public static String encryptWithQuery(String baseUrl, String json)
    {
        // 以url中?后面的部分对json加密
        String encrypted = "";
        
        // A null or empty URL or JSON skips encryption and returns an empty string after a debug
        // log.
        if(!TextUtils.isEmpty(baseUrl) && !TextUtils.isEmpty(json))
        {
            String query = baseUrl.substring(baseUrl.lastIndexOf("?") + 1, baseUrl.length());
            try
            {
                // Any exception is printed and swallowed, so the caller gets "" and still sends a
                // request, with an empty body.
                encrypted = EncryptUtils.encrypt(json, query);
            }
            catch(Exception e)
            {
                e.printStackTrace();
            }
        }
        else
        {
            Logger.instance.debug("您请求加密的数据错误####");
        }
        return encrypted;
    }
}
