/*
 * Opens the sales tips web page, adding the logged-in guide's identity to the end of the guide
 * news URL.
 */
package cn.jalvador.penkr.fragmnet;

import android.view.View;

import cn.jalvador.library.http.ApiUrls;
import cn.jalvador.penkr.utils.LoginUser;

class SalesTipsClickListener implements View.OnClickListener {
    final MeCenterFragment fragment;

    SalesTipsClickListener(MeCenterFragment meCenterFragment) {
        fragment = meCenterFragment;
    }

    @Override
    public void onClick(View view) {
        // Without guide info on the logged-in user, nothing is added to the base URL.
        String identity = "";
        if (LoginUser.getInstance().guideInfo != null)
            identity = LoginUser.getInstance().guideInfo.guide_identity;
        fragment.openWebPage("营销技巧", ApiUrls.guideNewsUrl + identity, false);
    }
}
