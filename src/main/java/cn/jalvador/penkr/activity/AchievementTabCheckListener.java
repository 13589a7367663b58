package cn.jalvador.penkr.activity;

import android.widget.RadioGroup;

import cn.jalvador.penkr.R;

/**
 * Shows the page of the checked tab: the left tab is page 0, the other page 1.
 */
class AchievementTabCheckListener implements RadioGroup.OnCheckedChangeListener {
    final AchievementActivity activity;

    AchievementTabCheckListener(AchievementActivity achievementActivity) {
        this.activity = achievementActivity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Any id other than achievement_left, including -1 when the group is cleared, shows page
        // 1.
        activity.viewPager.setCurrentItem(checkedId == R.id.achievement_left ? 0 : 1);
    }
}
