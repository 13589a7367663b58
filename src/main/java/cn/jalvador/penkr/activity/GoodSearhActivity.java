/*
 * Hosts a GoodFragment in search mode: the incoming "isShare" intent extra (false when absent) is
 * copied into the fragment's arguments along with "inSearchPage" set to true, and the fragment is
 * added to the layout's fragment container once, in onCreate.
 */
package cn.jalvador.penkr.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;

import cn.jalvador.penkr.R;
import cn.jalvador.penkr.common.RootActivity;
import cn.jalvador.penkr.fragmnet.GoodFragment;

public class GoodSearhActivity extends 	RootActivity{
	
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.goode_search);
		
		boolean isShare=getIntent().getBooleanExtra("isShare", false);
		FragmentManager fm = getSupportFragmentManager();
		GoodFragment fragment = new GoodFragment();
		Bundle bundle = new Bundle();
		bundle.putBoolean("inSearchPage", true);
		bundle.putBoolean("isShare", isShare);
		fragment.setArguments(bundle);
		android.support.v4.app.FragmentTransaction ft = fm.beginTransaction();
		ft.add(R.id.fragemnt_layout, fragment);
		ft.commit();
	}
	
}
