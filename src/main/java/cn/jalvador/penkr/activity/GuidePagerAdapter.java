/*
 * Serves a fixed list of ready-made page views to the guide's ViewPager. Views are added to and
 * removed from the container as the pager asks, and are never inflated or recreated here, so each
 * page keeps its state.
 */
package cn.jalvador.penkr.activity;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * Pages of the guide: one prepared view per page.
 */
class GuidePagerAdapter extends PagerAdapter {
	final GuidePageActivity activity;
	final List<View> pages;

	GuidePagerAdapter(GuidePageActivity activity, List<View> pages) {
		this.activity = activity;
		this.pages = pages;
	}

	@Override
	public int getCount() {
		return pages.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// The page view itself is the key that instantiateItem returns, so an identity comparison
		// is enough.
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		container.addView(pages.get(position));
		return pages.get(position);
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}
}
