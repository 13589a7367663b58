/*
 * Handles the card list response. The body is parsed as JSON, and on code 0 the data object
 * becomes a CardData whose cards are stored on the fragment and given to its adapter, followed by
 * a redraw. The refresh spinner is stopped afterwards in every case.
 */
package cn.jalvador.penkr.fragmnet;

import android.content.Context;

import cn.jalvador.library.http.AsyncHandler;
import cn.jalvador.library.util.JsonParser;
import cn.jalvador.library.util.Logger;
import cn.jalvador.penkr.model.PageDataModel.CardData;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * 卡券响应监听
 */
class CardStockResponseHandler extends AsyncHandler {
    
    final CardStockFragment fragment;
    
    CardStockResponseHandler(CardStockFragment fragment, Context context) {
        super(context);
        this.fragment = fragment;
    }
    
    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        Logger.instance.debug("卡劵=" + new String(responseBody));
        try {
            JSONObject response = new JSONObject(new String(responseBody));
            // A missing code defaults to -1 and counts as failure. Only 0 replaces the list.
            int code = response.optInt("code", -1);
            if (code == 0) {
                CardData data = JsonParser.fromJson(response.optString("data"), CardData.class);
                // The fragment and the adapter hold the same list reference.
                fragment.cards = data.cards;
                fragment.adapter.setCards(fragment.cards);
                fragment.adapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Outside the try block, so the spinner also stops when the body cannot be parsed or the
        // code is not 0.
        fragment.refreshLayout.setRefreshing(false);
    }
    
}
