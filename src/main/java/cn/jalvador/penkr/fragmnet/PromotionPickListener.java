/*
 * Returns the chosen promotion to the activity that opened this screen. It copies the promotion's
 * fields into a result Intent, sets result code 8 and finishes the host activity.
 */
package cn.jalvador.penkr.fragmnet;

import android.content.Intent;
import android.view.View;

/**
 * 活动选择监听器
 */
class PromotionPickListener implements View.OnClickListener {
    /**
     * Fixed when the listener is made, not read from a holder on each click.
     */
    final int position;
    final SendActivityAdapter adapter;

    PromotionPickListener(SendActivityAdapter adapter, int pos) {
        this.adapter = adapter;
        position = pos;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        // A null entry at this position makes the tap do nothing, and the activity stays open.
        if (adapter.promotions.get(position) != null) {

            intent.putExtra(
                    "content",
                    adapter.promotions.get(position).detail);
            intent.putExtra("image",
                    adapter.promotions.get(position).small_image);
            intent.putExtra(
                    "title",
                    adapter.promotions.get(position).title);
            intent.putExtra("url",
                    adapter.promotions.get(position).url);
            intent.putExtra("start_time",
                    adapter.promotions.get(position).start_time);
            intent.putExtra("end_time",
                    adapter.promotions.get(position).end_time);

            // The result is set before finish so that the caller's onActivityResult receives these
            // extras.
            adapter.fragment.getActivity().setResult(
                    8, intent);
            adapter.fragment.getActivity().finish();
        }

    }
}
