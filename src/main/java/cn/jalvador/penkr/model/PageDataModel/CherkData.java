/*
 * Pairs per-day chart rows with one totals record for orders, sales and users.
 */
package cn.jalvador.penkr.model.PageDataModel;

import cn.jalvador.penkr.model.ChartData;
import cn.jalvador.penkr.model.FeatDetailInfo;

import java.util.List;

public class CherkData {
        public List<ChartData> feats ;
        public FeatDetailInfo info;

}
