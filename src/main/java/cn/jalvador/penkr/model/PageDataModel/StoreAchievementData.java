/*
 * Holds a list of per-guide fan statistics rows.
 */
package cn.jalvador.penkr.model.PageDataModel;

import cn.jalvador.penkr.model.GuideStatistic;

import java.util.List;

public class StoreAchievementData {
    public List<GuideStatistic> guideStatistics;
}
