/*
 * Shows one customer's profile and lets it be edited; the customer is named by the "user_identity"
 * extra. Without an identity, onCreate shows a toast and finishes. With one, it binds the views,
 * starts a server load through loadUser, and meanwhile shows either the JSON cached in preferences
 * under that identity or the User passed in the intent. bindUser fills the views and attaches the
 * click listeners. Gender and birthday changes are posted directly through updateGenderOrBirthday.
 * Remark, alias, phone, address and tag edits come back through onActivityResult, matched by their
 * request codes. A type of "2" leaves the text fields without edit listeners and colours the
 * favorite button red from the start.
 */
package cn.jalvador.penkr.activity;

import android.annotation.TargetApi;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jalvador.library.http.ApiUrls;
import cn.jalvador.library.http.HttpHelper;
import cn.jalvador.library.http.RequestParamsBuilder;
import cn.jalvador.library.image.ImageDisplayHelper;
import cn.jalvador.library.util.JsonParser;
import cn.jalvador.library.util.PrefUtils;
import cn.jalvador.library.view.tag.TagBinder;
import cn.jalvador.penkr.R;
import cn.jalvador.penkr.common.BaseActivity;
import cn.jalvador.penkr.model.CustomOrderInfo;
import cn.jalvador.penkr.model.PageDataModel.TagInfo;
import cn.jalvador.penkr.model.User;
import cn.jalvador.penkr.utils.ProgressDialogFactory;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class CustomerInfoActivity extends BaseActivity {

    ProgressDialog progressDialog = null;

    /**
     * Sent as the customer key with every load, favorite toggle and profile edit in this activity.
     */
    String userIdentity = null;  // 客户标识
    private String pendingType = null;
    String type = "";
    User user;
    /**
     * Request codes 6 to 9 are the same numbers that EditingActivity treats as the remark, phone,
     * alias and address field codes; 10 is used for the tag list.
     */
    int remarkRequestCode = 6;
    int phoneRequestCode = 7;
    int aliasRequestCode = 8;
    int addressRequestCode = 9;
    int tagRequestCode = 10;
    String remarkTitle = null;
    String aliasTitle = null;
    String phoneTitle = null;
    String addressTitle = null;
    String pickedBirthday = null;
    private TextView nicknameView = null;
    TextView sexView = null;  // 性别
    TextView birthdayView = null;
    TextView addressView = null;
    TextView phoneView = null;
    TextView aliasView = null;
    TextView remarkView = null;
    private Button chatButton = null;
    ImageView sexIcon = null;   // 性别图标
    private ImageView avatarView = null;
    private Button favoriteButton = null;  // 收藏按钮
    private RelativeLayout tagRow;
    private LinearLayout orderLayout;   // 订单记录入口
    private TextView orderTotalView;
    private TextView orderAmountView;
    List<TagInfo> tags = new ArrayList<>();   // 标签列表

    /**
     * Adds a leading zero to values of 9 or less, so 7 gives "07" and 12 gives "12".
     */
    String formatTwoDigits(int num) {

        return (num > 9 ? (num + "") : ("0" + num));
    }

    /**
     * Starts the picker at the date in the view's text, or at today if the view is empty. The text
     * is split on "-" and needs at least three numeric parts; otherwise parseInt throws or the
     * array index fails.
     */
    @TargetApi(11)
    void showDatePicker(final TextView tv) {

        String val = tv.getText().toString();
        int year = 0;
        int monthOfYear = 0;
        int dayOfMonth = 0;

        if (val.length() > 0) {

            String[] vals = val.split("-");

            year = Integer.parseInt(vals[0]);
            // DatePicker months start at 0, so "1990-05-17" opens at year 1990, month index 4, day
            // 17.
            monthOfYear = Integer.parseInt(vals[1]) - 1;
            dayOfMonth = Integer.parseInt(vals[2]);

        } else {

            // When the view is empty, the picker opens at the current date read from a Calendar
            // for the China locale.
            Calendar calendar = Calendar.getInstance(Locale.CHINA);
            calendar.setTime(new Date());
            year = calendar.get(Calendar.YEAR);
            monthOfYear = calendar.get(Calendar.MONTH);
            dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);
        }

        // The dialog gets no date-set callback; the chosen date is read instead by the positive
        // button's listener, which is given the DatePicker.
        final DatePickerDialog datePickerDialog = new DatePickerDialog(this, null, year, monthOfYear, dayOfMonth);
        final DatePicker datePicker = datePickerDialog.getDatePicker();

        // The latest selectable date is the current moment, so a future birthday cannot be picked.
        datePicker.setMaxDate(System.currentTimeMillis());

        datePickerDialog.setButton(DialogInterface.BUTTON_POSITIVE, "确定", new BirthdaySetListener(this, datePicker));

        datePickerDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "取消", new EmptyDialogListener(this));

        datePickerDialog.show();
    }

    /**
     * Does nothing when user is null, for example when there is no cached JSON and no "user"
     * extra. Otherwise the sex and is_favorite fields must be non-null, or the equals calls throw.
     */
    void bindUser(User user, CustomOrderInfo orderInfo) {
        if (user != null) {
            nicknameView.setText(user.nickname);
            phoneView.setText(user.phone());
            remarkView.setText(user.remark());
            aliasView.setText(user.alias());
            String sex = user.sex;
            // Only sex "2" selects the female icon and text; every other value, "0" included, is
            // shown as male.
            sexIcon.setImageResource(sex.equals("2") ? R.drawable.icon_female : R.drawable.icon_male);
            sexView.setText(sex.equals("2") ? "女" : "男");
            // The last argument is false only for sex "1"; every other value passes true.
            ImageDisplayHelper.displayRoundedImage(user.avatar_url, avatarView, 8, !user.sex.equals("1"));
            birthdayView.setText(user.birthday());
            addressView.setText(user.addr());

            // 仅 CRM 客户显示订单记录入口
            if (TextUtils.equals(user.source, "CRM")) {
                orderLayout.setVisibility(View.VISIBLE);

                // onCreate always passes null here, so the order totals stay unset until a caller
                // passes order info.
                if (orderInfo != null) {
                    orderTotalView.setText(orderInfo.orderTotal);
                    String totalText = getString(R.string.order_total);
                    // The translated label is wrapped in small grey font and the raw amount is
                    // appended after it, for example the label followed by "128.00".
                    String amountHtml = "<small><font color='#818181' size='12'>" + totalText +
                            "</font></small>" + orderInfo.orderAmountTotal;
                    orderAmountView.setText(Html.fromHtml(amountHtml));
                }

            } else {
                orderLayout.setVisibility(View.GONE);
            }

            avatarView.setOnClickListener(new CustomerAvatarClickListener(this, user));

            // "0" means not a favorite; any other value gets the cancel text and red background,
            // the same styling showFavoriteState uses.
            if (user.is_favorite.equals("0")) {
                favoriteButton.setText(getString(R.string.add_favorite));
                favoriteButton.setBackgroundResource(R.drawable.btn_favorite_add);
            } else {
                favoriteButton.setText(getString(R.string.cancel_favorite));
                favoriteButton.setBackgroundColor(getResources().getColor(R.color.material_red_700));
            }

            // The listeners are attached again on every bind so that they hold the latest User
            // object.
            favoriteButton.setOnClickListener(new FavoriteClickListener(this, user));
            chatButton.setOnClickListener(new ChatClickListener(this, user));
            orderLayout.setOnClickListener(new OrderListClickListener(this));
            sexView.setOnClickListener(new GenderClickListener(this));
            birthdayView.setOnClickListener(new BirthdayClickListener(this));
            tagRow.setOnClickListener(new CustomerTagClickListener(this));
        }
    }

    /**
     * Sends only gender and birthday; the other profile fields go as null. The response handler is
     * given the gender that was sent.
     */
    void updateGenderOrBirthday(String gender, String birthday) {
        HttpHelper.postRequest(ApiUrls.userEditUrl,
                RequestParamsBuilder.createUserInfoParams(ApiUrls.userEditUrl, userIdentity, null, null, null,
                        gender, birthday, null),
                new GenderUpdateResponseHandler(this, this, gender));
    }

    /**
     * favoriteButton is assigned only when onCreate finds a user identity, which is why it is
     * checked for null here.
     */
    void showFavoriteState(boolean favorite) {

        if (favoriteButton != null) {
            favoriteButton.setText(favorite ? getString(R.string.cancel_favorite) : getString(R.string.add_favorite));

            if (favorite) {
                favoriteButton.setBackgroundColor(getResources().getColor(R.color.material_red_700));
            } else {
                favoriteButton.setBackgroundResource(R.drawable.btn_favorite_add);
            }
        }
    }

    /**
     * The progress dialog is shown only if it already exists; onCreate creates it just before its
     * first call.
     */
    public void loadUser(String userIdentity) {

        if (progressDialog != null) {
            progressDialog.show();
        }

        HttpHelper.postRequest(ApiUrls.userIndexUrl,
                RequestParamsBuilder.createUserIdentityRequestParams(ApiUrls.userIndexUrl, userIdentity),
                new CustomerInfoLoadCallback(this, this));
    }

    /**
     * Posts the identity to the favorite endpoint. CustomerFavoriteCallback receives this activity
     * and handles the reply.
     */
    public void toggleFavorite(String userIdentity) {

        if (progressDialog != null) {
            progressDialog.show();
        }

        HttpHelper.postRequest(ApiUrls.favoriteUrl,
                RequestParamsBuilder.createUserIdentityQueryParams(ApiUrls.favoriteUrl, userIdentity),
                new CustomerFavoriteCallback(this, this));
    }

    public void setEditListeners() {

        // A null type attaches no edit listeners either, so only a non-null type other than "2"
        // makes remark, alias, phone and address editable.
        if (type != null && !type.equals("2")) {

            remarkView.setOnClickListener(new RemarkEditClickListener(this));
            aliasView.setOnClickListener(new AliasEditClickListener(this));
            phoneView.setOnClickListener(new PhoneEditClickListener(this));
            addressView.setOnClickListener(new AddressEditClickListener(this));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Each branch acts only when the result is RESULT_OK and data is non-null, and it shows
        // the returned "content" extra in the matching view.
        if (requestCode == remarkRequestCode && resultCode == RESULT_OK) {

            if (data != null) {

                String remark = data.getStringExtra("content");
                remarkView.setText(remark);
            }

        } else if (requestCode == aliasRequestCode && resultCode == RESULT_OK) {

            if (data != null) {

                String alias = data.getStringExtra("content");
                aliasView.setText(alias);
            }

        } else if (requestCode == phoneRequestCode && resultCode == RESULT_OK) {

            if (data != null) {
                String phone = data.getStringExtra("content");
                phoneView.setText(phone);
            }

        } else if (requestCode == addressRequestCode && resultCode == RESULT_OK) {

            if (data != null) {

                String address = data.getStringExtra("content");
                addressView.setText(address);
            }

        } else if (requestCode == tagRequestCode && resultCode == RESULT_OK) {

            if (data != null) {

                @SuppressWarnings("unchecked")
                List<TagInfo> tagList = (List<TagInfo>) data.getSerializableExtra("taglist");

                // Clearing and refilling keeps the same tags list instance. A null "taglist" extra
                // would make addAll throw.
                tags.clear();
                tags.addAll(tagList);

                new TagBinder(this, null).bind(tagList);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customer_info);
        showTitleBar(this, getString(R.string.user_info));

        Intent intent = this.getIntent();
        userIdentity = intent.getStringExtra("user_identity");
        // Can be null; setEditListeners and the favorite-button colouring below both depend on it.
        type = intent.getStringExtra("type");
        User extraUser = (User) intent.getSerializableExtra("user");

        if (userIdentity != null) {  // 只有userIdentity不为null才进行下一步

            tagRow = (RelativeLayout) findViewById(R.id.row_user_tags);
            nicknameView = (TextView) findViewById(R.id.nick_name);
            phoneView = (TextView) this.findViewById(R.id.txt_phone);
            aliasView = (TextView) this.findViewById(R.id.txt_alias);
            remarkView = (TextView) this.findViewById(R.id.txt_remark);
            sexView = (TextView) this.findViewById(R.id.txt_sex); // 性别
            birthdayView = (TextView) this.findViewById(R.id.txt_birthday);
            addressView = (TextView) this.findViewById(R.id.txt_address);
            orderLayout = (LinearLayout) findViewById(R.id.order_layout);   // 订单记录入口布局
            orderTotalView = (TextView) findViewById(R.id.order_total);
            orderAmountView = (TextView) findViewById(R.id.order_total_amount);
            // The chat button is found under the btn_editing_tags id.
            chatButton = (Button) findViewById(R.id.btn_editing_tags);
            sexIcon = (ImageView) this.findViewById(R.id.sex_icon);      // 性别图标
            avatarView = (ImageView) this.findViewById(R.id.user_avatar);
            favoriteButton = (Button) this.findViewById(R.id.btn_favorite);

            // The button turns red before any data is loaded; bindUser restyles it later from
            // is_favorite.
            if (type != null && type.equals("2")) {

                favoriteButton.setBackgroundColor(getResources().getColor(R.color.material_red_700));
            }

            // The dialog must exist before loadUser runs, because loadUser shows it only when it
            // is non-null.
            progressDialog = ProgressDialogFactory.createProgressDialog(this, this.getString(R.string.loading));
            this.loadUser(userIdentity);

            // Cached JSON is shown straight away while the server request is in flight. If nothing
            // is cached, the intent's User is used, and that may be null, in which case bindUser
            // does nothing.
            final String cachedUserJson = PrefUtils.getString(this, userIdentity);

            if (cachedUserJson != null) {
                bindUser(JsonParser.fromJson(cachedUserJson, User.class), null);
            } else {
                bindUser(extraUser, null);
            }

            // This depends only on type, not on whether bindUser had a user to show.
            setEditListeners();

        } else {

            Toast.makeText(CustomerInfoActivity.this, R.string.params_error, Toast.LENGTH_SHORT).show();
            finish();
        }
    }
}
