/*
 * Displays a guide's profile card with a QR code image. onCreate sets the layout and title, then
 * loadUcenterData shows a progress dialog and posts a user-centre request handled by
 * UcenterDataHandler. showGuideInfo fills the name, role, gender icon, avatar, store name and QR
 * image from a GuideInfo and adds a share button. It reads the role from the ucenterData field, so
 * that field must be set before the call.
 */
package cn.jalvador.penkr.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import cn.jalvador.library.http.ApiUrls;
import cn.jalvador.library.http.HttpHelper;
import cn.jalvador.library.image.ImageDisplayHelper;
import cn.jalvador.penkr.R;
import cn.jalvador.penkr.common.BaseActivity;
import cn.jalvador.penkr.model.GuideInfo;
import cn.jalvador.penkr.model.PageDataModel.UcenterData;
import cn.jalvador.penkr.utils.ProgressDialogFactory;
import cn.jalvador.penkr.utils.ShareHelper;

public class TwoDimensionCodeActivity extends BaseActivity {
	ProgressDialog progressDialog = null;
	UcenterData ucenterData = null;
	private ImageView avatarView = null;
	private TextView nameView = null;
	private TextView roleView = null;
	private ImageView genderIconView = null;
	private TextView storeNameView = null;
	ImageView qrCodeView = null;
	GuideInfo guideInfo = null;
	ShareHelper shareHelper = null;
	public void showGuideInfo(GuideInfo guideInfo) {
		avatarView = (ImageView) findViewById(R.id.imageView_avatar);
		nameView = (TextView) findViewById(R.id.TextView_name);
		roleView = (TextView) findViewById(R.id.TextView_Role);
		genderIconView = (ImageView) findViewById(R.id.imageview_Gender);
		storeNameView = (TextView) findViewById(R.id.textView_locate);
		qrCodeView = (ImageView) findViewById(R.id.imageview_TwoDimessionCode);
		
		// An empty nickname falls back to guide_name, and the chosen name is also given to the
		// share listener.
		String userName = guideInfo.nickname;
		if(TextUtils.isEmpty(userName)){
			userName = guideInfo.guide_name;
		}
		showActionButton(R.drawable.title_action_share, new GuideShareClickListener(this, guideInfo,userName));
		
		if(guideInfo != null){
			nameView.setText(userName);
			// The role comes from ucenterData.guideInfo, not the parameter: is_leader 0 gives the
			// first label and any other number the second. A non-numeric value makes parseInt
			// throw.
			roleView.setText(Integer.parseInt(ucenterData.guideInfo.is_leader) == 0 ? "导购员" : "店长");
			
			// sex 1 uses the boy icons and a false last argument; 2 and 0 use the girl icons and
			// true; any other value leaves the avatar and icon unset.
			if(guideInfo.sex.equals("1")){
				ImageDisplayHelper.displayRoundedImage(guideInfo.avatar_url, avatarView, 20, false);
				if(Integer.parseInt(ucenterData.guideInfo.is_leader) == 0){
					genderIconView.setImageResource(R.drawable.ic_boy_jd);
				}else{
					genderIconView.setImageResource(R.drawable.ic_boy_dz);
				}
			}
			if(guideInfo.sex.equals("2")){
				ImageDisplayHelper.displayRoundedImage(guideInfo.avatar_url, avatarView, 20, true);
				if(Integer.parseInt(ucenterData.guideInfo.is_leader) == 0){
					genderIconView.setImageResource(R.drawable.ic_girl_jd);
				}else{
					genderIconView.setImageResource(R.drawable.ic_girl_dz);
				}
			} 
			if(guideInfo.sex.equals("0")){
				ImageDisplayHelper.displayRoundedImage(guideInfo.avatar_url, avatarView, 20, true);
				if(Integer.parseInt(ucenterData.guideInfo.is_leader) == 0){
					genderIconView.setImageResource(R.drawable.ic_girl_jd);
				}else{
					genderIconView.setImageResource(R.drawable.ic_girl_dz);
				}
			}
			
			storeNameView.setText(guideInfo.store_name);
			// The QR code is loaded from its URL with the default image display.
			ImageDisplayHelper.displayDefaultImage(guideInfo.qr_code, qrCodeView);
		}
	}

	public void loadUcenterData() {
		// Each call creates a new dialog and overwrites the field.
		progressDialog = ProgressDialogFactory.createProgressDialog(this, "正在加载，请稍等...");
		progressDialog.show();
		HttpHelper.postRequest(ApiUrls.ucenterUrl, new com.loopj.android.http.RequestParams(), new UcenterDataHandler(this, this));
		
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_two_dimession_code);
		showTitleBar(this, "我的二维码");
		loadUcenterData();	
	}

}
