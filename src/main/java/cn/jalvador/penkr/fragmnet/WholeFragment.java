/*
 * Shows sales, user and order totals for a store or a guide, above a ViewPager of child fragments.
 * newInstance passes an id through the arguments, and onCreate reads it into filterId. loadDetail
 * picks the store or guide URL from the login and filterId and hands the reply to
 * StaffInfoResponseHandler. showDetail is package-visible and fills the six figures from a
 * FeatDetailInfo. The pager is built on the fragments list, which is shared with
 * WholePagerAdapter.
 */
package cn.jalvador.penkr.fragmnet;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.jalvador.library.http.ApiUrls;
import cn.jalvador.library.http.HttpHelper;
import cn.jalvador.library.http.RequestParamsBuilder;
import cn.jalvador.library.util.Logger;
import cn.jalvador.library.util.NumberFormatUtils;
import cn.jalvador.library.util.TextSpanUtils;
import cn.jalvador.penkr.R;
import cn.jalvador.penkr.common.BaseFragment;
import cn.jalvador.penkr.model.FeatDetailInfo;
import cn.jalvador.penkr.utils.LoginUser;
import cn.jalvador.penkr.utils.ProgressDialogFactory;

import java.util.ArrayList;
import java.util.List;

/**
 *
 * 店铺详情
 */
public class WholeFragment extends BaseFragment {
    private ViewPager viewPager;

    WholePagerAdapter pagerAdapter;


    private TextView salesTodayText, salesAllText, usersTodayText, usersAllText, ordersTodayText, ordersAllText;

    ImageView topImage, maskImage;

    /**
     * fragments starts empty and is the same list given to WholePagerAdapter, so the pages depend
     * on what is put into it.
     */
    List<Fragment> fragments = new ArrayList<>();

    ProgressDialog progressDialog = null;
    /**
     * If newInstance is given null, getString returns null, and filterId.equals in loadDetail then
     * throws.
     */
    private String filterId = "";
    public static WholeFragment newInstance(String filterId) {
        WholeFragment fragment = new WholeFragment();
        Bundle args = new Bundle();
        args.putString("id", filterId);
        fragment.setArguments(args);
        return fragment;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
             filterId = bundle.getString("id");
        }
    }

    /**
     * This must run after onCreateView, because it writes to text views that are found there and
     * are null before.
     */
    final void showDetail(FeatDetailInfo info) {
        // The sales figures are shown with thousands grouping and a "¥ " prefix, drawn in two
        // colours by TextSpanUtils.
        salesTodayText.setText(TextSpanUtils.twoColorText("¥ " + NumberFormatUtils.formatThousands(info.sales_today), getResources().getColor(R.color.wancheng_red), getResources().getColor(R.color.lishitext_red)));
        usersTodayText.setText(info.users_today);

        salesAllText.setText(TextSpanUtils.twoColorText("¥ " + NumberFormatUtils.formatThousands(info.sales_all), getResources().getColor(R.color.topviewtitlebg_color), getResources().getColor(R.color.salesAllText_color)));
        usersAllText.setText(info.users_all);


        ordersTodayText.setText(info.orders_today);
        ordersAllText.setText(info.orders_all);

    }

    private void loadDetail() {
        progressDialog = ProgressDialogFactory.createProgressDialog(getActivity(), "正在加载，请稍等...");
        progressDialog.show();
        String url;
        //判断如果当前数据是当前用户的显示为店铺的数据  //下拉列表传过来的id为空也显示为店铺数据
        if (LoginUser.getInstance().guideInfo.is_leader.equals("1") && filterId.equals("")) {
            url = ApiUrls.featStoreUrl;
        } else {
            url = ApiUrls.featGuideUrl;
        }
        Logger.instance.debug("信息==." + filterId);
        Logger.instance.debug("url信息==." + url);

        HttpHelper.postRequest(url, RequestParamsBuilder.createGuideIdentityParams(url, filterId.equals("") ? LoginUser.getInstance().guideInfo.guide_identity : filterId), new StaffInfoResponseHandler(WholeFragment.this, getActivity()));

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)  {
        View itemView = inflater.inflate(R.layout.fragment_whole, null);
        viewPager = (ViewPager) itemView.findViewById(R.id.whole_viewpager);

        topImage = (ImageView) itemView.findViewById(R.id.topImageView);
        maskImage = (ImageView) itemView.findViewById(R.id.maskImageView);
        // An alpha of 100 on the 0–255 scale makes the mask background about 39% opaque.
        maskImage.getBackground().setAlpha(100);
        salesTodayText = (TextView) itemView.findViewById(R.id.salesTodayText);
        salesAllText = (TextView) itemView.findViewById(R.id.salesAllText);
        usersTodayText = (TextView) itemView.findViewById(R.id.usersTodayText);

        usersAllText = (TextView) itemView.findViewById(R.id.usersAllText);
        ordersTodayText = (TextView) itemView.findViewById(R.id.ordersTodayText);
        ordersAllText = (TextView) itemView.findViewById(R.id.ordersAllText);

        // The child fragment manager is used so that pager pages belong to this fragment rather
        // than to the activity.
        pagerAdapter = new WholePagerAdapter(WholeFragment.this, getChildFragmentManager(), fragments);

        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(0);
        // Two pages on each side of the current one stay created, so a pager of three pages never
        // destroys any.
        viewPager.setOffscreenPageLimit(2);
        viewPager.addOnPageChangeListener(new WholePageChangeListener(this));

        // Loading starts only once all six text views are found, since showDetail writes to them.
        loadDetail();
        return itemView;

    }
}
