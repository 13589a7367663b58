/*
 * Holds a list of tag records.
 */
package cn.jalvador.penkr.model;

import cn.jalvador.penkr.model.PageDataModel.TagInfo;

import java.util.List;

public class Tags {
        public List<TagInfo> tags;
}
