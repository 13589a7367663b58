/*
 * Holds one page of basic order rows with limit, total and page number as strings.
 */
package cn.jalvador.penkr.model;

import java.util.List;

public class CustomOrderCallBack {
        public String limit;
        public String total;
        public String page;
        public List<OrderBasicInfo> orders;
}
