package cn.jalvador.penkr;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;
import cn.jalvador.library.http.HttpHelper;
import cn.jalvador.penkr.activity.LoginActivity;
import cn.jalvador.penkr.activity.MainActivity;
import cn.jalvador.penkr.activity.SplashActivity;
import cn.jalvador.penkr.service.CheckCacheStateService;
import cn.jalvador.penkr.utils.LoginUser;

/**
 * Runs the app under Robolectric as a user does, against the backend stand-in: launch, type,
 * click, let the main looper and the network threads run, read the screen.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppDriver {
    public static final String MANAGER = "13800000001", MANAGER_PWD = "manager123";
    public static final String GUIDE = "13800000002", GUIDE_PWD = "guide123";

    private final List<ActivityController<?>> started = new ArrayList<>();
    private ServiceController<CheckCacheStateService> cacheService;

    /** The server starts once per run: AppConfig reads its address once. */
    @BeforeClass
    public static void startBackend() throws Exception {
        if (System.getProperty("penkr.apiUrl") == null) {
            BackendServer.start(0);
        }
    }

    @Before
    public void resetBackend() {
        BackendServer.reset();
        // as in a new process: no signed-in user or session cookie from an earlier test
        LoginUser.clearInstance();
        HttpHelper.setCookie(null);
        // Robolectric loads a spinner's drawable through the system class loader unless the
        // application made the first one; the app's progress dialogs need it.
        new ProgressBar(RuntimeEnvironment.getApplication());
        // the system hands MainActivity the cache-state service's binder when it binds
        cacheService = Robolectric.buildService(CheckCacheStateService.class).create();
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), CheckCacheStateService.class),
                cacheService.get().onBind(null));
    }

    @After
    public void closeScreens() {
        // the answers still on their way come first, as to a user who waits before leaving
        settle();
        cacheService.destroy();
        for (ActivityController<?> controller : started) {
            if (!controller.get().isDestroyed()) {
                controller.pause().stop().destroy();
            }
        }
        idle();
    }

    /** Starts an activity the way the system does, and keeps it to close after the test. */
    public <T extends Activity> T launch(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        started.add(controller);
        idle();
        return controller.get();
    }

    public <T extends Activity> T launch(Class<T> type) {
        return launch(type, new Intent(RuntimeEnvironment.getApplication(), type));
    }

    /** The screen that the app started last, brought up; null if it started none. */
    public Activity next() {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (intent == null || intent.getComponent() == null) {
            return null;
        }
        try {
            return launch(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Like next(), but the screen must be of this type. */
    public <T extends Activity> T next(Class<T> type) {
        Activity activity = next();
        assertNotNull("no screen started, expected " + type.getSimpleName(), activity);
        if (!type.isInstance(activity)) {
            fail("expected " + type.getSimpleName() + " but got " + activity.getClass().getSimpleName());
        }
        return type.cast(activity);
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets time pass on the main looper (delayed messages, countdowns). */
    public static void wait(int millis) {
        ShadowLooper.idleMainLooper(millis, java.util.concurrent.TimeUnit.MILLISECONDS);
    }

    /**
     * Runs the main looper while network and chat threads work, until the condition holds; the
     * looper's clock moves on meanwhile, so delayed messages come too.
     */
    public static void until(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 30000;
        while (true) {
            wait(50);
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what);
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * Waits for the answers to the requests in flight: at least 0.6 s, then until the backend has
     * had no request for half a second.
     */
    public static void settle() {
        long start = System.currentTimeMillis();
        while (System.currentTimeMillis() - start < 600
                || System.currentTimeMillis() - BackendServer.lastActivity < 500
                && System.currentTimeMillis() - start < 30000) {
            idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        idle();
    }

    public static void type(Activity activity, int id, String text) {
        EditText edit = activity.findViewById(id);
        edit.setText(text);
    }

    public static void click(Activity activity, int id) {
        click(activity.findViewById(id));
    }

    public static void click(View view) {
        assertNotNull(view);
        view.performClick();
        idle();
    }

    /** The row at position of the screen's list, once the list has loaded that far. */
    public static View loadedRow(Activity screen, int list, int position) {
        until("row " + position + " of the list", () -> {
            ViewGroup rows = screen.findViewById(list);
            return rows != null && rows.getChildCount() > position;
        });
        return ((ViewGroup) screen.findViewById(list)).getChildAt(position);
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    public static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** A later start (the guide pages already seen) up to the login screen. */
    public LoginActivity startToLogin() {
        cn.jalvador.library.util.PrefUtils.putBoolean(RuntimeEnvironment.getApplication(), "not_first_open", true);
        SplashActivity splash = launch(SplashActivity.class);
        until("the splash screen to end", splash::isFinishing);
        return next(LoginActivity.class);
    }

    /** Signs in from the login screen with these credentials and returns the main screen. */
    public MainActivity signIn(String account, String pwd) {
        LoginActivity login = startToLogin();
        type(login, R.id.edt_username, account);
        type(login, R.id.edt_password, pwd);
        click(login, R.id.bt_login);
        until("the main screen", login::isFinishing);
        return next(MainActivity.class);
    }

    /**
     * The user leaves this screen (it finished itself, or the back key) for the one below it: that
     * one comes to the front again and gets the result, if this screen set one.
     */
    public void back(Activity screen, Activity below) {
        if (!screen.isFinishing()) {
            screen.onBackPressed();
        }
        ActivityController<?> top = controllerOf(screen);
        ActivityController<?> under = controllerOf(below);
        under.pause().stop();
        top.pause();
        under.restart().start();
        if (shadowOf(screen).getResultCode() != Activity.RESULT_CANCELED || shadowOf(screen).getResultIntent() != null) {
            shadowOf(below).receiveResult(screen.getIntent(), shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        }
        under.resume();
        top.stop().destroy();
        idle();
    }

    /** The screen is made again, as on a rotation; the new one is closed after the test too. */
    @SuppressWarnings("unchecked")
    public <T extends Activity> T recreate(T screen) {
        ActivityController<?> controller = controllerOf(screen);
        controller.recreate();
        settle();
        return (T) controller.get();
    }

    private ActivityController<?> controllerOf(Activity activity) {
        for (ActivityController<?> controller : started) {
            if (controller.get() == activity) {
                return controller;
            }
        }
        throw new AssertionError(activity.getClass().getSimpleName() + " was not started by the test");
    }

    /** The screens that finished themselves are destroyed, as the system does soon after. */
    public void destroyFinished() {
        for (ActivityController<?> controller : started) {
            if (controller.get().isFinishing() && !controller.get().isDestroyed()) {
                controller.pause().stop().destroy();
            }
        }
        idle();
    }

    /**
     * A finger pulling the list down until the spinner catches. Robolectric doesn't draw, so the
     * spinner view never hears that its settling animation ended; it is told here, as a drawn frame
     * would, and the layout's refresh listener runs.
     */
    public static void pullToRefresh(android.support.v4.widget.SwipeRefreshLayout layout) {
        float x = layout.getWidth() / 2f;
        layout.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, x, 10, 0));
        for (int y = 30; y <= 400; y += 20) {
            layout.dispatchTouchEvent(android.view.MotionEvent.obtain(0, y, android.view.MotionEvent.ACTION_MOVE, x, y, 0));
        }
        layout.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 400, android.view.MotionEvent.ACTION_UP, x, 400, 0));
        if (!layout.isRefreshing()) {
            fail("the pull did not start a refresh");
        }
        org.robolectric.util.ReflectionHelpers.callInstanceMethod(
                org.robolectric.util.ReflectionHelpers.getField(layout, "mCircleView"), "onAnimationEnd");
        idle();
    }
}
