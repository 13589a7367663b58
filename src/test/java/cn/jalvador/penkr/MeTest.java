/*
 * Checks the me tab and the profile screen against the server's guide record. Each test signs in,
 * opens the tab through meTab() and, where needed, the profile through openProfile(), edits the
 * record through server() or through the screens, then awaits what the views or the server show.
 * Screens started for a result (editor, crop, album, camera) are driven by hand: started() takes
 * the next launched intent, and receiveResult or returnResult hands the outcome back to the
 * profile. Pictures for the album and camera are small PNG files written to the cache directory.
 */
package cn.jalvador.penkr;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import backend.BackendServer;
import cn.jalvador.penkr.activity.CropImageActivity;
import cn.jalvador.penkr.activity.CustomerInfoChangeActivity;
import cn.jalvador.penkr.activity.EditingActivity;
import cn.jalvador.penkr.activity.MainActivity;
import cn.jalvador.penkr.activity.OrderActivity;
import cn.jalvador.penkr.activity.WebviewActivity;
import cn.jalvador.penkr.utils.LoginUser;
import cn.jalvador.penkr.utils.RefreshNotifier;

/** The me tab, the guide's own profile, the avatar, tips and help pages. */
public class MeTest extends AppDriver {

    @Test
    public void meTabShowsTheGuideAndReloadsWhenTold() {
        MainActivity main = meTab();
        assertEquals("导购员", text(main, R.id.text_user_role));
        // The sex icon is compared by the drawable resource it was made from.
        assertEquals(R.drawable.icon_gender_male, sexIcon(main));
        assertEquals(View.INVISIBLE, main.findViewById(R.id.text_red_dot).getVisibility());
        until("the avatar picture", () -> avatarShown(main, R.id.image_avatar));

        // the server changes the guide: a profile push (10009) reloads the tab
        server().addProperty("nickname", "大磊");
        server().addProperty("sex", "2");
        server().addProperty("is_leader", "1");
        RefreshNotifier.getInstance().notifyEvent(10009);
        until("the reload", () -> "大磊".equals(text(main, R.id.text_user_name)));
        assertEquals("店长", text(main, R.id.text_user_role));
        assertEquals(R.drawable.icon_gender_female, sexIcon(main));
        // an empty nickname shows the name; 1003 reloads too
        server().addProperty("nickname", "");
        RefreshNotifier.getInstance().notifyEvent(1003);
        // With the nickname empty the tab falls back to guide_name, 王磊.
        until("the second reload", () -> "王磊".equals(text(main, R.id.text_user_name)));

        // a new order shows the dot; opening the orders clears it
        RefreshNotifier.getInstance().notifyEvent(100014);
        assertEquals(View.VISIBLE, main.findViewById(R.id.text_red_dot).getVisibility());
        click(main, R.id.layout_achievement);
        // started() takes the next launched intent, here the orders screen's.
        assertEquals(OrderActivity.class.getName(), started().getComponent().getClassName());
        assertEquals(View.INVISIBLE, main.findViewById(R.id.text_red_dot).getVisibility());
        settle();
    }

    @Test
    public void profileEditsReachTheirFieldsAndTheServerKeepsThem() {
        MainActivity main = meTab();
        CustomerInfoChangeActivity profile = openProfile(main);
        // Each row's editor saves to the server on its own; row_phone edits the name shown in
        // txt_guide_name and kept as guide_name.
        edit(profile, R.id.row_nickname, R.id.txt_nickname, "磊子", "小磊");
        edit(profile, R.id.row_phone, R.id.txt_guide_name, "王磊", "王大磊");
        edit(profile, R.id.row_wechat, R.id.txt_wechat, "wanglei_shop", "wl_new");
        assertEquals("小磊", server().get("nickname").getAsString());
        assertEquals("王大磊", server().get("guide_name").getAsString());
        assertEquals("wl_new", server().get("weixin_number").getAsString());

        // sex: the dialog, then the server
        assertEquals("男", text(profile, R.id.txt_guide_sex));
        click(profile, R.id.row_sex);
        // The dialog's second item is 女, stored as "2".
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        until("the sex saved", () -> "女".equals(text(profile, R.id.txt_guide_sex)));
        assertEquals("2", server().get("sex").getAsString());

        // the me tab reloads with the new profile
        until("the me tab reloaded", () -> "小磊".equals(text(main, R.id.text_user_name))
                && sexIcon(main) == R.drawable.icon_gender_female);
        settle();
    }

    @Test
    public void aRefusedEditKeepsTheEditorOpen() {
        CustomerInfoChangeActivity profile = openProfile(meTab());
        click(profile, R.id.row_phone);
        EditingActivity editor = next(EditingActivity.class);
        // A single space is refused as an empty name, so the editor stays open and the server
        // keeps 王磊.
        type(editor, R.id.ed_title, " ");
        click(editor, R.id.bottom_button);
        until("the refusal", () -> "姓名和昵称不能为空".equals(toast()));
        assertFalse(editor.isFinishing());
        assertEquals("王磊", server().get("guide_name").getAsString());
    }

    @Test
    public void avatarFromTheAlbumIsCroppedUploadedAndShown() throws IOException {
        MainActivity main = meTab();
        CustomerInfoChangeActivity profile = openProfile(main);
        choosePhoto(profile, R.id.pick_album_layout);
        Intent pick = started();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        // The album's answer is the picture file's URI as the result data; the profile then starts
        // the crop screen.
        shadowOf(profile).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture("album.png"))));
        idle();
        File cropped = crop(profile);

        // The server stores the upload under a path starting /img/avatar-; the full URL is the
        // origin plus that path.
        until("the upload", () -> server().get("avatar_url").getAsString().startsWith("/img/avatar-"));
        String url = BackendServer.origin() + server().get("avatar_url").getAsString();
        // The signed-in guide's avatar_url becomes the full URL, and resolveImagePath then finds a
        // path for it.
        until("the me tab given the new avatar", () -> url.equals(LoginUser.getInstance().guideInfo.avatar_url));
        until("the me tab loading it", () -> CustomerInfoChangeActivity.resolveImagePath(url) != null);

        // the profile, opened again, shows the server's picture: tapping it opens the crop as uploaded
        CustomerInfoChangeActivity again = openProfile(main);
        until("the profile's avatar", () -> avatarShown(again, R.id.avatar));
        click(again, R.id.avatar);
        // Tapping the avatar starts a screen with a "uri" extra; its file holds the same bytes as
        // the crop saved, so the picture goes through upload and download unchanged.
        Uri big = started().getParcelableExtra("uri");
        assertArrayEquals(Files.readAllBytes(cropped.toPath()), Files.readAllBytes(new File(big.getPath()).toPath()));
    }

    @Test
    public void aCancelledPickChangesNothingAndACameraShotIsUploaded() throws IOException {
        CustomerInfoChangeActivity profile = openProfile(meTab());
        String old = server().get("avatar_url").getAsString();
        choosePhoto(profile, R.id.pick_album_layout);
        // A cancelled pick with no data starts no crop and uploads nothing.
        shadowOf(profile).receiveResult(started(), Activity.RESULT_CANCELED, null);
        settle();
        assertNull(started());
        assertEquals(old, server().get("avatar_url").getAsString());

        // the camera writes where it was told and hands back no data
        choosePhoto(profile, R.id.take_photo_layout);
        Intent camera = started();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // The profile tells the camera where to write via EXTRA_OUTPUT; the test writes a PNG
        // there and answers with null data.
        Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        write(new File(output.getPath()));
        shadowOf(profile).receiveResult(camera, Activity.RESULT_OK, null);
        idle();
        crop(profile);
        until("the upload", () -> !old.equals(server().get("avatar_url").getAsString()));
        settle();
    }

    @Test
    public void anUploadTheServerRefusesLeavesTheOldAvatar() throws IOException {
        CustomerInfoChangeActivity profile = openProfile(meTab());
        String old = LoginUser.getInstance().guideInfo.avatar_url;
        // a crop whose file the server can't take as a picture
        File notAPicture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "crop.txt");
        Files.write(notAPicture.toPath(), "not a picture".getBytes());
        choosePhoto(profile, R.id.pick_album_layout);
        shadowOf(profile).receiveResult(started(), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture("album.png"))));
        idle();
        Intent crop = started();
        // The crop's intent is kept so it can be answered a second time below.
        shadowOf(profile).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(notAPicture)));
        until("the refusal", () -> "修改头像失败".equals(toast()));
        settle();
        // After the refusal both the server's record and the signed-in guide keep the old avatar.
        assertEquals("/img/guide-G002.png", server().get("avatar_url").getAsString());
        assertEquals(old, LoginUser.getInstance().guideInfo.avatar_url);

        // the server out of reach: the upload fails and says so
        int port = java.net.URI.create(BackendServer.origin()).getPort();
        BackendServer.stop();
        try {
            shadowOf(profile).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(picture("album.png"))));
            until("the failure", () -> "网络连接失败，请检查网络".equals(toast()));
        } finally {
            // Restarted in finally so a failed wait still leaves the server up.
            BackendServer.start(port);
        }
    }

    @Test
    public void theProfileOpensWhenTheAvatarCannotBeHad() {
        // An avatar URL the server has no file for: the profile still opens and shows the guide.
        server().addProperty("avatar_url", BackendServer.origin() + "/missing.png");
        CustomerInfoChangeActivity profile = openProfile(meTab());
        assertEquals("王磊", text(profile, R.id.txt_guide_name));
        settle();
        click(profile, R.id.avatar);
        // With no picture loaded, the tap starts no full-screen view.
        assertNull("no picture to show full screen", started());
    }

    @Test
    public void tipsAndHelpOpenTheirPagesForThisGuide() {
        MainActivity main = meTab();
        click(main, R.id.text_header_name);
        WebviewActivity tips = next(WebviewActivity.class);
        assertEquals("营销技巧", text(tips, R.id.title));
        // Tips and help load the same news list with a different type and the guide's identity
        // G002, from the penkr.weiUrl property.
        assertEquals(System.getProperty("penkr.weiUrl") + "?c=news&a=getSysNewsList&type=3&guide_identity=G002",
                shadowOf((WebView) tips.findViewById(R.id.webview)).getLastLoadedUrl());
        click(main, R.id.text_header_role);
        WebviewActivity help = next(WebviewActivity.class);
        assertEquals("帮助中心", text(help, R.id.title));
        assertEquals(System.getProperty("penkr.weiUrl") + "?c=news&a=getSysNewsList&type=2&guide_identity=G002",
                shadowOf((WebView) help.findViewById(R.id.webview)).getLastLoadedUrl());
    }

    // ---- helpers ---------------------------------------------------------------------------

    private MainActivity meTab() {
        MainActivity main = signIn(GUIDE, GUIDE_PWD);
        // Child 3 of the tab bar is the me tab; it is ready once the nickname 磊子 shows.
        click(((ViewGroup) main.findViewById(R.id.linear_tab_bar)).getChildAt(3));
        until("the me tab", () -> "磊子".equals(text(main, R.id.text_user_name)));
        return main;
    }

    private CustomerInfoChangeActivity openProfile(MainActivity main) {
        // Tapping layout_root on the me tab opens the profile screen.
        click(main, R.id.layout_root);
        return next(CustomerInfoChangeActivity.class);
    }

    /** The signed-in guide as the server keeps it. */
    private static com.google.gson.JsonObject server() {
        // The guide record whose phone is GUIDE; the tests change it directly and read the
        // server's saved values back from it.
        return BackendServer.store().find("guides", "phone", GUIDE);
    }

    private static int sexIcon(Activity screen) {
        return shadowOf(((ImageView) screen.findViewById(R.id.image_sex_avatar)).getDrawable()).getCreatedFromResId();
    }

    /** The view shows a loaded picture (a placeholder is a plain resource drawable). */
    private static boolean avatarShown(Activity screen, int id) {
        return ((ImageView) screen.findViewById(id)).getDrawable() instanceof RoundedBitmapDisplayer.RoundedDrawable;
    }

    /** Taps the avatar row and one way of getting a picture in its dialog. */
    private static void choosePhoto(CustomerInfoChangeActivity profile, int way) {
        click(profile, R.id.row_avatar);
        // The way is the id of one of the avatar dialog's views, album or camera.
        click(ShadowAlertDialog.getLatestAlertDialog().findViewById(way));
    }

    /** Edits one profile row in the editor, hands its result back and sees the row show it. */
    private void edit(CustomerInfoChangeActivity profile, int row, int shown, String old, String value) {
        assertEquals(old, text(profile, shown));
        click(profile, row);
        EditingActivity editor = next(EditingActivity.class);
        assertEquals(old, text(editor, R.id.ed_title));
        type(editor, R.id.ed_title, value);
        click(editor, R.id.bottom_button);
        // The editor finishes once the server accepts the value; only then is its result handed
        // back.
        until("the editor to save", editor::isFinishing);
        // The result is delivered by hand, and the row must show the new value after it.
        returnResult(profile, editor);
        assertEquals(value, text(profile, shown));
    }

    /** Brings up the crop screen the profile started, saves the crop and hands it back. */
    private File crop(CustomerInfoChangeActivity profile) {
        CropImageActivity crop = next(CropImageActivity.class);
        click(crop, R.id.bottom_button);
        returnResult(profile, crop);
        // The crop's file is read from EXTRA_OUTPUT in the crop screen's result.
        return new File(((Uri) shadowOf(crop).getResultIntent().getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
    }

    /** Hands a finished screen's result back to the screen that started it, as the system does. */
    private static void returnResult(Activity caller, Activity finished) {
        // The finished screen's own intent stands for the request, with its result code and data
        // as the shadow recorded them.
        shadowOf(caller).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
        idle();
    }

    private static Intent started() {
        // Each call takes the next started intent off Robolectric's queue; null when none is left.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static File picture(String name) throws IOException {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        write(file);
        return file;
    }

    private static void write(File file) throws IOException {
        // A 40 by 30 bitmap of one opaque color, saved as PNG; PNG is lossless, so the quality of
        // 100 changes nothing.
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xFFFF0000);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
