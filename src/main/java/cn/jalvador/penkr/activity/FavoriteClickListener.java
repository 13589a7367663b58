package cn.jalvador.penkr.activity;

import android.view.View;

import cn.jalvador.penkr.model.User;

class FavoriteClickListener  implements View.OnClickListener{
    final CustomerInfoActivity activity;

    final User user;

    FavoriteClickListener(CustomerInfoActivity activity, User user){
        this.activity=activity;
        this.user=user;
    }

    /**
     * The favourite is toggled only when the type is set and is not "2"; a null type blocks it.
     */
    @Override
    public void onClick(View v) {
        // Checking for null first keeps equals from being called on a null type. The toggle is
        // keyed by user_identity.
        if (activity.type != null && !activity.type.equals("2")) {
            activity.toggleFavorite(user.user_identity);
        }
    }
}
