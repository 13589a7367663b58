/*
 * A BaseActivity whose onCreate only calls the parent, so it gets the same frame, session and
 * refresh handling.
 */
package cn.jalvador.penkr.common;

import android.annotation.SuppressLint;
import android.os.Bundle;

@SuppressLint("InflateParams")
public class BaseFragmentActivity extends BaseActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
}
