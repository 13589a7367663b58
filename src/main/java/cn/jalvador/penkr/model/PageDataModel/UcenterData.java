/*
 * Wraps one guide profile record.
 */
package cn.jalvador.penkr.model.PageDataModel;

import cn.jalvador.penkr.model.GuideInfo;

public class UcenterData {
        public GuideInfo guideInfo;
}
