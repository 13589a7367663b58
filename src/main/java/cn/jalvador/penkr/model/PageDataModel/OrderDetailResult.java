/*
 * Wraps a single order detail record.
 */
package cn.jalvador.penkr.model.PageDataModel;

import cn.jalvador.penkr.model.OrderDetailData;

public class OrderDetailResult {
        public OrderDetailData orderDetail;
}
