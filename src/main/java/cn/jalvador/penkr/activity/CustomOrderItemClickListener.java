/*
 * Opens the order detail screen for a tapped row of the custom order list, passing the order id
 * and a true flag under the list activity's crmKey.
 */
package cn.jalvador.penkr.activity;

import android.content.Intent;

import cn.jalvador.penkr.adapter.OrderItemListener;
import cn.jalvador.penkr.model.OrderBasicInfo;

final class CustomOrderItemClickListener implements OrderItemListener {

	final CustomOrderListActivity activity;
	
	CustomOrderItemClickListener(CustomOrderListActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onItemClick(int position) {
		
		// position indexes activity.orders, the list the adapter was given, so it must be within
		// that list's range.
		OrderBasicInfo orderBasicInfo = activity.orders.get(position);

        Intent intent = new Intent(activity.getApplicationContext(),OrderDetailActivity.class);
        intent.putExtra("order_id", orderBasicInfo.id);
        intent.putExtra(CustomOrderListActivity.crmKey, true);
        activity.startActivity(intent);
	}

}
