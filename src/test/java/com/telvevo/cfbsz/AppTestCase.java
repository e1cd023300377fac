package com.telvevo.cfbsz;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telvevo.cfbsz.run.Host;
import com.telvevo.cfbsz.standin.StandInServer;
import com.telvevo.cfbsz.standin.WeChatApp;
import com.telvevo.cfbsz.ui.activity.MainActivity;
import com.telvevo.cfbsz.ui.activity.SplashActivity;
import com.telvevo.cfbsz.util.AppUtil;
import com.telvevo.cfbsz.utils.SPUtils;
import com.telvevo.cfbsz.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelbase.BaseResp;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Runs the app against the stand-in server, as ./run does, one screen at a time. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {

    protected static final StandInServer server = Host.server();
    protected Application app;
    private final List<ActivityController<? extends Activity>> started = new ArrayList<>();

    @Before
    public void host() {
        app = RuntimeEnvironment.getApplication();
        AppUtil.user = null;
        Host.stepService(app);
    }

    @After
    public void close() {
        for (int i = started.size() - 1; i >= 0; i--) {
            Activity activity = started.get(i).get();
            if (!activity.isDestroyed()) started.get(i).pause().stop().destroy();
            EventBus.getDefault().unregister(activity);
        }
        server.restore();
    }

    /** Runs the main looper until the stand-in server's answers have arrived. */
    protected void settle() {
        long start = System.currentTimeMillis();
        do {
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
            shadowOf(Looper.getMainLooper()).idle();
        } while (System.currentTimeMillis() - start < 15000
                && (System.currentTimeMillis() - start < 600 || server.busy(300) || requesting()));
    }

    /** Whether an RxJava io or OkHttp thread is at work on a request. */
    private static boolean requesting() {
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            String name = thread.getName();
            if ((name.startsWith("RxIoScheduler") || name.startsWith("OkHttp"))
                    && thread.getState() == Thread.State.RUNNABLE) {
                return true;
            }
        }
        return false;
    }

    /** Lets the app's clock run on, then settles. */
    protected void pass(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(seconds, TimeUnit.SECONDS);
        settle();
    }

    protected <T extends Activity> T start(Class<T> type) {
        return start(type, new Intent(app, type));
    }

    protected <T extends Activity> T start(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        started.add(controller);
        settle();
        return controller.get();
    }

    /** The screen is closed and destroyed, as when the user leaves it. */
    protected void leave(Activity activity) {
        for (ActivityController<? extends Activity> controller : started) {
            if (controller.get() == activity) controller.pause().stop().destroy();
        }
    }

    /** Starts the activity the app asked for last, which must be of this type. */
    @SuppressWarnings("unchecked")
    protected <T extends Activity> T next(Class<T> type) {
        Intent intent = shadowOf(app).getNextStartedActivity();
        while (intent != null && intent.getComponent() == null) {
            intent = shadowOf(app).getNextStartedActivity();
        }
        assertNotNull("no activity started", intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return start(type, intent);
    }

    /** A user launches the app, the agreement already accepted, and reaches the home tab. */
    protected MainActivity launch() {
        SPUtils.putBoolean(app, SPUtils.IS_AGREEMENT_SEE, true);
        start(SplashActivity.class);
        pass(4);
        return next(MainActivity.class);
    }

    /** Taps the visible view with this id name (name#N: the Nth one), topmost window first. */
    protected void tap(String id) {
        View view = Host.find(id);
        assertNotNull("no view " + id, view);
        view.performClick();
        settle();
    }

    /** Settles until the screen shows this text (a busy host answers late), and gives the screen. */
    protected String await(String text) {
        for (int i = 0; i < 30 && !screen().contains(text); i++) settle();
        assertTrue(screen(), screen().contains(text));
        return screen();
    }

    /** The view under this one that shows the text. */
    protected static View shown(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = shown(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The view with this id on the page of the tab shown by this fragment class. */
    protected static <T extends View> T inTab(MainActivity main, Class<?> tab, int id) {
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (tab.isInstance(fragment)) return fragment.getView().findViewById(id);
        }
        throw new AssertionError("no tab " + tab.getSimpleName());
    }

    /** Tapping the view opens this screen. */
    protected void opens(String id, Class<?> screen) {
        tap(id);
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertNotNull(id, intent);
        assertEquals(id, screen.getName(), intent.getComponent().getClassName());
    }

    /** WeChat (its stand-in, WeChatApp) answers, and the app's WXEntryActivity starts. */
    protected WXEntryActivity weChatCallBack(BaseResp resp) {
        WeChatApp.answer(app, resp);
        return next(WXEntryActivity.class);
    }

    /** Every visible text on screen, dialogs and popups included, one "id: text" a line. */
    protected String screen() {
        return Host.screen();
    }
}
