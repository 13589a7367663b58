/*
 * Holds the views of one goods row for StoreGoodsAdapter and sets them up for the adapter's mode.
 * When the adapter is not read-only, the select button is shown and the share area hidden. In
 * read-only mode both keep the visibility set in the layout.
 */
package cn.jalvador.penkr.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jalvador.penkr.R;

class GoodsHolder extends RecyclerView.ViewHolder {
    final StoreGoodsAdapter adapter;
    public TextView nameText;
    public TextView priceText;
    public ImageView image;
    public LinearLayout shareLayout;
    public Button selectButton;

    public GoodsHolder(StoreGoodsAdapter mAdapter, View v, OnGoodsClickListener listener) {
        super(v);
        adapter = mAdapter;

        nameText = (TextView) v.findViewById(R.id.tv_goods_name);
        image = (ImageView) v.findViewById(R.id.iv_goods_image);
        priceText = (TextView) v.findViewById(R.id.tv_goods_price);
        selectButton = (Button) v.findViewById(R.id.btn_goods_select);
        shareLayout = (LinearLayout) v.findViewById(R.id.share_container);
        if (!adapter.readOnly) {
            selectButton.setVisibility(View.VISIBLE);
            shareLayout.setVisibility(View.GONE);
        }

        // With a null listener the row gets no click handler. Otherwise StoreGoodsClickListener
        // reports the holder's current position.
        if (listener != null) v.setOnClickListener(new StoreGoodsClickListener(this, adapter, listener));
    }
}
