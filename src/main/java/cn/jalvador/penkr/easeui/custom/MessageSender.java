/*
 * Static helpers that post a chat message to the server's send-message endpoint, with parameters
 * built by RequestParamsBuilder and a response handler tied to the application context. Text
 * replies go to SendMessageResponseHandler, which shows server errors as a toast; image replies go
 * to MessageResponseHandler.
 */
package cn.jalvador.penkr.easeui.custom;

import cn.jalvador.library.http.ApiUrls;
import cn.jalvador.library.http.HttpHelper;
import cn.jalvador.library.http.RequestParamsBuilder;
import cn.jalvador.penkr.common.BaseApplication;

import com.easemob.chat.EMMessage;

public class MessageSender {

    public static void postTextMessage(EMMessage message) {
        HttpHelper.postRequest(ApiUrls.sendMessageUrl, RequestParamsBuilder.createTextMessageParams(ApiUrls.sendMessageUrl, message),
                new SendMessageResponseHandler(BaseApplication.getInstance()));
    }

    public static void postImageMessage(EMMessage message){
        HttpHelper.postRequest(ApiUrls.sendMessageUrl, RequestParamsBuilder.createImageMessageParams(ApiUrls.sendMessageUrl, message),
                new MessageResponseHandler(BaseApplication.getInstance()));
    }
}
