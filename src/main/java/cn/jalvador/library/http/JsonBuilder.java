/*
 * Builds the JSON request bodies sent by the http layer, with one static method per request shape,
 * each returning the JSON text. Every builder fills an org.json JSONObject and prints any
 * exception instead of throwing, so a failure yields the object as filled so far rather than an
 * error. The two message builders also read the logged-in guide's profile from LoginUser and
 * Base64-encode nested JSON. With org.json, putting a null value drops the key, so a null argument
 * leaves that key out.
 */
package cn.jalvador.library.http;

import android.text.TextUtils;
import android.util.Base64;

import cn.jalvador.library.util.Logger;
import cn.jalvador.penkr.utils.LoginUser;

import com.easemob.chat.EMMessage;
import com.easemob.chat.ImageMessageBody;
import com.easemob.chat.TextMessageBody;
import com.easemob.exceptions.EaseMobException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonBuilder {
	/**
	 * type is sent as a JSON number, e.g. 2 gives {"type":2}.
	 */
	public static String buildTypeJson(int type) {
		JSONObject param = new JSONObject();
		try {
			param.put("type", type);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return param.toString();
	}
	/**
	 * limit comes first in the parameters, and both values are sent as strings, e.g. limit 20 and
	 * page 1 give {"page":"1","limit":"20"}.
	 */
	public static String buildPageLimitJson(int limit,int page) {
		JSONObject param = new JSONObject();
		try {
			param.put("page",""+page);
			param.put("limit",""+limit);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return param.toString();
	}
	/**
	 * Works only for text messages, because the body is cast to TextMessageBody. Any other body
	 * type throws, the exception is caught below, and the result holds just the five header keys.
	 */
	public static String buildTextMessageJson(EMMessage message) {
		String json = "";
		JSONObject param = new JSONObject();
		try {
			param.put("character", "user");
			param.put("receiver_identity", message.getTo());
			param.put("chat_type", "chat");
			param.put("timestamp", message.getMsgTime());
			param.put("msg_id", message.getMsgId());
			JSONArray bodies = new JSONArray();
			JSONObject body = new JSONObject();
			body.put("type", "txt");
			body.put("msg",((TextMessageBody) message.getBody()).getMessage().toString());
			bodies.put(body);
			// The bodies array is serialized and Base64-encoded, so the server gets it as one
			// string rather than nested JSON. Base64.DEFAULT also wraps lines and ends the text
			// with a newline.
			param.put("bodies", Base64.encodeToString(bodies.toString().getBytes(), Base64.DEFAULT));


			JSONObject ext = new JSONObject();
			// Without guide info, ext stays empty and is still sent, as the encoding of {}.
			if(LoginUser.getInstance().guideInfo != null){
				ext.put("name", LoginUser.getInstance().guideInfo.nickname);
				ext.put("alias", LoginUser.getInstance().guideInfo.alias);
				ext.put("avatar", LoginUser.getInstance().guideInfo.avatar_url);
				try {
					// The type and data attributes are read only when guide info exists. If
					// reading type throws, data is not read, and ext keeps just name, alias and
					// avatar.
					if (!TextUtils.isEmpty(message.getStringAttribute("type"))) {
						ext.put("type", message.getStringAttribute("type"));
					}
					if (!TextUtils.isEmpty(message.getStringAttribute("data"))) {
						// data is Base64-encoded here and again with the rest of ext in the next
						// step, so it ends up encoded twice.
						ext.put("data", Base64.encodeToString(message.getStringAttribute("data").getBytes(),Base64.DEFAULT));
					}
				} catch (EaseMobException e) {
					e.printStackTrace();
				}
			}
			param.put("ext", Base64.encodeToString(ext.toString().getBytes(), Base64.DEFAULT));
		} catch (Exception e) {
			e.printStackTrace();
		}
		json = param.toString();
		// Logs the full request body, including the Base64 fields.
		Logger.instance.debug("json="+json);
		return json;
	}
	public static String buildCaptchaRequestJson(String phone) {
		JSONObject param = new JSONObject();
		try {
			param.put("phone", phone);
			// captcha_type is a JSON number here, while buildPhoneCaptchaJson sends the caller's
			// value as a string.
			param.put("captcha_type", 1);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return param.toString();
	}
	public static String buildPhonePasswordJson(String phone, String password) {
		JSONObject param = new JSONObject();
		try {
			param.put("phone", phone);
			param.put("password", password);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return param.toString();
	}
	public static String buildPhoneCaptchaJson(String phone, String captchaType, String captcha) {
		JSONObject param = new JSONObject();
		try {
			param.put("phone", phone);
			param.put("captcha_type", captchaType);
			param.put("captcha", captcha);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return param.toString();
	}
	/**
	 * Null arguments are left out, so only the fields given are sent; an empty string is kept as
	 * an empty value.
	 */
	public static String buildGuideInfoJson(String guideName, String nickname, String sex, String weixinNumber) {
		JSONObject param = new JSONObject();
		try {
			if (guideName != null){
				param.put("guide_name", guideName);
			}
			if (nickname != null){
				param.put("nickname", nickname);
			}
			if (sex != null){
				param.put("sex", sex);
			}
			if (weixinNumber != null){
				param.put("weixin_number", weixinNumber);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return param.toString();
	}
	/**
	 * Follows the same rule as buildGuideInfoJson: each null argument drops its key, so passing
	 * only a phone gives an object with just "phone".
	 */
	public static String buildUserInfoJson(String userIdentity,String phone, String alias,String remark, String sex, String birthday,String addr) {
		JSONObject param = new JSONObject();
		try {
			if (userIdentity != null) {
				param.put("user_identity", userIdentity);
			}
			if (phone != null) {
				param.put("phone", phone);
			}
			if (alias != null) {
				param.put("alias", alias);
			}
			if (remark != null) {
				param.put("remark",remark);
			}
			if (sex != null) {
				param.put("sex", sex);
			}
			if (birthday != null) {
				param.put("birthday",birthday);
			}
			if (addr != null) {
				param.put("addr",addr);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return param.toString();
	}
	/**
	 * kick is sent as a JSON number.
	 */
	public static String buildKickJson(int kick) {
		JSONObject param = new JSONObject();
		try {
			param.put("kick", kick);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return param.toString();
	}
	/**
	 * Image variant of buildTextMessageJson: bodies holds url, filename and secret from an
	 * ImageMessageBody, and ext carries only the guide's name, alias and avatar, never the type or
	 * data attributes. A null remote URL, file name or secret throws on toString and is caught, so
	 * the bodies and ext keys are left out.
	 */
	public static String buildImageMessageJson(EMMessage message) {
		JSONObject param = new JSONObject();
		try {
			param.put("character", "user");
			param.put("receiver_identity", message.getTo());
			param.put("chat_type", "chat");
			param.put("timestamp", message.getMsgTime());
			param.put("msg_id", message.getMsgId());
			JSONArray bodies = new JSONArray();
			JSONObject body = new JSONObject();
			body.put("type", "img");
			body.put("url",((ImageMessageBody) message.getBody()).getRemoteUrl().toString());
			body.put("filename",((ImageMessageBody) message.getBody()).getFileName().toString());
			body.put("secret",((ImageMessageBody) message.getBody()).getSecret().toString());
			bodies.put(body);
			param.put("bodies", Base64.encodeToString(bodies.toString().getBytes(), Base64.DEFAULT));
			JSONObject ext = new JSONObject();
			if(LoginUser.getInstance().guideInfo != null){
				ext.put("name", LoginUser.getInstance().guideInfo.nickname);
				ext.put("alias", LoginUser.getInstance().guideInfo.alias);
				ext.put("avatar", LoginUser.getInstance().guideInfo.avatar_url);
			}
			param.put("ext", Base64.encodeToString(ext.toString().getBytes(), Base64.DEFAULT));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return param.toString();
	}
	/**
	 * Gives the same JSON as buildUserIdentityRequestJson and buildUserIdentityQueryJson; a null
	 * identity gives {}.
	 */
	public static String buildUserIdentityJson(String userIdentity) {
		JSONObject param = new JSONObject();
		try {
			param.put("user_identity",userIdentity);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return param.toString();
	}
	/**
	 * Both values are sent as given, and nothing here checks that they match.
	 */
	public static String buildNewPasswordJson(String newPassword, String repeatedNewPassword) {
		JSONObject json = new JSONObject();
		try {
			json.put("newpwd", newPassword);
			json.put("repet_newpwd",repeatedNewPassword);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json.toString();
	}
	/**
	 * is_debug is sent as a string, not as a JSON boolean.
	 */
	public static String buildAppVersionJson(String appType,String version,String isDebug) {
		JSONObject json = new JSONObject();

		try {
			json.put("app_type",appType);
			json.put("version",version);
			json.put("is_debug",isDebug);

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json.toString();
	}
	/**
	 * Paging values are strings here, unlike buildPageLimitJson, which converts ints.
	 */
	public static String buildCategorySearchJson(String catId,String keyword,String page,String limit) {
		JSONObject json = new JSONObject();

		try {
			json.put("cat_id",catId);
			json.put("kw",keyword);
			json.put("page",page);
			json.put("limit",limit);

		} catch (Exception e) {
			e.printStackTrace();
		}
		return json.toString();
	}
	public static String buildUserIdentityRequestJson(String userIdentity) {
		JSONObject json = new JSONObject();
		try {
			json.put("user_identity", userIdentity);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json.toString();
	}
    public static String buildChangePasswordJson(String oldPassword,String newPassword) {
		JSONObject json = new JSONObject();
		try {
			json.put("oldpwd", oldPassword);
            json.put("newpwd", newPassword);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json.toString();
    }

	public static String buildUserIdentityPageJson(String userIdentity,String page,String limit) {
		JSONObject json = new JSONObject();
		try {
			json.put("user_identity", userIdentity);
			json.put("page", page);
			json.put("limit", limit);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return json.toString();
	}
	/**
	 * All four values go out as JSON strings or, when null, are left out.
	 */
	public static String buildOrderSearchJson(String orderStatus,String keyword,String beforeOrder,String limit) {
		JSONObject json = new JSONObject();
		try {
			json.put("order_status", orderStatus);
			json.put("kw", keyword);
			json.put("before_order", beforeOrder);
			json.put("limit", limit);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return json.toString();
	}
	public static String buildRegistrationIdJson(String registrationId) {
		JSONObject json = new JSONObject();
		try {
			json.put("registration_id", registrationId);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json.toString();
	}
	public static String buildUserIdentityIdJson(String userIdentity,String id) {
		JSONObject json = new JSONObject();
		try {
			json.put("user_identity", userIdentity);
			json.put("id", id);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return json.toString();
	}
	public static String buildGuideIdentityJson(String guideIdentity) {
		JSONObject json = new JSONObject();
		try {
			json.put("guide_identity", guideIdentity);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json.toString();
	}
	/**
	 * id is a string, so an id of 5 is sent as "5", not 5.
	 */
	public static String buildIdJson(String id) {
		JSONObject json = new JSONObject();
		try {
			json.put("id", id);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return json.toString();
	}
	public static String buildUserIdentityQueryJson(String userIdentity) {
		JSONObject json = new JSONObject();
		try {
			json.put("user_identity", userIdentity);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return json.toString();
	}

}
