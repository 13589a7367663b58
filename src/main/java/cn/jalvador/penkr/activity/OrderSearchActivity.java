package cn.jalvador.penkr.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import cn.jalvador.penkr.R;
import cn.jalvador.penkr.common.RootActivity;
import cn.jalvador.penkr.fragmnet.OrderListFragment;

public class OrderSearchActivity extends RootActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order_search);
		// Tells the list fragment it is on the search page and passes the clerk flag through. A
		// missing "is_clerk" means false. A recreated screen gets its fragment back from its saved
		// state.
		if (savedInstanceState == null) {
			OrderListFragment orderFragment = new OrderListFragment();
			Bundle params = new Bundle();
			params.putBoolean("isSearchPage",true);
			params.putBoolean("is_clerk",getIntent().getBooleanExtra("is_clerk",false));
			orderFragment.setArguments(params);
			FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
			transaction.add(R.id.container_order, orderFragment);
			transaction.commit();
		}
	}
}
