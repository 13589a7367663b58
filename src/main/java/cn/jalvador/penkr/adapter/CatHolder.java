/*
 * Caches the name TextView of one category row so CatAdapter skips repeated findViewById calls.
 */
package cn.jalvador.penkr.adapter;

import android.widget.TextView;

public class CatHolder {
    public TextView nameText;
}
