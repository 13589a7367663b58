package cn.jalvador.library.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/**
 * A vertical LinearLayoutManager that measures all its rows, so a wrap_content RecyclerView inside
 * a ScrollView takes the full height of its items instead of one screen.
 */
public class FullyLinearLayoutManager extends LinearLayoutManager {

    public FullyLinearLayoutManager(Context context) {
        super(context);
        // Without auto-measure, a wrap_content RecyclerView does not size itself to all of its
        // rows.
        setAutoMeasureEnabled(true);
    }
}
