/*
 * Handles the select button of a goods row. While the button is visible, a click puts the item's
 * goods_id, bn, link, name, price, pic and share_link into a result intent with RESULT_OK and
 * finishes the adapter's activity. The item is looked up at the position captured at bind time.
 */
package cn.jalvador.penkr.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

class SelectClickListener implements View.OnClickListener {
    final StoreGoodsAdapter adapter;
    final GoodsHolder holder;
    final int position;

    SelectClickListener(StoreGoodsAdapter adapter, GoodsHolder holder, int position) {
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (holder.selectButton.getVisibility() == View.VISIBLE) {
            Intent intent = new Intent();
            intent.putExtra("goods_id", adapter.goods.get(position).goods_id);
            intent.putExtra("bn", adapter.goods.get(position).bn);
            intent.putExtra("link", adapter.goods.get(position).link);
            intent.putExtra("name", adapter.goods.get(position).name);
            intent.putExtra("price", adapter.goods.get(position).price);
            intent.putExtra("pic", adapter.goods.get(position).pic);
            intent.putExtra("share_link", adapter.goods.get(position).share_link);

            adapter.activity.setResult(Activity.RESULT_OK, intent);
            adapter.activity.finish();
        }
    }
}
