/*
 * Opens a promotion from the send list in the web view screen, passing its detail, image, title,
 * url and times as extras with sharing turned off. It waits for a result under request code 4.
 */
package cn.jalvador.penkr.fragmnet;

import android.content.Intent;

import cn.jalvador.penkr.activity.WebviewActivity;

class PromotionItemClickListener implements PromotionActionListener {
    final SendActivityAdapter adapter;

    PromotionItemClickListener(SendActivityAdapter sendActivityAdapter) {
        adapter = sendActivityAdapter;
    }

    @Override
    public void onItemClick(int position) {
        Intent intent = new Intent(adapter.fragment.getActivity(), WebviewActivity.class);
        intent.putExtra("content", adapter.promotions.get(position).detail);
        intent.putExtra("isActive", true);
        intent.putExtra("isShare", false);
        intent.putExtra("small_image", adapter.promotions.get(position).small_image);
        intent.putExtra("title", adapter.promotions.get(position).title);
        intent.putExtra("url", adapter.promotions.get(position).url);
        intent.putExtra("start_time", adapter.promotions.get(position).start_time);
        intent.putExtra("end_time", adapter.promotions.get(position).end_time);
        // The fragment starts the screen, so the result comes back to the fragment's
        // onActivityResult with request code 4.
        adapter.fragment.startActivityForResult(intent, 4);
    }

    /**
     * Long clicks are ignored.
     */
    @Override
    public void onItemLongClick(int position) {
    }
}
