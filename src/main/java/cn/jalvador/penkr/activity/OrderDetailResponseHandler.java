/*
 * Parses an order-detail reply. On code 0 it fills the order detail screen, appends the order's
 * goods to the screen's list and refreshes the goods adapter. A JSON parse error is printed and
 * passed on to onFailure.
 */
package cn.jalvador.penkr.activity;

import android.content.Context;

import cn.jalvador.library.http.AsyncHandler;
import cn.jalvador.library.util.JsonParser;
import cn.jalvador.library.util.Logger;
import cn.jalvador.penkr.model.PageDataModel.OrderDetailResult;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

class OrderDetailResponseHandler extends AsyncHandler {
    final OrderDetailActivity activity;

    OrderDetailResponseHandler(OrderDetailActivity orderDetailActivity, Context context) {
        super(context);
        this.activity = orderDetailActivity;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        String response = new String(responseBody);
        Logger.instance.debug("order_detail=" + response);
        try {
            JSONObject jsonObject = new JSONObject(response);
            int code = jsonObject.optInt("code", -1);
            jsonObject.optString("desc");
            if (code == 0) {
                OrderDetailResult orderDetailResult = JsonParser.fromJson(jsonObject.optString("data"), OrderDetailResult.class);
                this.activity.fillOrderDetail(orderDetailResult.orderDetail);
                // addAll appends to goodList, so any goods already in it stay; the adapter is then
                // given the whole list and told to redraw.
                this.activity.goodList.addAll(orderDetailResult.orderDetail.goods);
                this.activity.goodAdapter.setGoods(this.activity.goodList);
                this.activity.goodAdapter.notifyDataSetChanged();
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // Sends a malformed body down the same onFailure path as a network error.
            onFailure(statusCode, headers, responseBody, e);
        }
    }
}
