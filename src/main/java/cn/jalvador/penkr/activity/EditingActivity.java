/*
 * A one-line text editor that other screens open for a single field, using the extras "title",
 * "content", "code" and "user_identity". On save, submit selects the field by its code string.
 * Codes "3", "4" and "5" (nickname, guide name, WeChat) post to the guide info endpoint. Codes
 * "6", "7", "8" and "9" (remark, phone, alias, address) post with the user identity to the user
 * edit endpoint. back returns the current text as "content" with RESULT_OK. Code "7" also switches
 * the keyboard to phone input and requires exactly 11 characters before saving.
 */
package cn.jalvador.penkr.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.widget.EditText;
import android.widget.Toast;

import cn.jalvador.library.http.ApiUrls;
import cn.jalvador.library.http.HttpHelper;
import cn.jalvador.library.http.RequestParamsBuilder;
import cn.jalvador.library.util.Logger;
import cn.jalvador.penkr.R;
import cn.jalvador.penkr.common.BaseActivity;
import cn.jalvador.penkr.utils.ProgressDialogFactory;

public class EditingActivity extends BaseActivity {

    private String fieldCode = null;
    private String originalContent = null;
    private Intent intent = null;
    private EditText editText = null;
    private String userIdentity = null;
    ProgressDialog progressDialog = null;
    private String guideNameValue = null;
    private String nicknameValue = null;
    private String sexValue = null;
    private String phoneValue = null;
    private String aliasValue = null;
    private String remarkValue = null;
    private String wechatValue = null;
    private String birthdayValue = null;
    private String addressValue = null;

    private void loadEditor() {
        this.editText = (EditText) this.findViewById(R.id.ed_title);
        this.intent = getIntent();
        if (intent != null) {
            final String titleText = intent.getStringExtra("title");
            originalContent = intent.getStringExtra("content");
            fieldCode = intent.getStringExtra("code");
            userIdentity = intent.getStringExtra("user_identity");

            Logger.instance.debug("user_identity=" + userIdentity);

            if (titleText != null) {
                showTitleBar(this, titleText);
            }

            // Code "7" is the phone field, so the keyboard switches to phone input.
            if (fieldCode != null && fieldCode.equals("7")) {
                this.editText.setInputType(InputType.TYPE_CLASS_PHONE);
            }

            if (originalContent != null) {
                editText.setText(originalContent);
                // The cursor is placed after the existing text so the user can keep typing from
                // the end.
                editText.setSelection(originalContent.length());
            }
        }
    }

    /**
     * Only one of these branches can match a given code. The progress dialog is shown after any
     * request is posted, and it is shown even when the code matches no branch.
     */
    final void submit() {
        if (fieldCode != null && fieldCode.equals("3")) {
            nicknameValue = this.editText.getText().toString();
            this.saveGuideInfo();
        }
        if (fieldCode != null && fieldCode.equals("4")) {
            guideNameValue = this.editText.getText().toString();
            this.saveGuideInfo();
        }
        if (fieldCode != null && fieldCode.equals("5")) {
            wechatValue = this.editText.getText().toString();
            this.saveGuideInfo();
        }

        if (fieldCode != null && fieldCode.equals("6")) {

            remarkValue = this.editText.getText().toString();
            this.saveUserField();
        }

        if (fieldCode != null && fieldCode.equals("8")) {

            aliasValue = this.editText.getText().toString();
            this.saveUserField();
        }

        // 更新用户手机
        if (fieldCode != null && fieldCode.equals("7")) {

            phoneValue = this.editText.getText().toString();

            // Only the length is checked, so "1381234567", which has 10 digits, is rejected. The
            // early return skips both the request and the progress dialog.
            if (phoneValue.length() != 11) {
                Toast.makeText(getApplicationContext(), "电话号码格式有误，请重新输入", Toast.LENGTH_SHORT).show();
                return;
            }

            this.saveUserField();
        }

        if (fieldCode != null && fieldCode.equals("9")) {
            addressValue = this.editText.getText().toString();
            this.saveUserField();
        }

        progressDialog = ProgressDialogFactory.createProgressDialog(this, "正在保存修改，请稍等...");
        progressDialog.show();
    }

    /**
     * Returns whatever is in the editor right now, whether or not a save succeeded.
     */
    public void back() {

        Intent intent = new Intent();

        String content = editText.getText().toString();
        if (content != null) {
            intent.putExtra("content", content);
        }

        this.setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Only the value for the current code is non-null; sexValue is never assigned in this class,
     * so it is always sent as null.
     */
    public void saveGuideInfo() {

        HttpHelper.postRequest(ApiUrls.infoManageUrl,
                RequestParamsBuilder.createGuideInfoParams(ApiUrls.infoManageUrl, guideNameValue,
                        nicknameValue, sexValue, wechatValue),
                new EditingSaveHandler(this, this));
    }

    /**
     * Only the field chosen by submit carries a value; sexValue and birthdayValue are never
     * assigned here and are always sent as null.
     */
    public void saveUserField() {

        HttpHelper.postRequest(ApiUrls.userEditUrl,
                RequestParamsBuilder.createUserInfoParams(ApiUrls.userEditUrl, userIdentity,
                        phoneValue, aliasValue, remarkValue,
                        sexValue, birthdayValue, addressValue),
                new EditingSubmitHandler(this, this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_editing);
        this.loadEditor();
        this.showBottomAction("保存", new EditingDoneClickListener(this));
    }
}
