/*
 * Shows the logged-in guide's store name and a paged list of guide performance data with
 * pull-to-refresh. onCreateView builds the list, wires PersonalScrollListener and
 * GuideFeatAdapter, then loads page 1. loadPage sets loading, shows a progress dialog and posts to
 * featGuidesUrl with an AchievementResponseHandler that is told the page number. guideFeats,
 * pageNumber, loading and the dialog are package-visible fields, open to the helper classes in
 * this package.
 */
package cn.jalvador.penkr.fragmnet;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.jalvador.library.http.ApiUrls;
import cn.jalvador.library.http.HttpHelper;
import cn.jalvador.library.http.RequestParamsBuilder;
import cn.jalvador.penkr.R;
import cn.jalvador.penkr.common.BaseFragment;
import cn.jalvador.penkr.model.GuideFeatInfo;
import cn.jalvador.penkr.utils.LoginUser;
import cn.jalvador.penkr.utils.ProgressDialogFactory;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页我的导购
 */
public class PersonalFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {


    private RecyclerView recyclerView;

    RecyclerView.LayoutManager layoutManager;

    ProgressDialog progressDialog = null;

    TextView summaryText;

    private TextView storeNameText;

    private GuideItemCallback listAdapter = null;

    /**
     * loadPage sets this true, and nothing in this class sets it back to false.
     */
    boolean loading = false;

    /**
     * 分页加载导购业绩数据
     */
    final void loadPage(int pageNumber, int pageSize) {
        // loading is set before posting, so a refresh during the request does not send a second
        // one.
        loading = true;
        // Each call replaces progressDialog with a new dialog.
        progressDialog = ProgressDialogFactory.createProgressDialog(getActivity(), "正在加载，请稍等...");
        progressDialog.show();
        HttpHelper.postRequest(ApiUrls.featGuidesUrl, RequestParamsBuilder.createPageLimitParams(ApiUrls.featGuidesUrl, pageSize, pageNumber), new AchievementResponseHandler(PersonalFragment.this, getActivity(), pageNumber));
    }

    GuideFeatAdapter adapter = null;
    SwipeRefreshLayout refreshLayout = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View itemView = inflater.inflate(R.layout.fragment_personal, null);
        recyclerView = (RecyclerView) itemView.findViewById(R.id.rvGuideList);
        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);

        summaryText = (TextView) itemView.findViewById(R.id.summaryText);
        storeNameText = (TextView) itemView.findViewById(R.id.storeNameText);
        // LoginUser must already hold guideInfo when the view is built; a null guideInfo throws
        // here.
        storeNameText.setText(LoginUser.getInstance().guideInfo.store_name);
        recyclerView.setOnScrollListener(new PersonalScrollListener(this));

        refreshLayout = (SwipeRefreshLayout) itemView.findViewById(R.id.store_room_refresh_layout);
        refreshLayout.setColorSchemeResources(android.R.color.holo_purple,
                android.R.color.holo_blue_bright,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);
        refreshLayout.setOnRefreshListener(this);

        adapter = new GuideFeatAdapter(this);
        recyclerView.setAdapter(adapter);

        // Field initialisers run before onCreateView even though they are declared below it, so
        // this first load asks for page 1 with 20 items.
        loadPage(pageNumber, pageSize);
        return itemView;
    }

    int pageNumber = 1;
    int pageSize = 20;
    List<GuideFeatInfo> guideFeats = new ArrayList<>();
    int lastVisiblePosition;

    @Override
    public void onRefresh() {
        // The list is emptied and the page reset even while a load is running; in that case no new
        // request is sent.
        pageNumber = 1;
        guideFeats.clear();
        adapter.notifyDataSetChanged();
        if (!loading) {
            loadPage(pageNumber, pageSize);
        }
    }
}
