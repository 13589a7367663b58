/*
 * Holds the image and four text views of a goods row, found once by id so that GoodsAdapter's bind
 * only sets values.
 */
package cn.jalvador.penkr.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.jalvador.penkr.R;

class GoodsViewHolder extends RecyclerView.ViewHolder {

    public ImageView picture = null;
	public TextView nameText = null;
	public TextView specText = null;
	public TextView priceText = null;
	public TextView quantityText = null;
	final GoodsAdapter owner;

    public GoodsViewHolder(GoodsAdapter adapter, View root, GoodsItemListener listener) {

        super(root);
        this.owner = adapter;
        picture = (ImageView) root.findViewById(R.id.customer_pic);
	    nameText = (TextView) root.findViewById(R.id.good_name);
	    specText = (TextView) root.findViewById(R.id.good_spec);
	    priceText = (TextView) root.findViewById(R.id.good_price);
	    quantityText = (TextView) root.findViewById(R.id.good_quantity);
        // Without a listener no click handler is set, so rows created before setListener stay
        // without one even after it is called.
        if(listener != null){
            root.setOnClickListener(new GoodsClickListener(this,adapter,listener));
        }
    }
}
