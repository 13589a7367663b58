/*
 * Opens the customer's order list screen, passing the activity's userIdentity as the
 * "user_identity" extra.
 */
package cn.jalvador.penkr.activity;

import android.content.Intent;
import android.view.View;

class OrderListClickListener implements View.OnClickListener{
    final CustomerInfoActivity activity;

    OrderListClickListener(CustomerInfoActivity activity){
        this.activity=activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity.getApplicationContext(), CustomOrderListActivity.class);
        intent.putExtra("user_identity", activity.userIdentity);
        activity.startActivity(intent);
    }
}
