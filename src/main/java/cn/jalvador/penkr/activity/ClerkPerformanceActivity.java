/*
 * Shows a clerk's sales in a WholeFragment under a title bar. A non-empty "name" extra becomes the
 * title, otherwise the clerk_order string is used. A non-empty "id" extra goes to
 * WholeFragment.newInstance, while a missing or empty id builds the fragment without one.
 */
package cn.jalvador.penkr.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import cn.jalvador.penkr.R;
import cn.jalvador.penkr.common.BaseActivity;
import cn.jalvador.penkr.fragmnet.WholeFragment;

/**
 * 店员售绩页面，可传入 name 和 id.
 *
 */
public class ClerkPerformanceActivity extends BaseActivity {
    private FragmentTransaction transaction;
    private WholeFragment fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_clerk);
        String  title=getIntent().getStringExtra("name");
        if (title != null&&!title.isEmpty()) {
            showTitleBar(this,title);
        } else {
            showTitleBar(this, getString(R.string.clerk_order));
        }
        transaction = getSupportFragmentManager().beginTransaction();
        String id = getIntent().getStringExtra("id");
        if (id != null && !id.isEmpty()) {
            fragment = WholeFragment.newInstance(id);
        } else {
            fragment = new WholeFragment();
        }
        // The fragment is added once into clerk_container and shown when the transaction commits.
        transaction.add(R.id.clerk_container, fragment);
        transaction.commit();

    }
}
