/*
 * Login screen: it fills the account and password fields from the LoginUser singleton and can log
 * in automatically when started with the "isAutoLogin" extra. Login requests go over HTTP to the
 * login endpoint, and LoginResponseHandler receives the result together with the account and
 * password. loginChat and updateRegistrationId are separate calls, one for the chat service login
 * and one for sending the user's registration identity, and each reports to its own callback
 * class. Button clicks are handled by listener classes that are given this activity.
 */
package cn.jalvador.penkr.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;
import cn.jalvador.library.http.ApiUrls;
import cn.jalvador.library.http.HttpHelper;
import cn.jalvador.library.http.RequestParamsBuilder;
import cn.jalvador.library.util.PrefUtils;
import cn.jalvador.penkr.R;
import cn.jalvador.penkr.common.BaseApplication;
import cn.jalvador.penkr.common.RootActivity;
import cn.jalvador.penkr.utils.LoginUser;
import cn.jalvador.penkr.utils.ProgressDialogFactory;

import com.easemob.chat.EMChatManager;

/**
 * 登陆页面
 */
public class LoginActivity extends RootActivity {
	
	


	EditText accountEdit = null;
	EditText pwdEdit = null;
	ProgressDialog progressDialog = null;
	int attemptCount = 0;

	Handler handler = new LoginMessageHandler(this);

	public void loginRemote(String account, String pwd) {

		String url = ApiUrls.loginUrl;
		HttpHelper.postRequest(url, RequestParamsBuilder.createPhonePasswordParams(url,
				account, pwd), new LoginResponseHandler(this,
				this, true, account, pwd));
	}

	public void loginChat(final String account, final String pwd) {
		EMChatManager.getInstance().login(account, pwd,
				new ChatLoginCallback(this, account, pwd));
	}

	private Button loginButton = null;
	private TextView forgotPwdText = null;

	public void initViews() {

		JPushInterface.init(getApplicationContext());
		accountEdit = (EditText) findViewById(R.id.edt_username);
		pwdEdit = (EditText) findViewById(R.id.edt_password);
		forgotPwdText = (TextView) findViewById(R.id.btn_register);
		loginButton = (Button) findViewById(R.id.bt_login);

		// 登陆
		loginButton.setOnClickListener(new LoginClickListener(this));

		// 忘记密码
		forgotPwdText.setOnClickListener(new ForgotPwdOpenListener(this));

		LoginUser loginUser = LoginUser.getInstance();
		// A stored account alone prefills only the account field; the password is filled only when
		// both values are present.
		if (!TextUtils.isEmpty(loginUser.account)) {
			accountEdit.setText(loginUser.account);
		}

		if (!TextUtils.isEmpty(loginUser.account)
				&& !TextUtils.isEmpty(loginUser.pwd)) {
			accountEdit.setText(loginUser.account);
			pwdEdit.setText(loginUser.pwd);
		}

		boolean isAutoLogin = getIntent().getBooleanExtra("isAutoLogin", false);
		// Auto-login is gated on the LoginUser fields being non-empty, while the values sent are
		// the ones read from preferences (null when missing). The progress dialog is shown before
		// the request starts; otherwise a toast reports the missing account.
		if (isAutoLogin) {
			String account = PrefUtils.getString(BaseApplication.getInstance(), "account",
					null);

			String pwd = PrefUtils.getString(BaseApplication.getInstance(), "pwd",
					null);

			if (!TextUtils.isEmpty(loginUser.account)
					&& !TextUtils.isEmpty(loginUser.pwd)) {
				progressDialog = ProgressDialogFactory.createProgressDialog(this,getString(R.string.wait_a_minute));
				progressDialog.show();
				loginRemote(account, pwd);
			} else {
				Toast.makeText(this, R.string.account_null,Toast.LENGTH_LONG).show();
			}
		}
	}

	/**
	 * Sends the identity held in BaseApplication.userName to the registration-id endpoint;
	 * RegistrationIdResponseHandler handles the reply.
	 */
	public void updateRegistrationId() {

		String url = ApiUrls.updateRegistrationIdUrl;
		HttpHelper.postRequest(url, RequestParamsBuilder.createUserIdentityParams(
				url, BaseApplication.userName), new RegistrationIdResponseHandler(this,
				this));

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.guide_login_layout);
		initViews();
	}
}
