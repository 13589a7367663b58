/*
 * Parses a tags response and, when "code" is 0, replaces the fragment's tag list with the returned
 * tags. It then shows the tag layout with a newly bound TagBinder, or hides the layout if the list
 * is empty.
 */
package cn.jalvador.penkr.easeui.custom;

import android.content.Context;
import android.view.View;

import cn.jalvador.library.http.AsyncHandler;
import cn.jalvador.library.util.JsonParser;
import cn.jalvador.library.util.Logger;
import cn.jalvador.library.view.tag.TagBinder;
import cn.jalvador.penkr.model.Tags;

import org.apache.http.Header;
import org.json.JSONObject;

class TagsResponseHandler extends AsyncHandler {
	
	final MyEaseChatFragment fragment;

	TagsResponseHandler(MyEaseChatFragment fragment, Context context) {
		super(context);
		this.fragment = fragment;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] data) {
		Logger.instance.debug(new String(data));
		try {
			JSONObject jsonObject = new JSONObject(new String(data));
			int code = jsonObject.optInt("code", -1);
			String desc = jsonObject.optString("desc");
			// Any nonzero or missing code leaves the current tags and visibility as they were;
			// parse errors are only printed.
			if (code == 0) {
				Tags tags = JsonParser.fromJson(jsonObject.optString("data"), Tags.class);
				fragment.tagInfos.clear();
				fragment.tagInfos.addAll(tags.tags);
				
				// 展现数据
				if (fragment.tagInfos.size() > 0) {
					fragment.tagLayout.setVisibility(View.VISIBLE);
					
					// A new TagBinder is built on each successful response and stored in tagPanel,
					// which ExpandToggleListener uses.
					fragment.tagPanel = new TagBinder(fragment.getActivity(), fragment.getView(), fragment.tagTextView);
					fragment.tagPanel.bind(fragment.tagInfos); 
				 } else { 
					 fragment.tagLayout.setVisibility(View.GONE); 
				 } 
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, byte[] response,
			Throwable throwable) {
		// Failures go straight to AsyncHandler's own handling.
		super.onFailure(statusCode, headers, response, throwable);
	}
	
}
