/*
 * Applies a second-level category choice from the popup. It closes the popup, restores the arrow,
 * clears the goods list and loads page 1 for the chosen category, setting the title and categoryId
 * to match. Position 0 stands for the whole first-level category recorded in selectedCategoryIndex
 * by CategoryItemClickListener; other positions use that row of subCategories.
 */
package cn.jalvador.penkr.fragmnet;

import android.view.View;
import android.widget.AdapterView;

import cn.jalvador.penkr.R;

class SubCategoryItemClickListener implements AdapterView.OnItemClickListener {
    final GoodFragment fragment;

    SubCategoryItemClickListener(GoodFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        fragment.categoryPopup.dismiss();
        fragment.currentPage = 1;
        fragment.categoryIcon.setImageResource(R.drawable.arrow);
        fragment.goods.clear();
        fragment.goodAdapter.setGoods(fragment.goods);
        fragment.goodAdapter.notifyDataSetChanged();
        if (position == 0) {
            // categoryId is kept so that GoodListScrollListener requests later pages of the same
            // category.
            fragment.categoryId = fragment.categories.get(fragment.selectedCategoryIndex).cat_id;
            fragment.loadGoods(fragment.categoryId, null, fragment.currentPage, fragment.pageSize);
            fragment.titleText.setText(fragment.categories.get(fragment.selectedCategoryIndex).cat_name);

        } else {
            fragment.titleText.setText(fragment.subCategories.get(position).cat_name);
            //请求二级分类
            fragment.categoryId = fragment.subCategories.get(position).cat_id;
            fragment.loadGoods(fragment.categoryId, null, fragment.currentPage, fragment.pageSize);

        }


    }

}
