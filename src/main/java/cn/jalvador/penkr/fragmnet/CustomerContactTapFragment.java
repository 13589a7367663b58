/*
 * Shows contacts of list type 0 with an alphabetical side bar. onCreateView builds the list and
 * side bar, starts the request with a CustomerAllResponseHandler given this fragment, and
 * registers with RefreshNotifier. onContactsLoaded publishes the loaded users to
 * MyEaseConversationListFragment.chatUsers, caches the whole reply in preferences and fires
 * notifier code 10008. Codes 10005 or 10010 trigger a reload.
 */
package cn.jalvador.penkr.fragmnet;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jalvador.library.http.ApiUrls;
import cn.jalvador.library.http.HttpHelper;
import cn.jalvador.library.http.RequestParamsBuilder;
import cn.jalvador.library.util.JsonParser;
import cn.jalvador.library.util.Logger;
import cn.jalvador.library.util.PrefUtils;
import cn.jalvador.library.view.IndexedSideBar;
import cn.jalvador.penkr.R;
import cn.jalvador.penkr.activity.CustomerInfoActivity;
import cn.jalvador.penkr.adapter.UserAdapter;
import cn.jalvador.penkr.adapter.UserItemListener;
import cn.jalvador.penkr.common.BaseFragment;
import cn.jalvador.penkr.easeui.custom.MyEaseConversationListFragment;
import cn.jalvador.penkr.model.PageDataModel.CustomerData;
import cn.jalvador.penkr.model.User;
import cn.jalvador.penkr.utils.RefreshNotifier;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

public class CustomerContactTapFragment extends BaseFragment implements UserItemListener, Observer {

    List<User> users=new ArrayList<>();//list
    RecyclerView recyclerView=null;
    UserAdapter adapter=null;
	private IndexedSideBar sideBar = null;
	private TextView overlayText = null;


    private void loadAllContacts() {
        HttpHelper.postRequest(ApiUrls.userListUrl,RequestParamsBuilder.createTypeParams(ApiUrls.userListUrl,0),
                new CustomerAllResponseHandler(this, getActivity()));
    }


    @Override
    public void onItemClick(int position) {
        // Only a null list is guarded; position must still be a valid index into users.
        if(this.users!=null) {
            Intent intent = new Intent(getActivity(), CustomerInfoActivity.class);
            intent.putExtra("user_identity", users.get(position).user_identity);
            // The extras carry the id, the type string "1" and the User object itself, so User has
            // to be a type an Intent extra accepts.
            intent.putExtra("type", "1");
            intent.putExtra("user", users.get(position));
            //跳转到客户资料activity
            startActivity(intent);
        }
    }

    @Override
    public void onItemLongClick(int position) {

    }
    public void onContactsLoaded(CustomerData model){
        MyEaseConversationListFragment.chatUsers=model.users;
		if(model!=null) {
			// The reply is cached as JSON, then as Base64 with default flags, under the preference
			// key "all_contacts"; a reader must reverse both steps.
			String json = JsonParser.toJson(model);
			byte[] data = json.getBytes();
			String base64 = Base64.encodeToString(data, Base64.DEFAULT);
			PrefUtils.putString(this.getActivity(), "all_contacts", base64);
		}
        // This is sent even when model is null, and after any caching, so listeners can read the
        // stored copy.
        RefreshNotifier.getInstance().notifyEvent(10008);

    }
	public void normalizeNicknames(){
		if(this.users==null||this.users.size()==0)
			return;
		for(int i=0;i<this.users.size();i++) {
			// TextUtils.isEmpty covers both null and "", so after this loop every user has a
			// non-empty nickname_py; for example, "" becomes "#".
			if (TextUtils.isEmpty(this.users.get(i).nickname_py)) {
				User user = this.users.get(i);
				user.nickname_py = "#";
				this.users.set(i,user);
			}
		}
    }

	@Override
	public View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		Logger.instance.debug("全部");
		LinearLayout view=(LinearLayout) inflater.inflate(R.layout.fragment_customer_contact, null);
        recyclerView=(RecyclerView)view.findViewById(R.id.rvAllContacts);
        recyclerView.setLayoutManager(new LinearLayoutManager(this.getActivity()));
        // The second argument differs from the focus and new tabs, which use the one-argument
        // constructor.
        adapter=new UserAdapter(this.getActivity(), true);
        adapter.setListener(this);
        recyclerView.setAdapter(adapter);
        sideBar = (IndexedSideBar) view.findViewById(R.id.sideBar);
        overlayText = (TextView) view.findViewById(R.id.overlay_text);
		// The side bar shows the touched letter in overlayText, and CustomerIndexListener receives
		// this fragment to handle letter changes.
		sideBar.setTextView(overlayText);
        sideBar.setOnTouchingLetterChangedListener(new CustomerIndexListener(this));
        this.loadAllContacts();
        // Registered here and removed only in onDestroy, so between onDestroyView and onDestroy an
        // update can still start a load.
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
        Logger.instance.debug("onDestroyView全部");
    }

    @Override
    public void update(Observable observable, Object data) {
        // Code 10010 is also handled by the focus and new tabs, so one notification reloads all
        // three lists.
        if(RefreshNotifier.isPending(10005)||RefreshNotifier.isPending(10010)) {
            this.loadAllContacts();
            Logger.instance.debug("refresh all contacts fragment..........");
        }
    }
}
