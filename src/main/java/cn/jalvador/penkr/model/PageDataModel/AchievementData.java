/*
 * Holds one page of guide performance rows with limit, total and page number as strings.
 */
package cn.jalvador.penkr.model.PageDataModel;

import cn.jalvador.penkr.model.GuideFeatInfo;

import java.util.List;

public class AchievementData {
    public List<GuideFeatInfo> guideFeats;
    public String limit;
    public String total;
    public String page;

}
