/*
 * Hosts the achievement screen: a ViewPager showing PersonalFragment then WholeFragment, a
 * RadioGroup of tabs and a cursor image. onCreate builds the fragment list and hands it to
 * AchievementPagerAdapter. It then attaches a page-change listener, a close listener on the back
 * image and a tab-check listener, each built with this activity instance.
 */
package cn.jalvador.penkr.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;
import android.widget.RadioGroup;

import cn.jalvador.penkr.R;
import cn.jalvador.penkr.common.RootActivity;
import cn.jalvador.penkr.fragmnet.PersonalFragment;
import cn.jalvador.penkr.fragmnet.WholeFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 成就.
 *
 * */
public class AchievementActivity extends RootActivity {
    private ImageView backView;
    private RadioGroup tabGroup;
    ViewPager viewPager;
    ImageView cursorView;

    /**
     * getDimension returns the cursor_width resource already converted to pixels.
     */
    float cursorWidth ;
    /**
     * List order is page order: index 0 is the personal page and index 1 the whole page.
     */
    List<Fragment> fragments = new ArrayList<Fragment>();
    int currentPage = 0;
    private int lastPage = 0;
    int scrollOffset = 0;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_achievement);
        backView = (ImageView)findViewById(R.id.achievement_close);
        viewPager = (ViewPager)findViewById(R.id.achievement_viewPager);
        cursorView = (ImageView)findViewById(R.id.cursor);
        cursorWidth = getResources().getDimension(R.dimen.cursor_width);

        fragments.add(new PersonalFragment());
        fragments.add(new WholeFragment());
        AchievementPagerAdapter pagerAdapter = new AchievementPagerAdapter(
                AchievementActivity.this,
                getSupportFragmentManager(),
                fragments
        );
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(new AchievementPageListener(AchievementActivity.this));
        backView.setOnClickListener(new AchievementCloseListener(AchievementActivity.this));
        tabGroup = (RadioGroup)findViewById(R.id.achievement_tab_group);
        // Checking the left tab before the listener is set keeps this initial selection from
        // reaching AchievementTabCheckListener.
        tabGroup.check(R.id.achievement_left);
        tabGroup.setOnCheckedChangeListener(new AchievementTabCheckListener(AchievementActivity.this));
    }
}
