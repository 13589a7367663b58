/*
 * Holds the promotions list for the discover page.
 */
package cn.jalvador.penkr.model.PageDataModel;

import cn.jalvador.penkr.model.Promotions;

import java.util.List;

public class DiscoveryPageData {
    public List<Promotions> promotions;
}
