/*
 * Shows a GoodFragment under a send-goods title bar, with its isShare argument set to false.
 */
package cn.jalvador.penkr.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;

import cn.jalvador.penkr.R;
import cn.jalvador.penkr.common.BaseActivity;
import cn.jalvador.penkr.fragmnet.GoodFragment;

public class SendGoodActivity extends BaseActivity{
	
	private GoodFragment goodFragment = new GoodFragment();
	FragmentManager fragmentManager = null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_send_good);
		Bundle args = new Bundle();
		args.putBoolean("isShare", false);
		// The arguments are set before the fragment is added, as the fragment API requires.
		goodFragment.setArguments(args);
		showTitleBar(this, "发送商品");
		this.fragmentManager = getSupportFragmentManager();
		fragmentManager.beginTransaction().add(R.id.fl_good_container, goodFragment).commit();
	}
}
