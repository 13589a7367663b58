/*
 * Opens the help center web page, adding the logged-in guide's identity to the end of the system
 * news URL.
 */
package cn.jalvador.penkr.fragmnet;

import android.view.View;

import cn.jalvador.library.http.ApiUrls;
import cn.jalvador.penkr.utils.LoginUser;

class HelpCenterClickListener implements View.OnClickListener {
    final MeCenterFragment fragment;

    HelpCenterClickListener(MeCenterFragment meCenterFragment) {
        fragment = meCenterFragment;
    }

    @Override
    public void onClick(View view) {
        // If the logged-in user has no guide info, nothing is added and the base URL opens as it
        // is.
        String identity = "";
        if (LoginUser.getInstance().guideInfo != null)
            identity = LoginUser.getInstance().guideInfo.guide_identity;
        fragment.openWebPage("帮助中心", ApiUrls.sysNewsUrl + identity, false);
    }
}
