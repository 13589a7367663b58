/*
 * Checks the first start: the splash screen leads to the guide pages, the button on the last page
 * opens login, and a second launch of the splash screen skips the guides and goes straight to
 * login.
 */
package cn.jalvador.penkr;

import android.support.v4.view.ViewPager;

import org.junit.Test;

import cn.jalvador.penkr.activity.GuidePageActivity;
import cn.jalvador.penkr.activity.LoginActivity;
import cn.jalvador.penkr.activity.SplashActivity;

public class StartTest extends AppDriver {

    @Test
    public void firstStartShowsTheGuidePagesThenLogin() {
        SplashActivity splash = launch(SplashActivity.class);
        until("the splash screen to end", splash::isFinishing);
        GuidePageActivity guide = next(GuidePageActivity.class);
        ViewPager pager = (ViewPager) guide.findViewById(R.id.vp);
        // The login button is tapped only on the last guide page, whose index is the adapter's
        // count minus one.
        int last = pager.getAdapter().getCount() - 1;
        pager.setCurrentItem(last);
        idle();
        click(guide, R.id.bt_guide_login_btn);
        next(LoginActivity.class);

        // the guide pages are seen once: a later start goes to login
        splash = launch(SplashActivity.class);
        until("the splash screen to end", splash::isFinishing);
        next(LoginActivity.class);
    }
}
