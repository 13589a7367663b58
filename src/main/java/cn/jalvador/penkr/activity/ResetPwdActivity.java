/*
 * Lets the user set a new password in one of two modes, picked by the "is_login" extra. A
 * logged-in user gets the confirm field, a login hint and the change-password listeners. Otherwise
 * the screen needs a phone number and a verification code from the intent, and without both it
 * shows an error toast and closes. requestResetByPhone and requestPasswordChange each show a wait
 * dialog and post their parameters to their own endpoint.
 */
package cn.jalvador.penkr.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import cn.jalvador.library.http.ApiUrls;
import cn.jalvador.library.http.HttpHelper;
import cn.jalvador.library.http.RequestParamsBuilder;
import cn.jalvador.penkr.R;
import cn.jalvador.penkr.common.BaseActivity;
import cn.jalvador.penkr.utils.ProgressDialogFactory;

import com.loopj.android.http.RequestParams;

public class ResetPwdActivity extends BaseActivity {	
	private Button btnSubmit = null;
		
	/**
	 * etConfirmPwd is bound only in logged-in mode, so on the code path it stays null.
	 */
	EditText etNewPwd = null, etConfirmPwd;
	ImageView ivClear = null;
	boolean passwordShown =false;//新密码是否显示
	/**验证码**/
	private void initCodeViews(String phone, String code) {
		btnSubmit = (Button)findViewById(R.id.btn_apply);
		etNewPwd = (EditText)findViewById(R.id.et_new_pwd);
		ivClear = (ImageView)findViewById(R.id.iv_clear);
		// The code path uses the confirm-toggle and empty-check listeners, while the logged-in
		// path uses the plain toggle and submit listeners.
		ivClear.setOnClickListener(new ConfirmPasswordToggleListener(this));
		btnSubmit.setOnClickListener(new ResetEmptyCheckListener(this));
	}
	/**已登录**/
	private LinearLayout layoutLoginHint = null;
	/**已登录**/
	private void initLoggedInViews(){
		btnSubmit = (Button)findViewById(R.id.btn_apply);
		etNewPwd = (EditText)findViewById(R.id.et_new_pwd);
		ivClear = (ImageView)findViewById(R.id.iv_clear);
		layoutLoginHint = (LinearLayout)findViewById(R.id.layout_change_pwd_login_hint);
		layoutLoginHint.setVisibility(View.VISIBLE);
		etConfirmPwd = (EditText)findViewById(R.id.et_new_pwd_confirm);
		ivClear.setOnClickListener(new PasswordToggleListener(this));
		btnSubmit.setOnClickListener(new ResetSubmitListener(this));
	}

	/**重置密码**/
	ProgressDialog progressDialog = null;
	public void requestResetByPhone(String newPwd, String repeatPwd) {
    	// Each request makes a new dialog and stores it in the shared field, which then holds the
    	// latest one.
    	progressDialog = ProgressDialogFactory.createProgressDialog(this, getString(R.string.please_wait));
		progressDialog.show();
    	RequestParams params = RequestParamsBuilder.createNewPasswordParams(ApiUrls.resetPwdUrl, newPwd, repeatPwd);
    	// The builder and the post get the same reset URL. The false flag is passed to postRequest
    	// as given.
    	HttpHelper.postRequest(ApiUrls.resetPwdUrl, params, false, new ResetPwdResponseHandler(this, this));
    }
	/**修改密码**/
	public void requestPasswordChange(String oldPwd, String newPwd) {
		progressDialog = ProgressDialogFactory.createProgressDialog(this, getString(R.string.please_wait));
		progressDialog.show();
		RequestParams params = RequestParamsBuilder.createChangePasswordParams(ApiUrls.changePwdUrl, oldPwd, newPwd);
		// A successful change is handled by ChangePwdResponseHandler, which logs out.
		HttpHelper.postRequest(ApiUrls.changePwdUrl, params, false, new ChangePwdResponseHandler(this, this));
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_change_pwd);
		showTitleBar(this, getString(R.string.reset_password));
		// A missing "is_login" extra means false, which leads to the code path.
		boolean isLogged = getIntent().getBooleanExtra("is_login",false);
		if(isLogged){
			initLoggedInViews();
		}
		else{
			String phoneNum = getIntent().getStringExtra("phone");
			String verifyCode = getIntent().getStringExtra("code");
			// TextUtils.isEmpty treats null and "" alike, so an absent or blank phone or code ends
			// the screen.
			if(TextUtils.isEmpty(phoneNum) || TextUtils.isEmpty(verifyCode)){
				Toast.makeText(this, R.string.error_fault, Toast.LENGTH_LONG).show();
				finish();
			} else{
				initCodeViews(phoneNum, verifyCode);
			}
		}
	}	
}
