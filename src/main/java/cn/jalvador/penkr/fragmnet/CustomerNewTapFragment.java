/*
 * Shows contacts of list type 2 from the user-list endpoint. onCreateView builds the list,
 * requests it with a CustomerNewResponseHandler given this fragment, and registers with
 * RefreshNotifier so that codes 10004 or 10010 reload it. Clicking a row opens
 * CustomerInfoActivity with that user.
 */
package cn.jalvador.penkr.fragmnet;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import cn.jalvador.library.http.ApiUrls;
import cn.jalvador.library.http.HttpHelper;
import cn.jalvador.library.http.RequestParamsBuilder;
import cn.jalvador.library.util.Logger;
import cn.jalvador.penkr.R;
import cn.jalvador.penkr.activity.CustomerInfoActivity;
import cn.jalvador.penkr.adapter.UserAdapter;
import cn.jalvador.penkr.adapter.UserItemListener;
import cn.jalvador.penkr.common.BaseFragment;
import cn.jalvador.penkr.model.User;
import cn.jalvador.penkr.utils.RefreshNotifier;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

public class CustomerNewTapFragment extends BaseFragment implements UserItemListener, Observer {
    private RecyclerView recyclerView=null;
    UserAdapter adapter=null;
    List<User> users=new ArrayList<>();

    private void loadNewContacts() {
        // Type 2 is what sets this tab apart from the all (0) and focus (1) tabs, which post to
        // the same URL.
        HttpHelper.postRequest(ApiUrls.userListUrl, RequestParamsBuilder.createTypeParams(ApiUrls.userListUrl, 2),
                new CustomerNewResponseHandler(this, getActivity()));
    }

    @Override
    public void onItemClick(int position) {
        // Only a null list is guarded; position must still be a valid index into users.
        if(this.users!=null) {
            Intent intent = new Intent(getActivity(), CustomerInfoActivity.class);
            intent.putExtra("user_identity", users.get(position).user_identity);
            intent.putExtra("type", "1");
            // The User object travels in the Intent alongside its user_identity and the string
            // type "1".
            intent.putExtra("user", users.get(position));
            //跳转到客户资料activity
            startActivity(intent);
        }
    }
    @Override
    public void onItemLongClick(int position) {

    }


    @Override
	public View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		Logger.instance.debug("新客");
		LinearLayout view=(LinearLayout) inflater.inflate(R.layout.fragment_customer_new, null);
        // The id rvFocusList is looked up in fragment_customer_new, so that layout must contain a
        // view with this id.
        recyclerView=(RecyclerView)view.findViewById(R.id.rvFocusList);
        recyclerView.setLayoutManager(new LinearLayoutManager(this.getActivity()));
        adapter=new UserAdapter(this.getActivity());
        adapter.setListener(this);
        recyclerView.setAdapter(adapter);
        this.loadNewContacts();

        // Registered after the first load and removed only in onDestroy, so updates may arrive
        // after onDestroyView.
        RefreshNotifier.getInstance().addObserver(this);
        return view;
	}

    @Override
    public void onDestroy() {
        super.onDestroy();
        RefreshNotifier.getInstance().deleteObserver(this); //解除观察者
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Logger.instance.debug("onDestroyView新客");
    }


    @Override
    public void update(Observable observable, Object data) {
        // Code 10010 triggers this reload together with the focus and all-contacts tabs.
        if(RefreshNotifier.isPending(10004)||RefreshNotifier.isPending(10010)) {
            this.loadNewContacts();
            Logger.instance.debug("refresh new contacts fragment..........");
        }
    }
}
