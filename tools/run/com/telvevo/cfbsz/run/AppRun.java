/*
 * What ./run starts: the app under Robolectric, its Android host here. It launches the manifest's
 * launcher activity the way Android would, follows the activities the app starts and finishes,
 * performs the steps given in the cfbsz.steps property (one per ./run argument: "tap ID",
 * "type ID TEXT", "back", "wait N", "walk N") and after each prints the screen: the activity, each
 * visible text with its view id, open dialogs and popups, toasts; and writes a PNG of it.
 */
package com.telvevo.cfbsz.run;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppRun {

    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    private int toasts;
    private int screens;

    @Test
    public void run() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Host.stepService(RuntimeEnvironment.getApplication());
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        start(launch);
        settle(3);
        print("start");
        String steps = System.getProperty("cfbsz.steps", "");
        for (String step : steps.split("\u001f")) {
            if (step.trim().isEmpty()) continue;
            if (!perform(step.trim().split(" ", 3))) {
                print(step + ": no such view, stopping");
                return;
            }
            print(step);
        }
    }

    private boolean perform(String[] step) throws Exception {
        switch (step[0]) {
            case "tap": {
                View view = Host.find(step[1]);
                if (view == null) return false;
                view.performClick();
                settle(2);
                return true;
            }
            case "type": {
                View view = Host.find(step[1]);
                if (!(view instanceof EditText)) return false;
                ((EditText) view).setText(step.length > 2 ? step[2] : "");
                settle(1);
                return true;
            }
            case "back": {
                List<View> roots = Host.roots();
                View top = roots.get(roots.size() - 1);
                top.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
                top.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
                settle(1);
                return true;
            }
            case "wait": {
                int seconds = Integer.parseInt(step[1]);
                for (int i = 0; i < seconds; i++) {
                    shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
                    settle(0);
                }
                return true;
            }
            case "walk": {
                Host.walk(RuntimeEnvironment.getApplication(), Integer.parseInt(step[1]));
                settle(4);
                return true;
            }
            default:
                throw new IllegalArgumentException("unknown step " + step[0] + " (tap, type, back, wait, walk)");
        }
    }


    /** Runs the main looper and lets answers from the stand-in server arrive. */
    private void settle(int seconds) throws Exception {
        if (seconds > 0) {
            shadowOf(Looper.getMainLooper()).idleFor(seconds, TimeUnit.SECONDS);
            follow();
        }
        long end = System.currentTimeMillis() + 1500;
        do {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
            follow();
        } while (System.currentTimeMillis() < end);
    }

    /** Starts what the app started, and drops what it finished, as Android would. */
    private void follow() throws Exception {
        Intent next;
        while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            if (next.getComponent() == null) {
                System.out.println("  (intent for another app: " + next + ")");
                continue;
            }
            start(next);
        }
        for (int i = stack.size() - 1; i >= 0; i--) {
            if (stack.get(i).get().isFinishing()) {
                ActivityController<? extends Activity> gone = stack.remove(i);
                gone.pause().stop().destroy();
                if (i == stack.size() && !stack.isEmpty()) {
                    stack.get(stack.size() - 1).restart().resume();
                }
            }
        }
    }

    @SuppressWarnings("unchecked")
    private void start(Intent intent) throws Exception {
        if (!stack.isEmpty()) stack.get(stack.size() - 1).pause().stop();
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        stack.add(Robolectric.buildActivity(type, intent).setup());
    }

    private void print(String title) {
        System.out.println("== " + title);
        if (stack.isEmpty()) {
            System.out.println("  (no activity: the app has closed)");
            return;
        }
        Activity top = stack.get(stack.size() - 1).get();
        System.out.println("  activity: " + top.getClass().getSimpleName());
        for (View root : Host.roots()) {
            String kind = root == top.getWindow().getDecorView() ? "screen"
                    : root.getClass().getSimpleName().contains("Popup") ? "popup" : "window";
            if (kind.equals("window") && isActivityWindow(root)) continue;
            System.out.println("  [" + kind + "]");
            for (String line : Host.texts(root)) System.out.println("    " + line);
        }
        int shown = ShadowToast.shownToastCount();
        if (shown > toasts) {
            System.out.println("  toast: " + ShadowToast.getTextOfLatestToast());
            toasts = shown;
        }
        png(top.getWindow().getDecorView());
    }

    private boolean isActivityWindow(View root) {
        for (ActivityController<? extends Activity> controller : stack) {
            if (controller.get().getWindow().getDecorView() == root) return true;
        }
        return false;
    }

    private void png(View root) {
        try {
            if (root.getWidth() == 0) return;
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            File dir = new File("target/run");
            dir.mkdirs();
            File file = new File(dir, "screen-" + (screens++) + ".png");
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("  picture: " + file);
        } catch (Throwable e) {
            System.out.println("  (no picture: " + e + ")");
        }
    }
}
