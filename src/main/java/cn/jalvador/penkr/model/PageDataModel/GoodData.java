/*
 * Holds one page of goods items with limit, total and page number as strings.
 */
package cn.jalvador.penkr.model.PageDataModel;

import cn.jalvador.penkr.model.Good;

import java.util.List;

public class GoodData {
        public List<Good> goods;
        public String limit;
        public String total;
        public String page;
}
