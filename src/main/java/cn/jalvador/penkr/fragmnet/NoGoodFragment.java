/*
 * Shows one static layout with no logic; the view is inflated without a parent and returned as is.
 */
package cn.jalvador.penkr.fragmnet;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.jalvador.penkr.R;
import cn.jalvador.penkr.common.BaseFragment;

public class NoGoodFragment extends BaseFragment {
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(
				R.layout.fragment_no_multi_goods, null);
	}
}
