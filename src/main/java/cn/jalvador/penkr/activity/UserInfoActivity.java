/*
 * Shows the user info detail layout; nothing is loaded or wired up here.
 */
package cn.jalvador.penkr.activity;

import android.os.Bundle;

import cn.jalvador.penkr.R;
import cn.jalvador.penkr.common.BaseActivity;

public class UserInfoActivity extends BaseActivity{
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_info_detail);
	}

}
