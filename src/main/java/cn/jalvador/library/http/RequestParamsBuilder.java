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
        RequestParams params = new RequestParams();
        return params;
    }
    
    /**
     * 创建头像上传参数
     */
    public static RequestParams createAvatarParams(File avatarFile)
    {
        RequestParams params = new RequestParams();
        try
        {
            // If adding the file fails, the exception is only printed and the params are returned
            // without an avatar field, so callers cannot tell the upload will carry no file.
            params.put("avatar", avatarFile);
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
        return params;
    }
    
    /**
     * Every body builder follows one pattern: build the JSON, encrypt it keyed by the query part
     * of baseUrl, and send it under the single field "body". The baseUrl passed must be the same
     * endpoint URL the request is posted to.
     */
    public static RequestParams createTypeParams(String baseUrl, int id)
    {
        RequestParams params = new RequestParams();
        String bodyJson = JsonBuilder.buildTypeJson(id);
        // If encryption fails or either input is empty, "body" is sent as an empty string rather
        // than the call failing.
        params.put("body", decryptQuery(baseUrl, bodyJson));
        
        return params;
    }
    
    public static RequestParams createPageLimitParams(String baseUrl, int page, int limit)
    {
        RequestParams params = new RequestParams();
        String bodyJson = JsonBuilder.buildPageLimitJson(page, limit);
        params.put("body", decryptQuery(baseUrl, bodyJson));
        return params;
    }
    
    public static RequestParams createTextMessageParams(String baseUrl, EMMessage message)
    {
        RequestParams params = new RequestParams();
        String bodyJson = JsonBuilder.buildTextMessageJson(message);
        params.put("body", decryptQuery(baseUrl, bodyJson));
        return params;
    }
    
    public static RequestParams createPhonePasswordParams(String baseUrl, String phone, String password)
    {
        RequestParams params = new RequestParams();
        String bodyJson = JsonBuilder.buildPhonePasswordJson(phone, password);
        params.put("body", decryptQuery(baseUrl, bodyJson));
        return params;
    }
    
    public static RequestParams createPhoneCaptchaParams(String baseUrl, String phone, String code, String password)
    {
        RequestParams params = new RequestParams();
        String bodyJson = JsonBuilder.buildPhoneCaptchaJson(phone, code, password);
        params.put("body", decryptQuery(baseUrl, bodyJson));
        return params;
    }
    
    /**
     * 创建上传代表资料的请求参数
     */
    public static RequestParams createGuideInfoParams(String baseUrl, String realname, String guideWeixin, String cardName,
            String cardNo)
    {
        RequestParams params = new RequestParams();
        String bodyJson = JsonBuilder.buildGuideInfoJson(realname, guideWeixin, cardName, cardNo);
        params.put("body", decryptQuery(baseUrl, bodyJson));
        return params;
    }
    
    public static RequestParams createUserInfoParams(String baseUrl, String name, String age, String sex, String location,
            String interest, String trade, String brand)
    {
        RequestParams params = new RequestParams();
        String bodyJson = JsonBuilder.buildUserInfoJson(name, age, sex, location, interest, trade, brand);
        params.put("body", decryptQuery(baseUrl, bodyJson));
        return params;
    }
    
    public static RequestParams createKickParams(String baseUrl, int id)
    {
        RequestParams params = new RequestParams();
        String bodyJson = JsonBuilder.buildKickJson(id);
        params.put("body", decryptQuery(baseUrl, bodyJson));
        return params;
    }

    public static RequestParams createImageMessageParams(String baseUrl, EMMessage message)
    {
        RequestParams params = new RequestParams();
        String bodyJson = JsonBuilder.buildImageMessageJson(message);
        params.put("body", decryptQuery(baseUrl, bodyJson));
        return params;
    }
    
    public static RequestParams createCaptchaRequestParams(String baseUrl, String identity)
    {
        RequestParams params = new RequestParams();
        String bodyJson = JsonBuilder.buildCaptchaRequestJson(identity);
        params.put("body", decryptQuery(baseUrl, bodyJson));
        return params;
    }

    public static RequestParams createNewPasswordParams(String baseUrl, String username, String password)
    {
        RequestParams params = new RequestParams();
        String bodyJson = JsonBuilder.buildNewPasswordJson(username, password);
        params.put("body", decryptQuery(baseUrl, bodyJson));
        return params;
    }
    
    public static RequestParams createAppVersionParams(String baseUrl,String username, String from, String to)
    {
        RequestParams params = new RequestParams();
        String bodyJson = JsonBuilder.buildAppVersionJson(username, from, to);
        params.put("body", decryptQuery(baseUrl, bodyJson));
        return params;
    }
    
    /**
     * Page and limit are strings here, unlike the int page and limit of createPageLimitParams.
     */
    public static RequestParams createCategorySearchParams(String baseUrl, String type, String username, String page, String limit)
    {
        RequestParams params = new RequestParams();
        String bodyJson = JsonBuilder.buildCategorySearchJson(type, username, page, limit);
        params.put("body", decryptQuery(baseUrl, bodyJson));
        return params;
    }
    
    public static RequestParams createUserIdentityParams(String baseUrl, String phone)
    {
        RequestParams params = new RequestParams();
        String bodyJson = JsonBuilder.buildUserIdentityJson(phone);
        params.put("body", decryptQuery(baseUrl, bodyJson));
        return params;
    }
    
    /**
     * Same (String, String, String) shape as createNewPasswordParams, but builds the JSON for a
     * change of password.
     */
    public static RequestParams createChangePasswordParams(String baseUrl, String name, String lastime)
    {
        RequestParams params = new RequestParams();
        String bodyJson = JsonBuilder.buildChangePasswordJson(name, lastime);
        params.put("body", decryptQuery(baseUrl, bodyJson));
        return params;
    }
    
    public static RequestParams createUserIdentityPageParams(String baseUrl,String phone, String keyword, String page)
    {
        RequestParams params = new RequestParams();
        String bodyJson = JsonBuilder.buildUserIdentityPageJson(phone, keyword, page);
        params.put("body", decryptQuery(baseUrl, bodyJson));
        return params;
    }
    
    public static RequestParams createOrderSearchParams(String baseUrl,String key, String identity, String page, String limit)
    {
        RequestParams params = new RequestParams();
        String bodyJson = JsonBuilder.buildOrderSearchJson(key, identity, page, limit);
        params.put("body", decryptQuery(baseUrl, bodyJson));
        return params;
    }
    
    /**
     * Same signature shape and the same JSON as createUserIdentityParams(String, String).
     */
    public static RequestParams createUserIdentityRequestParams(String baseUrl, String phone)
    {
        RequestParams params = new RequestParams();
        String bodyJson = JsonBuilder.buildUserIdentityRequestJson(phone);
        params.put("body", decryptQuery(baseUrl, bodyJson));
        return params;
    }
    
    public static RequestParams createUserIdentityIdParams(String baseUrl, String type, String id)
    {
        RequestParams params = new RequestParams();
        String bodyJson = JsonBuilder.buildUserIdentityIdJson(type, id);
        params.put("body", decryptQuery(baseUrl, bodyJson));
        return params;
    }
    
    public static RequestParams createGuideIdentityParams(String baseUrl,String identity)
    {
        RequestParams params = new RequestParams();
        String bodyJson = JsonBuilder.buildGuideIdentityJson(identity);
        params.put("body", decryptQuery(baseUrl, bodyJson));
        return params;
    }

    public static RequestParams createRegistrationIdParams(String baseUrl,String registerId)
    {
        RequestParams params = new RequestParams();
        String bodyJson = JsonBuilder.buildRegistrationIdJson(registerId);
        params.put("body", decryptQuery(baseUrl, bodyJson));
        return params;
    }

    public static RequestParams createIdParams(String baseUrl,String id)
    {
        RequestParams params = new RequestParams();
        String bodyJson = JsonBuilder.buildIdJson(id);
        params.put("body", decryptQuery(baseUrl, bodyJson));
        return params;
    }
    
    public static RequestParams createUserIdentityQueryParams(String baseUrl,String uid)
    {
        RequestParams params = new RequestParams();
        String bodyJson = JsonBuilder.buildUserIdentityQueryJson(uid);
        params.put("body", decryptQuery(baseUrl, bodyJson));
        return params;
    }
    
    
    /**
     * 加密
     * 
     * @param baseUrl
     * @param json
     * @return
     */
    public static String decryptQuery(String baseUrl, String json)
    {
        // 以url中?后面的部分对json加密
        String resUrl = "";
        
        // Returns "" for empty input or when encryption throws, so callers always get a non-null
        // string.
        if(!TextUtils.isEmpty(baseUrl) && !TextUtils.isEmpty(json))
        {
            String params = baseUrl.substring(baseUrl.lastIndexOf("?") + 1, baseUrl.length());
            try
            {
                resUrl = EncryptUtils.encrypt(json, params);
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
        return resUrl;
    }
}
