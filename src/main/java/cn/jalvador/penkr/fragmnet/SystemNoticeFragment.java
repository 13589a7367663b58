/*
 * Shows a notice list made up of placeholder Notice objects. onCreateView inflates the layout, and
 * initViews finds the views, pads notices to 10 entries and hands the list to a NoticeAdapter. No
 * notices are loaded in this class, and the refresh layout is only looked up.
 */
package cn.jalvador.penkr.fragmnet;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import cn.jalvador.penkr.R;
import cn.jalvador.penkr.adapter.NoticeAdapter;
import cn.jalvador.penkr.common.BaseFragment;
import cn.jalvador.penkr.model.Notice;

import java.util.ArrayList;
import java.util.List;

/*
*
* 通知
*
* */
public class SystemNoticeFragment extends BaseFragment {


    private RelativeLayout rootLayout;
    private SwipeRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private NoticeAdapter noticeAdapter;
    /**
     * notices lives as long as the fragment instance, so a rebuilt view reuses the same list. The
     * padding loop starts at its current size and adds nothing once it holds 10.
     */
    private List<Notice> notices = new ArrayList<>();
    private void initViews(View rootView) {
        rootLayout = (RelativeLayout) rootView.findViewById(R.id.rv_down_root);
        refreshLayout = (SwipeRefreshLayout)rootView.findViewById(R.id.swipe_refresh_layout);
        recyclerView = (RecyclerView)rootView.findViewById(R.id.rv_down_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        noticeAdapter = new NoticeAdapter(getActivity());
        // Fills the list up to 10 blank notices, so the list always shows 10 rows.
        for (int i=notices.size();i<10;i++) {
            notices.add(new Notice());
        }
        noticeAdapter.setNotices(notices);
        recyclerView.setAdapter(noticeAdapter);

    }

    /**
     * The arguments are an empty bundle, so onCreate finds a bundle but reads nothing from it.
     */
    public static SystemNoticeFragment newInstance() {
        SystemNoticeFragment fragment = new SystemNoticeFragment();
        Bundle args = new Bundle();

        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (null != bundle) {

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflating with the container and false takes layout params from the parent without
        // attaching; the fragment manager attaches the returned view.
        View itemView = inflater.inflate(R.layout.fragment_system_notice, container, false);
        initViews(itemView);
        return itemView;
    }

    
}
