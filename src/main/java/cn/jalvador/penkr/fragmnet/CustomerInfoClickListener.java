/*
 * Opens the customer info change screen when clicked, passing the fragment's current guide info as
 * a serializable extra under the key "guideInfo".
 */
package cn.jalvador.penkr.fragmnet;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.jalvador.penkr.activity.CustomerInfoChangeActivity;

class CustomerInfoClickListener implements View.OnClickListener {
    final MeCenterFragment fragment;

    CustomerInfoClickListener(MeCenterFragment meCenterFragment) {
        fragment = meCenterFragment;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(fragment.getActivity(), CustomerInfoChangeActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("guideInfo", fragment.guideInfo);
        intent.putExtras(bundle);
        // The activity starts this screen, not the fragment, so any result goes back to the
        // activity.
        fragment.getActivity().startActivity(intent);
    }
}
