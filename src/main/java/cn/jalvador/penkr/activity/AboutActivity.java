/*
 * Shows the about screen: a title bar plus a text line made of the current-version label, three
 * spaces and the app's version name as returned by AppInfoUtils.
 */
package cn.jalvador.penkr.activity;

import android.os.Bundle;
import android.widget.TextView;

import cn.jalvador.library.util.AppInfoUtils;
import cn.jalvador.penkr.R;
import cn.jalvador.penkr.common.BaseActivity;

public class AboutActivity extends BaseActivity {

    private TextView versionText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        showTitleBar(this, getString(R.string.title_about));

        versionText = (TextView)findViewById(R.id.tv_version);
        versionText.setText(getString(R.string.text_current_version) + "   " + AppInfoUtils.getVersionName(this));
    }
}
