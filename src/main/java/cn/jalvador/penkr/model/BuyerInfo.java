/*
 * Holds an order's buyer name, mobile and address. textOrNone shows 无 for null or empty text.
 */
package cn.jalvador.penkr.model;

import android.text.TextUtils;

public class BuyerInfo  {
        public String buyer_name;
        public String buyer_mobile;
        public String buyer_addr;

        public String textOrNone(String data) {
                return TextUtils.equals("", data) || data == null ? "无" : data;
        }

}
