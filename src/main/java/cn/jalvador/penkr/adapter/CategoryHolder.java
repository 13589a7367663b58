/*
 * Caches the name TextView of a category row in the view tag.
 */
package cn.jalvador.penkr.adapter;

import android.widget.TextView;

public class CategoryHolder {

    public TextView nameText = null;

}
