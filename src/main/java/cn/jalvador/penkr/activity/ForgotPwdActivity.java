/*
 * The first steps of password recovery: the user enters a phone number, requests a verification
 * code and then submits that code. sendVerifyCode posts the phone number to the captcha endpoint,
 * and checkVerifyCode posts the phone number, captcha type and code to the check endpoint. Each
 * has its own response handler that is given this activity. The click listeners attached in
 * initViews drive these calls, and the shared codeSent flag and CountdownHandler live on the
 * activity for them to use.
 */
package cn.jalvador.penkr.activity;

import android.os.Bundle;
import android.os.Handler;
import android.widget.Button;
import android.widget.EditText;

import cn.jalvador.library.http.ApiUrls;
import cn.jalvador.library.http.HttpHelper;
import cn.jalvador.library.http.RequestParamsBuilder;
import cn.jalvador.penkr.R;
import cn.jalvador.penkr.common.BaseActivity;

public class ForgotPwdActivity extends BaseActivity {

    Button getCodeButton = null;
    private Button submitButton = null;
    EditText phoneInput = null;
    EditText codeInput = null;
    boolean codeSent = false;
    Handler handler = new CountdownHandler(this);

    /**
     * Accepts exactly 11 digits with a leading 1: "13812345678" passes, while "23812345678" or a
     * 10-digit number fails. A null number throws.
     */
    boolean isValidPhone(String number) {

        String regex = "^[1][0-9]{10}$";
        return number.matches(regex);
    }

    public void sendVerifyCode(String phone) {

        // Only the phone number is posted; ForgotPwdSendCodeHandler handles the reply.
        HttpHelper.postRequest(ApiUrls.captchaUrl,
                RequestParamsBuilder.createCaptchaRequestParams(ApiUrls.captchaUrl, phone), false,
                new ForgotPwdSendCodeHandler(this, this));
    }

    public void checkVerifyCode(String phone, String captchaType, String code) {

        // postRequest posts phone, captcha type and code in the form body.
        HttpHelper.postRequest(ApiUrls.checkCaptchaUrl,
                RequestParamsBuilder.createPhoneCaptchaParams(ApiUrls.checkCaptchaUrl, phone, captchaType, code), false,
                new ForgotPwdCheckCodeHandler(this, this));
    }

    public void initViews() {

        // The get-code button is found by the btn_editing_tags id, so the layout must contain a view
        // with that id.
        getCodeButton = (Button) findViewById(R.id.btn_editing_tags);
        submitButton = (Button) findViewById(R.id.btn_submit);

        phoneInput = (EditText) findViewById(R.id.txt_phone);
        codeInput = (EditText) findViewById(R.id.txt_code);

        getCodeButton.setOnClickListener(new ForgotPwdGetCodeClickListener(this));
        submitButton.setOnClickListener(new ForgotPwdSubmitClickListener(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_password);
        this.showTitleBar(this, getString(R.string.forgot_pwd));
        this.initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
