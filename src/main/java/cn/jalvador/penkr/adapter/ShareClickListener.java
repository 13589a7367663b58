/*
 * Handles the share area of a goods row. While the area is visible, a click builds ShareData from
 * the item at the bind-time position: share_link as title URL and URL, name as text, pic as image,
 * plus a fixed title. It then calls ShareHelper, anchored on the share layout.
 */
package cn.jalvador.penkr.adapter;

import android.view.View;

import cn.jalvador.penkr.model.ShareData;
import cn.jalvador.penkr.utils.ShareHelper;

class ShareClickListener implements View.OnClickListener {
    final StoreGoodsAdapter adapter;
    final GoodsHolder holder;
    final int position;

    ShareClickListener(StoreGoodsAdapter adapter, GoodsHolder holder, int position) {
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (holder.shareLayout.getVisibility() == View.VISIBLE) {
            ShareData data = new ShareData();
            data.setTitleUrl(adapter.goods.get(position).share_link);
            data.setUrl(adapter.goods.get(position).share_link);
            data.setText(adapter.goods.get(position).name);
            data.setImageUrl(adapter.goods.get(position).pic);
            data.setTitle("发现一个不错的商品，分享给你~");
            ShareHelper helper = new ShareHelper(data, adapter.activity);
            helper.share(holder.shareLayout);
        }
    }
}
