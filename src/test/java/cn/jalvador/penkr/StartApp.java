package cn.jalvador.penkr;

import android.app.Activity;
import android.support.v4.view.ViewPager;

import org.junit.Test;

import cn.jalvador.penkr.activity.GuidePageActivity;
import cn.jalvador.penkr.activity.SplashActivity;

/**
 * The app's start under Robolectric with the backend stand-in (README: "Start the app"): launches
 * SplashActivity as a first start does and reports each screen it reaches. Not part of the tests.
 */
public class StartApp extends AppDriver {

    @Test
    public void start() {
        Activity screen = launch(SplashActivity.class);
        System.out.println("backend stand-in: " + System.getProperty("penkr.apiUrl"));
        System.out.println("screen: " + screen.getClass().getSimpleName());
        until("the splash screen to end", screen::isFinishing);
        // Each screen the app reaches is printed until next() gives null. On a guide screen, the
        // pager is moved to its last page before its button is tapped.
        while ((screen = next()) != null) {
            System.out.println("screen: " + screen.getClass().getSimpleName());
            if (screen instanceof GuidePageActivity) {
                ViewPager pager = (ViewPager) screen.findViewById(R.id.vp);
                // getCount() - 1 is the last page's index: with 4 pages, this is 3.
                pager.setCurrentItem(pager.getAdapter().getCount() - 1);
                idle();
                System.out.println("  last guide page: tapping its button");
                click(screen, R.id.bt_guide_login_btn);
            }
        }
    }
}
