/*
 * RecyclerView adapter that binds each GoodInfo's image, name, spec, price and quantity into a row
 * from adapter_goods. The listener is handed to each GoodsViewHolder when the holder is created,
 * so it must be set before rows are created for them to be clickable.
 */
package cn.jalvador.penkr.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import cn.jalvador.library.image.ImageDisplayHelper;
import cn.jalvador.penkr.R;
import cn.jalvador.penkr.model.GoodInfo;

import java.util.ArrayList;
import java.util.List;

public class GoodsAdapter extends RecyclerView.Adapter {

	private List<GoodInfo> goods = new ArrayList<GoodInfo>();
	private Activity activity = null;
	private GoodsItemListener listener = null;

	public GoodsAdapter(Activity parent) {
		super();
		this.activity = parent;
	}

	@Override
	public int getItemCount() {
		// A null list from setGoods shows as empty instead of throwing.
		return (goods != null) ? goods.size() : 0;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

		final RelativeLayout row = (RelativeLayout) LayoutInflater.from(activity).inflate(R.layout.adapter_goods, null);
		return new GoodsViewHolder(this, row, listener);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

		GoodsViewHolder goodsHolder = (GoodsViewHolder) holder;
		ImageDisplayHelper.displayGoodsImage(goods.get(position).small_pic, goodsHolder.picture);
		goodsHolder.nameText.setText(goods.get(position).name);
		goodsHolder.specText.setText(goods.get(position).spec);
		goodsHolder.priceText.setText(goods.get(position).price);
		goodsHolder.quantityText.setText(goods.get(position).quantity);
	}

	public void setListener(GoodsItemListener listener) {
		this.listener = listener;
	}

	/**
	 * Does not notify the RecyclerView; the caller must trigger a refresh after replacing the
	 * list.
	 */
	public void setGoods(List<GoodInfo> goods) {
		this.goods = goods;
	}
}
