/*
 * Returns the product shown in the web screen to the caller: its id, bn, link, name, price,
 * picture and share link go into a result intent under fixed keys, which is set as an OK result
 * before the activity finishes.
 */
package cn.jalvador.penkr.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

final class WebviewGoodsResultClickListener implements View.OnClickListener {

	final WebviewActivity activity;
	
	WebviewGoodsResultClickListener(WebviewActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		intent.putExtra("goods_id", activity.goodsId);
		intent.putExtra("bn", activity.goodsBn);
		intent.putExtra("link", activity.goodsLink);
		intent.putExtra("name", activity.goodsName);
		intent.putExtra("price", activity.goodsPrice);
		intent.putExtra("pic", activity.goodsPic);
		intent.putExtra("share_link", activity.goodsShareLink);
		activity.setResult(Activity.RESULT_OK, intent);

		activity.finish();
	}

}
