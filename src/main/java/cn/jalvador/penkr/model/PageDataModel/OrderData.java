/*
 * Holds a list of order summary rows.
 */
package cn.jalvador.penkr.model.PageDataModel;

import cn.jalvador.penkr.model.OrderBasicInfo;

import java.util.List;

public class OrderData {
       public List<OrderBasicInfo> orders;
}
