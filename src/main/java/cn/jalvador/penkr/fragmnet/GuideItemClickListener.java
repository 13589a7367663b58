/*
 * Opens the clerk performance screen for a clicked guide, taking its name and identity from the
 * fragment's guideFeats list.
 */
package cn.jalvador.penkr.fragmnet;

import android.content.Intent;

import cn.jalvador.penkr.activity.ClerkPerformanceActivity;

class GuideItemClickListener implements GuideItemCallback {
    final GuideFeatAdapter adapter;

    GuideItemClickListener(GuideFeatAdapter guideFeatAdapter) {
        adapter = guideFeatAdapter;
    }

    @Override
    public void onItemClick(int position) {
        Intent intent = new Intent(adapter.fragment.getActivity(), ClerkPerformanceActivity.class);
        // position is used directly as an index into guideFeats, so it must match the list the
        // adapter is showing at click time.
        intent.putExtra("name", adapter.fragment.guideFeats.get(position).guide_name);
        intent.putExtra("id", adapter.fragment.guideFeats.get(position).guide_identity);
        adapter.fragment.startActivity(intent);
    }
}
