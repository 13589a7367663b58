/*
 * Holds a full order detail: amounts, payment and shipping states, times, buyer, goods list and
 * shipping info. Two getters supply display defaults for missing values.
 */
package cn.jalvador.penkr.model;

import android.text.TextUtils;

import java.util.List;

public class OrderDetailData {
    public String create_time;
    public String payed;
    public String guide_name;
    public String cost_freight;
    public String pay_time;
    public String discount;
    public String pay_status;
    public String orderno;
    public String mark;
    public String cost_goods;
    public String amount;
    public String order_status;
    public String ship_status;
    public String status_desc;
    public String id;
    public BuyerInfo buyer_info;
    public List<GoodInfo> goods;
    public ExpressInfo express_info;

    public String guideName() {
        // A null or empty guide_name shows as 无. TextUtils.equals handles null, so the order of
        // the two checks does not matter.
        return TextUtils.equals("", guide_name) || guide_name == null ? "无" : guide_name;
    }

    public String getDiscount() {
        // A missing discount shows as "0.00", so display code gets a money-shaped string.
        return TextUtils.equals("", discount) || discount == null ? "0.00" : discount;
    }
}
