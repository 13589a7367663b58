/*
 * Shows the system notice screen: a title bar with the system_notice string over a single
 * SystemNoticeFragment.
 */
package cn.jalvador.penkr.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import cn.jalvador.penkr.R;
import cn.jalvador.penkr.common.BaseActivity;
import cn.jalvador.penkr.fragmnet.SystemNoticeFragment;

public class SystemNoticeActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_system_notice);
        showTitleBar(this,getResources().getString(R.string.system_notice));
        // Added on the first start only: a recreated screen gets its fragment back from its saved
        // state.
        if (savedInstanceState == null) {
            // Made through the fragment's newInstance factory and placed in
            // frag_system_notice_container.
            SystemNoticeFragment fragment = SystemNoticeFragment.newInstance();
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.add(R.id.frag_system_notice_container,fragment);
            transaction.commit();
        }
    }
}
