package cn.jalvador.library.view;

import android.app.Activity;
import android.app.AlertDialog;

/**
 * A single-choice dialog between "男" (1) and "女" (2); picking one closes it and reports it.
 */
public class SelectDialog {

    private static final String[] items = {"男", "女"};

    private final Activity activity;

    public SelectDialog(Activity activity) {
        this.activity = activity;
    }

    /**
     * selected is the option shown as checked, counted from 1.
     */
    public void show(int selected, OnSelectListener listener) {
        // This turns the 1-based selected into the dialog's 0-based position. A selected of 0
        // gives -1, which checks nothing.
        new AlertDialog.Builder(activity)
                .setSingleChoiceItems(items, selected - 1, new SelectItemClickListener(listener))
                .show();
    }
}
