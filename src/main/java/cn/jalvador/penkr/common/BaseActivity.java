/*
 * Base screen that wraps every content layout in a shared frame holding a toolbar, title bar,
 * secondary bar, header, footer, action button and bottom button, all hidden at first.
 * setContentView finds these views, and the show methods then turn single parts on; called before
 * setContentView they do nothing, as every view field is still null. While alive, each instance
 * observes RefreshNotifier and is registered with SessionManager; on a refresh it may show a push
 * notice dialog whose confirm button logs out.
 */
package cn.jalvador.penkr.common;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jalvador.library.session.SessionManager;
import cn.jalvador.penkr.R;
import cn.jalvador.penkr.service.JpushReceiver;
import cn.jalvador.penkr.utils.ConfirmDialogUtils;
import cn.jalvador.penkr.utils.RefreshNotifier;

import java.util.Observable;
import java.util.Observer;

/**
 * Suppressed because setContentView inflates the shared root layout with a null parent.
 */
@SuppressLint("InflateParams")
public class BaseActivity extends RootActivity implements Observer {
    /**
     * Public and null until setContentView runs; setContentView makes it the support action bar.
     */
    public Toolbar toolbar = null;
    /**
     * These views are looked up in setContentView, which is why the show methods check them for
     * null first.
     */
    private TextView titleText = null;
    private LinearLayout titleBar = null;
    private LinearLayout secondaryBar = null;
    private LinearLayout headerLayout = null;
    private LinearLayout footerLayout = null;
    private TextView leftText = null;
    private TextView secondaryText = null;
    private ImageView headerIcon = null;
    private TextView headerText = null;
    private LinearLayout actionLayout = null;
    private ImageView actionIcon = null;
    /**
     * Only the layout-id overload of setContentView sets these two; the View overload leaves them
     * null.
     */
    private RelativeLayout overlayLayout = null;
    private TextView overlayText = null;
    private LinearLayout bottomLayout = null;
    private TextView bottomText = null;

    /**
     * Shows the action button with the given icon and click listener; nothing happens before
     * setContentView.
     */
    public void showActionButton(int resId, View.OnClickListener onClickListener) {
        if (actionLayout != null && actionIcon != null) {
            actionLayout.setVisibility(View.VISIBLE);
            actionIcon.setImageResource(resId);
            actionLayout.setOnClickListener(onClickListener);
        }
    }

    /**
     * Makes the header area visible if it has been found; the argument plays no part in the
     * result.
     */
    public void showHeaderBar(Activity activity) {
        if (headerLayout != null) {
            headerLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Shows the title bar with the given text and makes a click on it finish the passed activity.
     * A null or empty title leaves the bar as it was.
     */
    public void showTitleBar(Activity activity, String title) {
        if (titleBar != null && leftText != null && !TextUtils.isEmpty(title)) {
            titleBar.setVisibility(View.VISIBLE);
            setTitleText(title);
            titleBar.setOnClickListener(new FinishClickListener(this,activity));
        }
    }

    /**
     * Uses the same bar as showTitleBar but writes into leftText and installs the caller's
     * listener, replacing any finish listener set before.
     */
    public void showLeftAction(String title, View.OnClickListener onClickListener) {
        if (titleBar != null && leftText != null) {
            titleBar.setVisibility(View.VISIBLE);
            leftText.setText(title);
            titleBar.setOnClickListener(onClickListener);
        }
    }

    /**
     * Shows the bottom button with the given text and listener once setContentView has found it.
     */
    public void showBottomAction(String title, View.OnClickListener onClickListener) {
        if (bottomLayout != null && bottomText != null) {
            bottomLayout.setVisibility(View.VISIBLE);
            bottomText.setText(title);
            bottomLayout.setOnClickListener(onClickListener);
        }
    }

    /**
     * The toolbar's own title is cleared each time, so the text appears only in the custom title
     * view.
     */
    public void setTitleText(String title) {
        if (titleText != null) {
            if (toolbar != null) {
                toolbar.setTitle("");
            }
            titleText.setText(title);
        }
    }

    /**
     * Has no null check, so calling it before setContentView throws NullPointerException.
     */
    public void setActionVisibility(int visibility) {
        actionLayout.setVisibility(visibility);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RefreshNotifier.getInstance().addObserver(this);
        SessionManager.pushActivity(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing the observer keeps RefreshNotifier from holding on to, or calling update on, a
        // destroyed activity.
        RefreshNotifier.getInstance().deleteObserver(this);
        SessionManager.popActivity(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        LinearLayout viewContainer = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.base_root_activity_layout, null);
        LinearLayout subLayout = ((LinearLayout) viewContainer.findViewById(R.id.base_content));
        // Inflating with a non-null root attaches the new layout as a child of base_content.
        LayoutInflater.from(this).inflate(layoutResID, subLayout);
        toolbar = (Toolbar) viewContainer.findViewById(R.id.toolbar);
        titleText = (TextView) viewContainer.findViewById(R.id.title);
        titleBar = ((LinearLayout) viewContainer.findViewById(R.id.base_title));
        secondaryBar = ((LinearLayout) viewContainer.findViewById(R.id.base_secondary_title));
        leftText = ((TextView) viewContainer.findViewById(R.id.left_text));
        secondaryText = ((TextView) viewContainer.findViewById(R.id.secondary_text));
        headerLayout = ((LinearLayout) viewContainer.findViewById(R.id.base_header));
        footerLayout = ((LinearLayout) viewContainer.findViewById(R.id.base_footer));
        headerIcon = ((ImageView) viewContainer.findViewById(R.id.header_icon));
        headerText = ((TextView) viewContainer.findViewById(R.id.header_text));
        actionLayout = ((LinearLayout) viewContainer.findViewById(R.id.base_action));
        actionIcon = ((ImageView) viewContainer.findViewById(R.id.action_icon));
        bottomLayout = ((LinearLayout) viewContainer.findViewById(R.id.bottom_button));
        bottomText = ((TextView) viewContainer.findViewById(R.id.bottom_text));
        overlayLayout = ((RelativeLayout) viewContainer.findViewById(R.id.overlay_text));
        overlayText = ((TextView) viewContainer.findViewById(R.id.overlay_bg));
        // Every optional part starts hidden; only the show methods make one visible.
        bottomLayout.setVisibility(View.GONE);
        actionLayout.setVisibility(View.GONE);
        headerLayout.setVisibility(View.GONE);
        footerLayout.setVisibility(View.GONE);
        secondaryBar.setVisibility(View.GONE);
        titleBar.setVisibility(View.GONE);
        toolbar.setTitle("");
        // The title is cleared before the toolbar becomes the action bar, so no default title is
        // drawn over titleText.
        setSupportActionBar(toolbar);
        // The wrapper, not the caller's layout, becomes the window content, which is how every
        // screen gets the frame.
        super.setContentView(viewContainer);
    }

    @Override
    public void setContentView(View view) {
        LinearLayout viewContainer = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.base_root_activity_layout, null);
        LinearLayout subLayout = ((LinearLayout) viewContainer.findViewById(R.id.base_content));
        subLayout.addView(view);
        toolbar = (Toolbar) viewContainer.findViewById(R.id.toolbar);
        titleText = (TextView) viewContainer.findViewById(R.id.title);
        titleBar = ((LinearLayout) viewContainer.findViewById(R.id.base_title));
        secondaryBar = ((LinearLayout) viewContainer.findViewById(R.id.base_secondary_title));
        leftText = ((TextView) viewContainer.findViewById(R.id.left_text));
        secondaryText = ((TextView) viewContainer.findViewById(R.id.secondary_text));
        headerLayout = ((LinearLayout) viewContainer.findViewById(R.id.base_header));
        footerLayout = ((LinearLayout) viewContainer.findViewById(R.id.base_footer));
        headerIcon = ((ImageView) viewContainer.findViewById(R.id.header_icon));
        headerText = ((TextView) viewContainer.findViewById(R.id.header_text));
        bottomLayout = ((LinearLayout) viewContainer.findViewById(R.id.bottom_button));
        bottomText = ((TextView) viewContainer.findViewById(R.id.bottom_text));
        bottomLayout.setVisibility(View.GONE);
        actionLayout = ((LinearLayout) viewContainer.findViewById(R.id.base_action));
        actionIcon = ((ImageView) viewContainer.findViewById(R.id.action_icon));
        actionLayout.setVisibility(View.GONE);
        headerLayout.setVisibility(View.GONE);
        footerLayout.setVisibility(View.GONE);
        secondaryBar.setVisibility(View.GONE);
        titleBar.setVisibility(View.GONE);
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        super.setContentView(viewContainer);
    }

    @Override
    public void update(Observable observable, Object data) {
        if (RefreshNotifier.isPending(10016)){
            if (JpushReceiver.pushMdfType.equals("10")){
                ConfirmDialogUtils.showDialog(this, JpushReceiver.pushDesc, "我知道了", new ReminderCallbackTen(this), R.mipmap.icon_notice_push_10);
            }else if (JpushReceiver.pushMdfType.equals("11")){
                ConfirmDialogUtils.showDialog(this,JpushReceiver.pushDesc,"我知道了",new ReminderCallbackEleven(this), R.mipmap.icon_notice_push_11);
            }else if (JpushReceiver.pushMdfType.equals("2")){
                ConfirmDialogUtils.showDialog(this,JpushReceiver.pushDesc,"我知道了",new ReminderCallbackTwo(this), R.mipmap.icon_notice_push_2);
            }
        }
    }
}
