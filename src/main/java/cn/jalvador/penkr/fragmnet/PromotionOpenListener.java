package cn.jalvador.penkr.fragmnet;

import android.content.Intent;

import cn.jalvador.penkr.activity.WebviewActivity;

class PromotionOpenListener implements ItemActionListener {
    final PromotionAdapter adapter;
    
    PromotionOpenListener(PromotionAdapter adapter) {
        this.adapter = adapter;
    }
    
    /**
     * Opens the web view in share and activity mode with the item's fields; the item must not be
     * null, or the field access throws.
     */
    @Override
    public void onItemClick(int position) {
        Intent intent = new Intent(adapter.fragment.getActivity(), WebviewActivity.class);
        intent.putExtra("content", adapter.promotions.get(position).detail);
        intent.putExtra("isShare", true);
        intent.putExtra("isActive", true);
        intent.putExtra("end_time", adapter.promotions.get(position).end_time);
        intent.putExtra("start_time", adapter.promotions.get(position).start_time);
        intent.putExtra("small_image", adapter.promotions.get(position).small_image);
        intent.putExtra("title", adapter.promotions.get(position).title);
        intent.putExtra("url", adapter.promotions.get(position).url);
        adapter.fragment.getActivity().startActivity(intent);
    }
    
    @Override
    public void onItemLongClick(int position) {
        
    }
}
