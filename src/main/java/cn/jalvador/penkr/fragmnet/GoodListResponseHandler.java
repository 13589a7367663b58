package cn.jalvador.penkr.fragmnet;

import android.content.Context;
import android.view.View;

import cn.jalvador.library.http.AsyncHandler;
import cn.jalvador.library.util.JsonParser;
import cn.jalvador.penkr.model.PageDataModel.GoodData;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

class GoodListResponseHandler extends AsyncHandler {
    final GoodFragment fragment;

    GoodListResponseHandler(GoodFragment fragment, Context context) {
        super(context);
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        fragment.hideKeyboard();
        try {
            JSONObject object = new JSONObject(new String(responseBody));
            int code = object.optInt("code", -1);
            String desc = object.optString("desc");
            if (code == 0) {
                GoodData data = JsonParser.fromJson(object.optString("data"), GoodData.class);
                // Each response's goods are appended, so callers clear the list first when they
                // start a new query or category.
                fragment.goods.addAll(data.goods);

                // Here "goodsEmpty" means that nothing has accumulated at all, which is the empty
                // result state.
                if (fragment.goods.size() == 0 || fragment.goods.isEmpty()) {
                    fragment.goodsEmpty = true;

                } else {
                    fragment.goodsEmpty = false;
                }
                // The search page shows the empty-text view when there are no results. The
                // category view instead shows the empty-category layout.
                if (fragment.inSearchPage) {
                    if (fragment.goodsEmpty) {
                        fragment.goodRecycler.setVisibility(View.GONE);
                        fragment.emptyText.setVisibility(View.VISIBLE);
                        fragment.emptyCategoryLayout.setVisibility(View.GONE);
                    } else {
                        fragment.goodRecycler.setVisibility(View.VISIBLE);
                        fragment.emptyText.setVisibility(View.GONE);
                        fragment.emptyCategoryLayout.setVisibility(View.GONE);
                    }
                } else {
                    if (fragment.goodsEmpty) {
                        fragment.goodRecycler.setVisibility(View.GONE);
                        fragment.emptyText.setVisibility(View.GONE);
                        fragment.emptyCategoryLayout.setVisibility(View.VISIBLE);
                        fragment.categoryBar.setVisibility(View.GONE);
                    } else {
                        fragment.goodRecycler.setVisibility(View.VISIBLE);
                        fragment.emptyText.setVisibility(View.GONE);
                        fragment.emptyCategoryLayout.setVisibility(View.GONE);
                        fragment.categoryBar.setVisibility(View.VISIBLE);
                    }
                }
                fragment.goodAdapter.setGoods(fragment.goods);
                fragment.goodAdapter.notifyDataSetChanged();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The progress bar is hidden for any response, even when code is not 0 or it cannot be
        // read.
        fragment.progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        super.onFailure(statusCode, headers, responseBody, error);
        // A failed next page is asked for again at the next scroll to the end.
        if (fragment.currentPage > 1) {
            fragment.currentPage--;
        }
        fragment.progressBar.setVisibility(View.GONE);
    }
}
