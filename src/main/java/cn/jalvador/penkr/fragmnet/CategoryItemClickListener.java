/*
 * Handles a tap in the first-level category list of the goods category popup. Position 0 reloads
 * all goods from page 1 and closes the popup. Any other position only records the choice and swaps
 * in that category's second-level list. Loading goods for a chosen category is left to
 * SubCategoryItemClickListener.
 */
package cn.jalvador.penkr.fragmnet;

import android.view.View;
import android.widget.AdapterView;

class CategoryItemClickListener implements AdapterView.OnItemClickListener {
    final GoodFragment fragment;

    CategoryItemClickListener(GoodFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Position 0 clears the list, resets currentPage to 1 and passes null for both category
        // and keyword.
        if (position == 0) {
            fragment.titleText.setText("全部商品");
            fragment.goods.clear();
            fragment.goodAdapter.setGoods(fragment.goods);
            fragment.currentPage = 1;
            fragment.loadGoods(null, null, fragment.currentPage, fragment.pageSize);

            // categoryId is cleared so that GoodListScrollListener's next-page requests also carry
            // no category.
            fragment.categoryId = null;
            fragment.categoryPopup.dismiss();
        } else {
            //其它的一级分类
            fragment.selectedCategoryIndex = position;
            //二级分类列表重新赋值
            fragment.subCategories = fragment.categoryMap.get(fragment.categories.get(position));
            fragment.subCategoryAdapter.setCategories(fragment.subCategories);
            fragment.subCategoryAdapter.notifyDataSetChanged();
            fragment.categoryAdapter.setSelectedPosition(position);
            fragment.categoryAdapter.notifyDataSetChanged();
        }

    }
}
