/*
 * Turns the category response into GoodFragment's two-level category model. On code 0 it fills
 * categories with a synthetic "全部商品" entry plus each entry whose parent_id is "0", sorted by
 * CatInfoOrderComparator. It then maps each of those entries to the entries whose parent_id equals
 * its cat_id, adding a synthetic "全部" entry for all but the "-1" one. The two click listeners read
 * these collections; nothing on screen is refreshed here.
 */
package cn.jalvador.penkr.fragmnet;

import android.content.Context;

import cn.jalvador.library.http.AsyncHandler;
import cn.jalvador.library.util.JsonParser;
import cn.jalvador.library.util.Logger;
import cn.jalvador.penkr.model.CatInfo;
import cn.jalvador.penkr.utils.CatInfoOrderComparator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class CategoryResponseHandler extends AsyncHandler {
    final GoodFragment fragment;

    CategoryResponseHandler(GoodFragment fragment, Context context) {
        super(context);
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {

        Logger.instance.debug("good_list=" + new String(responseBody));
        try {
            JSONObject object = new JSONObject(new String(responseBody));
            int code = object.optInt("code", -1);
            String desc = object.optString("desc");
            // Any other code, including a missing one that optInt reads as -1, leaves both
            // collections untouched.
            if (code == 0) {
                JSONObject data = object.optJSONObject("data");
                JSONArray cats = data.optJSONArray("cats");
                //一级分类数据集合
                //全部商品
                fragment.categories.add(new CatInfo("-1", "全部商品", "0", "0"));
                for (int i = 0; i < cats.length(); i++) {
                    //获取一级分类
                    CatInfo category = JsonParser.fromJson(cats.getString(i), CatInfo.class);
                    // Top-level entries are those with parent_id "0". The list is re-sorted after
                    // each one is added.
                    if (category.parent_id.equals("0")) {
                        fragment.categories.add(category);
                        Collections.sort(fragment.categories, new CatInfoOrderComparator());
                    }
                }
                for (int i = 0; i < fragment.categories.size(); i++) {

                    List<CatInfo> list = new ArrayList<CatInfo>();
                    //一级分类不是"全部商品"时,二级分类中添加一个 "全部"
                    if (!fragment.categories.get(i).cat_id.equals("-1")) {
                        list.add(new CatInfo("0", "全部", "0", "0"));
                    }
                    //获取二级分类
                    for (int j = 0; j < cats.length(); j++) {
                        //获取二级分类，并且与一级分类关联
                        CatInfo category = JsonParser.fromJson(cats.getString(j), CatInfo.class);
                        // Children are matched by comparing parent_id with this entry's cat_id,
                        // parsing the whole cats array again for every top-level entry. For
                        // example, 5 top-level entries plus the synthetic one over 40 cats means
                        // 240 parses.
                        if (fragment.categories.get(i).cat_id.equals(category.parent_id)) {
                            list.add(category);
                        }
                    }
                    //二级分类的数据按order排序
                    Collections.sort(list, new CatInfoOrderComparator());
                    // The map key is the CatInfo instance itself, so lookups must use the same
                    // objects held in categories.
                    fragment.categoryMap.put(fragment.categories.get(i), list);
                }
            }

            Logger.instance.debug("good_list=" + new String(responseBody));
        } catch (JSONException e) {
            // A malformed body is only printed, and the collections may be left partly filled.
            e.printStackTrace();
        }

    }
}
