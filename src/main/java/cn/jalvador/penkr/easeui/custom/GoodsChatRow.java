/*
 * Renders a goods chat row from the message's "data" JSON attribute, showing name, price and
 * picture, with one layout for both directions. onSetUpView reads the views assigned in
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

// 商品聊天对话框
public class GoodsChatRow extends EaseChatRow {
	public TextView nameView;
	public TextView priceView;
	public ImageView imageView;

	public GoodsChatRow(Context context, EMMessage message, int position, BaseAdapter adapter) {
		super(context, message, position, adapter);
	}

	@Override
	protected void onInflatView() {
		// both directions share one layout
		inflater.inflate(R.layout.row_goods, this);
	}

	@Override
	protected void onFindViewById() {
		nameView = (TextView) findViewById(R.id.msg_text_goodsName);
		priceView = (TextView) findViewById(R.id.msg_text_price);
		// This id must exist in the layout inflated above, or imageView stays null.
		imageView = (ImageView) findViewById(R.id.msg_image_head);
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
			// A failure reading the "data" attribute is only printed.
			JSONObject data = message.getJSONObjectAttribute("data");
			try {
				// Keys are read in the order name, price, pic; a missing key throws JSONException,
				// which is printed, and fields set before it keep their new text.
				nameView.setText(data.getString("name"));
				// The price string is shown after a yuan sign, so a "price" of "12.50" displays as
				// "￥12.50".
				priceView.setText("￥" + data.getString("price"));
				ImageDisplayHelper.displayImage(data.getString("pic"), imageView);
			} catch (JSONException e) {
				e.printStackTrace();
			}

		} catch (EaseMobException e) {
			e.printStackTrace();
		}
	}
}
