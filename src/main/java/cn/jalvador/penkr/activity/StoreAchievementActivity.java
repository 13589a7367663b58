/*
 * Shows store performance statistics in a list. onCreate sets up the recycler view with a linear
 * layout manager and a StatisticsAdapter. loadStoreStatistics then shows a wait dialog and posts
 * the logged-in guide's identity to the store statistics endpoint, using a StoreAchievementHandler
 * bound to this activity.
 */
package cn.jalvador.penkr.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import cn.jalvador.library.http.ApiUrls;
import cn.jalvador.library.http.HttpHelper;
import cn.jalvador.library.http.RequestParamsBuilder;
import cn.jalvador.penkr.R;
import cn.jalvador.penkr.adapter.StatisticsAdapter;
import cn.jalvador.penkr.common.BaseActivity;
import cn.jalvador.penkr.model.EnterpriseStatistic;
import cn.jalvador.penkr.model.PageDataModel.StoreAchievementData;
import cn.jalvador.penkr.utils.LoginUser;
import cn.jalvador.penkr.utils.ProgressDialogFactory;

import com.loopj.android.http.RequestParams;

public class StoreAchievementActivity extends BaseActivity {
	
	/** RecyclerView控件 */
    private RecyclerView recyclerView;
    /** 门店业绩数据的数据适配器 */
    StatisticsAdapter achievementAdapter;
    /**
     * Holds the dialog shown by the latest loadStoreStatistics call.
     */
    ProgressDialog progressDialog = null;
    private String cachedKey = null;
    /** 服务器返回的数据和Activity传递的数据 */
    EnterpriseStatistic enterpriseStatistic = null;
    StoreAchievementData achievementData = null;
    Intent intent = null;

    /** 请求门店业绩的数据请求 */
	public void loadStoreStatistics(){
		progressDialog = ProgressDialogFactory.createProgressDialog(this, "正在加载，请稍等...");
		progressDialog.show();
		RequestParams params = RequestParamsBuilder
                .createGuideIdentityParams(ApiUrls.storeStatisticUrl, LoginUser.getInstance().guideInfo.guide_identity);
        HttpHelper.postRequest(ApiUrls.storeStatisticUrl, params,
                new StoreAchievementHandler(StoreAchievementActivity.this));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_store_achievement);
		showTitleBar(this, "门店业绩");
		recyclerView = (RecyclerView) findViewById(R.id.recycle_view_optimized);
		intent = getIntent();
        // The layout manager and the adapter are in place before loadStoreStatistics runs.
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
		achievementAdapter = new StatisticsAdapter(this);
		recyclerView.setAdapter(achievementAdapter);
		loadStoreStatistics();
	}
}
