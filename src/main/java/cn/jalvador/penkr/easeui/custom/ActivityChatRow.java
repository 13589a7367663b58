/*
 * Renders a chat row for a text message that carries an activity payload. The layout is chosen by
 * message direction, the title and banner views are looked up, and onSetUpView fills them from the
 * message's "data" JSON attribute. onSetUpView reads views that must already be assigned in
 * onFindViewById.
 */
package cn.jalvador.penkr.easeui.custom;

import android.content.Context;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.jalvador.library.image.ImageDisplayHelper;
import cn.jalvador.penkr.R;

import com.easemob.chat.EMMessage;
import com.easemob.easeui.widget.chatrow.EaseChatRow;
import com.easemob.exceptions.EaseMobException;

import org.json.JSONException;
import org.json.JSONObject;

public class ActivityChatRow extends EaseChatRow {
	public TextView titleView;
	public TextView subtitleView;
	public TextView detailView;
	public ImageView bannerView;
	
	public ActivityChatRow(Context context, EMMessage message, int position, BaseAdapter adapter) {
		super(context, message, position, adapter);
	}

	/**
	 * Received messages use row_received_activity and sent ones use row_sent_activity, so the two
	 * directions can look different.
	 */
	@Override
	protected void onInflatView() {
		// received and sent layouts
		inflater.inflate(
				message.direct == EMMessage.Direct.RECEIVE ? R.layout.row_received_activity
						: R.layout.row_sent_activity, this);
	}

	@Override
	protected void onFindViewById() {
		titleView = (TextView) findViewById(R.id.msg_text_title);
		subtitleView = (TextView) findViewById(R.id.msg_text_sub_title);
		detailView = (TextView) findViewById(R.id.msg_text_detail);
		bannerView = (ImageView)findViewById(R.id.msg_image_head);
	}

	@Override
	protected void onUpdateView() {
		
	}

	@Override
	protected void onBubbleClick() {
	}

	@Override
	protected void onSetUpView() {
		try {
			// A failure to read the "data" attribute is caught by the outer block and only
			// printed, and the views keep what they held.
			JSONObject data = message.getJSONObjectAttribute("data");
			try {
				// A missing "title" or "banner_url" key throws JSONException; if only "banner_url"
				// is missing, the title has already been set and just the image load is skipped.
				titleView.setText(data.getString("title"));
				ImageDisplayHelper.displayImage(data.getString("banner_url"), bannerView);
			} catch (JSONException e) {
				e.printStackTrace();
			}	
		} catch (EaseMobException e) {
			e.printStackTrace();
		}
	}
}
