/*
 * Lets the user view and change the guide profile passed in as the "guideInfo" serializable extra.
 * bindViews fills the views from that extra, and onCreate attaches a listener to each row. An
 * avatar change goes from camera or gallery, through onActivityResult, to CropImageActivity via
 * cropImage, and back with the cropped file, which is then displayed and posted through
 * uploadAvatar. Nickname, guide name and WeChat edits open EditingActivity through openEditor with
 * codes 3, 4 and 5, and the returned "content" is shown. Sex is posted directly through
 * saveGuideInfo. The camera's temporary file name is stored in preferences under "tempName" so
 * that the capture result can be found when the camera returns no data.
 */
package cn.jalvador.penkr.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jalvador.library.cache.CacheDirs;
import cn.jalvador.library.http.ApiUrls;
import cn.jalvador.library.http.HttpHelper;
import cn.jalvador.library.http.RequestParamsBuilder;
import cn.jalvador.library.image.ImageDisplayHelper;
import cn.jalvador.library.util.PrefUtils;
import cn.jalvador.penkr.R;
import cn.jalvador.penkr.common.BaseActivity;
import cn.jalvador.penkr.model.GuideInfo;
import cn.jalvador.library.util.FileUtils;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.net.URI;

public class CustomerInfoChangeActivity extends BaseActivity {

    private RelativeLayout avatarRow;
    private RelativeLayout nicknameRow;
    private RelativeLayout nameRow;
    private RelativeLayout sexRow;
    private RelativeLayout wechatRow;
    private RelativeLayout guideRow;
    ProgressDialog progressDialog = null;
    /**
     * These request codes tell apart the results from the gallery, the camera and the crop screen;
     * the crop code is 7.
     */
    private static int pickImageRequestCode = 1011;
    private static int captureRequestCode = 1022;
    private static int cropRequestCode = 7;
    String tempImageName = null;
    int uploadStatus = 0;
    ImageView avatarImage;  // 头像
    TextView nicknameView;    // 昵称
    TextView guideNameView;    // 引导师姓名
    TextView wechatView;   // 微信号
    private TextView storeView;     // 分店
    /**
     * Set to the opposite of the current sex: a guide with sex "1" gets 2, and one with "2" or "0"
     * gets 1.
     */
    int sexRequestValue;
    /**
     * Mirrors the displayed sex: 1 for "1", and 2 for "2" or "0".
     */
    int sexIndex;
    TextView sexView;      // 性别
    /**
     * 3, 4 and 5 are the field codes EditingActivity saves as nickname, guide name and WeChat id.
     */
    static int nicknameRequestCode = 3;
    static int nameRequestCode = 4;
    static int wechatRequestCode = 5;
    GuideInfo guideInfo = null;
    String guideId = "0";
    private final String guideInfoKey = "guideInfo";
    String avatarPath = null;  // 图片地址
    AlertDialog photoDialog;

    /**
     * Looks the URL up in the Universal Image Loader disk cache and returns the absolute path of
     * the cached file. It returns null when the URL is null or empty, or when the file is not
     * cached or no longer exists.
     */
    public static String resolveImagePath(String url) {

        String path = null;

        if (url != null && !TextUtils.isEmpty(url)) {

            // the disk cache gives null for a picture it does not hold
            File file = ImageLoader.getInstance().getDiskCache().get(url);

            if (file != null && file.exists()) {
                path = file.getAbsolutePath();
            }
        }

        return path;
    }

    private void bindViews() {

        avatarImage = (ImageView) findViewById(R.id.avatar);
        avatarRow = (RelativeLayout) findViewById(R.id.row_avatar);
        nicknameView = (TextView) findViewById(R.id.txt_nickname);
        nicknameRow = (RelativeLayout) findViewById(R.id.row_nickname);
        guideNameView = (TextView) findViewById(R.id.txt_guide_name);
        nameRow = (RelativeLayout) findViewById(R.id.row_phone);
        sexView = (TextView) findViewById(R.id.txt_guide_sex);
        sexRow = (RelativeLayout) findViewById(R.id.row_sex);
        wechatView = (TextView) findViewById(R.id.txt_wechat);
        wechatRow = (RelativeLayout) findViewById(R.id.row_wechat);
        storeView = (TextView) findViewById(R.id.txt_store);
        guideRow = (RelativeLayout) findViewById(R.id.row_guide);

        // getExtras() must be non-null, which means the intent needs at least one extra; a missing
        // "guideInfo" only leaves the views empty.
        guideInfo = (GuideInfo) this.getIntent().getExtras().getSerializable(guideInfoKey);

        if (guideInfo != null) {

            // Sex "1" draws the avatar with the last flag false, and "2" or "0" draws it with
            // true. Any other value draws no avatar and leaves avatarPath null.
            if (guideInfo.sex.equals("1")) {
                // 男生
                ImageDisplayHelper.displayRoundedImage(guideInfo.avatar_url, avatarImage, 20, false);
                avatarPath = resolveImagePath(guideInfo.avatar_url);
            }
            if (guideInfo.sex.equals("2") || guideInfo.sex.equals("0")) {
                ImageDisplayHelper.displayRoundedImage(guideInfo.avatar_url, avatarImage, 20, true);
                avatarPath = resolveImagePath(guideInfo.avatar_url);
            }

            nicknameView.setText(guideInfo.nickname);
            guideNameView.setText(guideInfo.guide_name);

            // Sex and the two request values are set only for "1", "2" and "0"; other values leave
            // the text empty and both ints at 0.
            if (guideInfo.sex.equals("1")) {
                sexRequestValue = 2;
                sexIndex = 1;
                sexView.setText("男");
            }
            if (guideInfo.sex.equals("2") || guideInfo.sex.equals("0")) {
                sexView.setText("女");
                sexRequestValue = 1;
                sexIndex = 2;
            }

            wechatView.setText(guideInfo.weixin_number);
            storeView.setText(guideInfo.store_name);
        }

        avatarImage.setOnClickListener(new AvatarClickListener(this));
    }

    /**
     * Only the sex is posted, with every other guide field sent as null; the handler gets the
     * value that was sent.
     */
    public void saveGuideInfo(int sex) {

        HttpHelper.postRequest(ApiUrls.infoManageUrl,
                RequestParamsBuilder.createGuideInfoParams(ApiUrls.infoManageUrl, null, null, String.valueOf(sex), null),
                new SexUpdateHandler(this, this, sex));
    }

    /**
     * The crop screen gets the source URI with an image MIME type, and its result comes back under
     * requestCode.
     */
    public void cropImage(Uri source, int requestCode) {

        Intent intent = new Intent(this, CropImageActivity.class);
        intent.setDataAndType(source, "image/*");
        startActivityForResult(intent, requestCode);
    }

    public void uploadAvatar(File file) {

        HttpHelper.postRequest(ApiUrls.avatarUploadUrl, RequestParamsBuilder.createAvatarParams(file),
                new AvatarUploadCallback(this, this));
    }

    /**
     * The request code also goes into the "code" extra as a string, so 3 becomes "3", which is
     * what EditingActivity compares against.
     */
    public void openEditor(String initialContent, String title, int requestCode) {

        Intent intent = new Intent(this, EditingActivity.class);
        intent.putExtra("content", initialContent);
        intent.putExtra("title", title);
        intent.putExtra("code", requestCode + "");
        startActivityForResult(intent, requestCode);
    }

    public void showPhotoDialog() {

        photoDialog = new AlertDialog.Builder(this).create();

        View photoView = LayoutInflater.from(this).inflate(R.layout.guide_photo_dialog, null);
        photoDialog.setView(photoView);
        photoDialog.setCanceledOnTouchOutside(true);
        LinearLayout takePhotoLayout = (LinearLayout) photoView.findViewById(R.id.take_photo_layout);
        LinearLayout pickAlbumLayout = (LinearLayout) photoView.findViewById(R.id.pick_album_layout);

        takePhotoLayout.setOnClickListener(new TakePhotoClickListener(this));
        pickAlbumLayout.setOnClickListener(new PickAlbumClickListener(this));

        photoDialog.show();
    }

    public void pickFromGallery() {

        Intent pickIntent = new Intent(Intent.ACTION_GET_CONTENT);
        pickIntent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        startActivityForResult(pickIntent, pickImageRequestCode);
    }

    /**
     * Deletes the previous temporary photo and then creates a new name from the current
     * millisecond time, for example one ending in ".png". The name is stored before the camera
     * starts, so onActivityResult can rebuild the path.
     */
    public void captureFromCamera() {

        Intent imageIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

        FileUtils.deleteFileNamed(CacheDirs.getCacheDir(this, true).getAbsolutePath(),
                PrefUtils.getString(CustomerInfoChangeActivity.this, "tempName"));

        tempImageName = String.valueOf(System.currentTimeMillis()) + ".png";
        PrefUtils.putString(this, "tempName", tempImageName);
        // The camera writes the full image to this file in the cache directory instead of
        // returning it in the result intent.
        imageIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(CacheDirs.getCacheDir(CustomerInfoChangeActivity.this, true)
                .getAbsolutePath(), tempImageName)));
        startActivityForResult(imageIntent, captureRequestCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Any exception in the result handling, such as a null intent or a URI that is not a file
        // URI, is printed and swallowed.
        try {

            this.getContentResolver();

            if (resultCode == RESULT_OK) {

                if (requestCode == captureRequestCode || requestCode == pickImageRequestCode) {

                    Uri uri = null;

                    // Gallery picks return a content URI in data. A camera that wrote to
                    // EXTRA_OUTPUT usually returns none, so the path is rebuilt from the stored
                    // temp name.
                    if (data != null && data.getData() != null) {

                        uri = data.getData();

                    } else {

                        String tempName = PrefUtils.getString(CustomerInfoChangeActivity.this, "tempName");
                        uri = Uri.fromFile(new File(CacheDirs.getCacheDir(CustomerInfoChangeActivity.this, true)
                                .getAbsolutePath(), tempName));
                    }

                    if (uri != null) {
                        cropImage(uri, cropRequestCode);
                    }

                } else if (requestCode == cropRequestCode) {

                    // The crop screen returns the cropped file's URI under EXTRA_OUTPUT; if data
                    // is null, this line throws into the catch below.
                    Uri imageUri = data.getParcelableExtra(MediaStore.EXTRA_OUTPUT);

                    if (imageUri != null) {
                        // 绘制
                        ImageDisplayHelper.displayRoundedImage("file://" + imageUri.getPath(),
                                avatarImage, 8, true);
                        // new File(URI) accepts only file: URIs, so any other scheme throws before
                        // the upload starts.
                        avatarPath = new File(new URI(imageUri.toString())).getAbsolutePath();
                        // 上传
                        uploadAvatar(new File(new URI(imageUri.toString())));

                    } else {
                        Toast.makeText(this, "图片裁剪失败!", Toast.LENGTH_SHORT).show();
                    }

                } else if (requestCode == nicknameRequestCode && resultCode == RESULT_OK) {

                    String nickname = data.getStringExtra("content");
                    nicknameView.setText(nickname);

                } else if (requestCode == nameRequestCode && resultCode == RESULT_OK) {

                    String guideName = data.getStringExtra("content");
                    guideNameView.setText(guideName);

                } else if (requestCode == wechatRequestCode && resultCode == RESULT_OK) {

                    String wechat = data.getStringExtra("content");
                    wechatView.setText(wechat);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide_info);
        showTitleBar(this, getString(R.string.perfect_info));

        this.bindViews();
        // bindViews must run first, because the row fields are null until it has called
        // findViewById on them.
        avatarRow.setOnClickListener(new AvatarChangeClickListener(this));
        sexRow.setOnClickListener(new SexClickListener(this));
        nicknameRow.setOnClickListener(new NicknameEditClickListener(this));
        nameRow.setOnClickListener(new NameEditClickListener(this));
        wechatRow.setOnClickListener(new WechatEditClickListener(this));
        guideRow.setOnClickListener(new QrCodeClickListener(this));
    }
}
