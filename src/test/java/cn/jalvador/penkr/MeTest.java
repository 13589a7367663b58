package cn.jalvador.penkr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import backend.BackendServer;
import cn.jalvador.penkr.activity.CropImageActivity;
import cn.jalvador.penkr.activity.CustomerInfoChangeActivity;
import cn.jalvador.penkr.activity.EditingActivity;
import cn.jalvador.penkr.activity.MainActivity;
import cn.jalvador.penkr.utils.RefreshNotifier;

public class MeTest extends AppDriver {

    private MainActivity meTab() {
        MainActivity main = signIn(GUIDE, GUIDE_PWD);
        click(((ViewGroup) main.findViewById(R.id.linear_tab_bar)).getChildAt(3));
        until("the me tab", () -> "磊子".equals(text(main, R.id.text_user_name)));
        return main;
    }

    private static String guide(String field) {
        return BackendServer.store().find("guides", "phone", GUIDE).get(field).getAsString();
    }

    /** The colour in the middle of what the image view shows. */
    private static int shown(Activity screen, int id) {
        ImageView view = (ImageView) screen.findViewById(id);
        Bitmap bitmap = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        view.getDrawable().setBounds(0, 0, 64, 64);
        view.getDrawable().draw(new Canvas(bitmap));
        return bitmap.getPixel(32, 32);
    }

    /** Hands a finished screen's result back to the screen that started it, as the system does. */
    private static void returnResult(Activity caller, Activity finished) {
        shadowOf(caller).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
        idle();
    }

    private static Intent started() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static File picture(String name) throws IOException {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xFFFF0000);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    @Test
    public void meTabShowsTheGuideAndReloadsWhenTold() {
        MainActivity main = meTab();
        assertEquals("导购员", text(main, R.id.text_user_role));
        System.out.println("sex res " + shadowOf(((ImageView) main.findViewById(R.id.image_sex_avatar)).getDrawable()).getCreatedFromResId());
        System.out.println("dot " + main.findViewById(R.id.text_red_dot).getVisibility());
        settle();
        System.out.println("avatar px " + Integer.toHexString(shown(main, R.id.image_avatar)));
        BackendServer.store().find("guides", "phone", GUIDE).addProperty("nickname", "大磊");
        RefreshNotifier.getInstance().notifyEvent(10009);
        until("the reload", () -> "大磊".equals(text(main, R.id.text_user_name)));
    }

    @Test
    public void profileEditsReachTheirFields() {
        MainActivity main = meTab();
        click(main, R.id.layout_root);
        CustomerInfoChangeActivity profile = next(CustomerInfoChangeActivity.class);
        assertEquals("王磊", text(profile, R.id.txt_guide_name));
        edit(profile, R.id.row_nickname, "小磊");
        edit(profile, R.id.row_phone, "王大磊");
        edit(profile, R.id.row_wechat, "wl_new");
        assertEquals("小磊", guide("nickname"));
        assertEquals("王大磊", guide("guide_name"));
        assertEquals("wl_new", guide("weixin_number"));
        assertEquals("小磊", text(profile, R.id.txt_nickname));
        assertEquals("王大磊", text(profile, R.id.txt_guide_name));
        assertEquals("wl_new", text(profile, R.id.txt_wechat));

        click(profile, R.id.row_sex);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(dialog).clickOnItem(1);
        until("the sex saved", () -> "2".equals(guide("sex")));
        assertEquals("女", text(profile, R.id.txt_guide_sex));
        until("the me tab reloaded", () -> "小磊".equals(text(main, R.id.text_user_name)));
    }

    private void edit(CustomerInfoChangeActivity profile, int row, String value) {
        click(profile, row);
        EditingActivity editor = next(EditingActivity.class);
        type(editor, R.id.ed_title, value);
        click(editor, R.id.bottom_button);
        until("the editor to save", editor::isFinishing);
        returnResult(profile, editor);
    }

    @Test
    public void avatarFromTheAlbumIsCroppedAndUploaded() throws IOException {
        MainActivity main = meTab();
        settle();
        int before = shown(main, R.id.image_avatar);
        click(main, R.id.layout_root);
        CustomerInfoChangeActivity profile = next(CustomerInfoChangeActivity.class);
        click(profile, R.id.row_avatar);
        click(ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.pick_album_layout));
        Intent pick = started();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        shadowOf(profile).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture("album.png"))));
        idle();
        CropImageActivity crop = next(CropImageActivity.class);
        click(crop, R.id.bottom_button);
        returnResult(profile, crop);
        until("the upload", () -> guide("avatar_url").startsWith("/img/avatar-"));
        until("the me tab shows it", () -> { settle(); return shown(main, R.id.image_avatar) != before; });
        System.out.println("after px " + Integer.toHexString(shown(main, R.id.image_avatar)) + " before " + Integer.toHexString(before));
    }
}
