/*
 * Shows store goods as item_goods_in_store rows with picture, price and name, in a read-only or
 * selection mode fixed when the adapter is built. GuideHolder's siblings, GoodsHolder and the
 * select and share listeners, read the package-private goods, activity and readOnly fields
 * directly, so all of them work on this adapter's current list.
 */
package cn.jalvador.penkr.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import cn.jalvador.library.image.ImageDisplayHelper;
import cn.jalvador.penkr.R;
import cn.jalvador.penkr.model.Good;

import java.util.ArrayList;
import java.util.List;

public class StoreGoodsAdapter extends RecyclerView.Adapter<GoodsHolder> {

    List<Good> goods = new ArrayList<Good>();
    Activity activity = null;
    /**
     * Unboxed by GoodsHolder, so it has to be non-null before rows are created.
     */
    Boolean readOnly = null;

    private OnGoodsClickListener listener = null;

    public StoreGoodsAdapter(Boolean readOnly, Activity activity) {
        this.activity = activity;
        this.readOnly = readOnly;
    }

    @Override
    public int getItemCount() {
        return goods == null ? 0 : goods.size();
    }

    @Override
    public GoodsHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The listener is captured when a holder is created, so set it before the first layout.
        LinearLayout v = (LinearLayout) LayoutInflater.from(activity).inflate(R.layout.item_goods_in_store, null);
        return new GoodsHolder(this, v, listener);
    }

    @Override
    public void onBindViewHolder(GoodsHolder holder, int position) {
        ImageDisplayHelper.displayGoodsImage(goods.get(position).pic, holder.image);

        holder.priceText.setText(activity.getString(R.string.money_symbol) + goods.get(position).price);
        holder.nameText.setText(goods.get(position).name);

        // New listeners are made on every bind because they capture this position. A recycled
        // holder gets the position of the row it now shows.
        holder.shareLayout.setOnClickListener(new ShareClickListener(this, holder, position));

        holder.selectButton.setOnClickListener(new SelectClickListener(this, holder, position));
    }

    public void setOnGoodsClickListener(OnGoodsClickListener listener) {
        this.listener = listener;
    }

    /**
     * Replaces the list without notifying the RecyclerView, so the caller has to trigger the
     * refresh.
     */
    public void setGoods(List<Good> goods) {
        this.goods = goods;
    }
}
