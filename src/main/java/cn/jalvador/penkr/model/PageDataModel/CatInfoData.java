/*
 * Wraps a list of goods categories.
 */
package cn.jalvador.penkr.model.PageDataModel;

import cn.jalvador.penkr.model.CatInfo;

import java.util.List;

/**
 * Description:商品分类
 */
public class CatInfoData {
    public List<CatInfo> list;
}
