/*
 * Starts a fresh goods search when the keyboard's search action is pressed with non-blank text.
 * Spaces are stripped, and if anything remains the list is cleared, currentPage goes back to 1 and
 * page 1 is requested by keyword with no category. The event is then consumed. Blank text, or any
 * other action, returns false so the event is not consumed.
 */
package cn.jalvador.penkr.fragmnet;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class SearchEditorActionListener implements TextView.OnEditorActionListener {
    final GoodFragment fragment;

    SearchEditorActionListener(GoodFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            if (!TextUtils.isEmpty(fragment.searchEdit.getText().toString().replace(" ", ""))) {
                //清空已加载的数据，重新搜索
                fragment.goods.clear();
                fragment.goodAdapter.setGoods(fragment.goods);
                fragment.goodAdapter.notifyDataSetChanged();

                fragment.currentPage = 1;
                fragment.loadGoods(null, fragment.searchEdit.getText().toString().replace(" ", ""), fragment.currentPage, fragment.pageSize);
                return true;
            } else {
                return false;
            }
        }
        return false;
    }
}
