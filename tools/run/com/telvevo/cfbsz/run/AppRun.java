/*
 * What ./run starts: the app under Robolectric, its Android host here. It launches the manifest's
 * launcher activity the way Android would, follows the activities the app starts and finishes,
 * performs the steps given in the cfbsz.steps property (one per ./run argument: "tap ID[*N]",
 * "type ID TEXT", "back", "wait N", "walk N", "scroll [ID]", "relaunch", "wechat login CODE |
 * cancel | steps N | share") and after each prints the screen as drawn: the activity, each
 * visible text with its view id, open dialogs and popups, toasts, a changed clipboard; and writes
 * a PNG of it.
 */
package com.telvevo.cfbsz.run;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import com.telvevo.cfbsz.standin.WeChatApp;
import com.telvevo.cfbsz.util.AppUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.robolectric.Shadows.shadowOf;

/**
 * One test drives the whole run: each step is performed, then settle runs the looper and follows
 * started and finished activities, then print shows the screen that results.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppRun {

    /**
     * Controllers of the activities in the order they were started; the last is the one in front,
     * and only it is left resumed by start, follow and relaunch.
     */
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    /**
     * How many toasts had been shown at the last print, so a toast is reported only when
     * ShadowToast's count has grown since then.
     */
    private int toasts;
    /**
     * The clipboard text printed last; a screen shows the clipboard only when its first item
     * differs from this.
     */
    private String clipboard;
    /** What happened during a step beside the screen, printed under its title. */
    private final StringBuilder notes = new StringBuilder();
    /**
     * Number of the next picture, so files run screen-0.png, screen-1.png and so on.
     */
    private int screens;

    @Test
    public void run() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The step sensor and the bindable step-counter service must exist before the launcher
        // activity starts, so the app's sensor registration and bindService find them.
        Host.stepService(RuntimeEnvironment.getApplication());
        // The phone's storage is mounted, as on a phone in use.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        start(launch);
        // Three seconds of looper time, then about 1.5 s of real time for server answers, before
        // the first screen.
        settle(3);
        print("start");
        String steps = System.getProperty("cfbsz.steps", "");
        // Steps are joined by the unit separator, so one step keeps its spaces; empty pieces, as
        // from an unset property, are skipped.
        for (String step : steps.split("\u001f")) {
            if (step.trim().isEmpty()) continue;
            // Splitting into at most three parts keeps the rest in the last one: "type note a b c"
            // gives type, note, "a b c". A false result prints a final screen and ends the run; an
            // unknown step throws instead.
            if (!perform(step.trim().split(" ", 3))) {
                print(step + ": no such view, stopping");
                return;
            }
            print(step);
        }
    }

    private boolean perform(String[] step) throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        switch (step[0]) {
            case "tap": {
                // Rejoins the rest, so a shown text with a space, such as "tap Sign in", is one
                // name.
                String name = step.length > 2 ? step[1] + " " + step[2] : step[1];
                int times = 1;
                // A trailing "*N" repeats the tap: "plus*3" gives name plus and three taps;
                // lastIndexOf leaves any earlier star in the name.
                if (name.matches(".+\\*\\d+")) {
                    times = Integer.parseInt(name.substring(name.lastIndexOf('*') + 1));
                    name = name.substring(0, name.lastIndexOf('*'));
                }
                // Only windows a finger reaches are searched; when no view matches, the name is
                // tried as a link's text before the step fails.
                View view = Host.reach(name);
                if (view == null) {
                    if (!Host.tapLink(name)) return false;
                } else {
                    for (int i = 0; i < times; i++) {
                        // A disabled view gets a note for that tap instead of a click, so the
                        // printed screen explains why nothing changed.
                        if (!view.isEnabled()) {
                            notes.append("  (tap ").append(i + 1).append(": the view is disabled, nothing happens)\n");
                        } else {
                            view.performClick();
                        }
                    }
                }
                settle(2);
                return true;
            }
            case "type": {
                View view = Host.reach(step[1]);
                // Anything but an EditText, or no view, counts as not found; with no text given
                // the field is cleared.
                if (!(view instanceof EditText)) return false;
                ((EditText) view).setText(step.length > 2 ? step[2] : "");
                settle(1);
                return true;
            }
            case "back": {
                List<View> windows = Host.windows();
                // The last window is the topmost: an open dialog or popup, otherwise the top
                // activity's own window; a down and an up make one key press.
                View top = windows.get(windows.size() - 1);
                top.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
                top.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
                settle(1);
                return true;
            }
            case "wait": {
                int seconds = Integer.parseInt(step[1]);
                for (int i = 0; i < seconds; i++) {
                    shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
                    // Each second is idled on its own, so activities started or finished in
                    // between are followed and drawn second by second.
                    settle(0);
                }
                return true;
            }
            case "walk": {
                // One step-detector event per step, then four looper seconds for the app to count
                // them.
                Host.walk(RuntimeEnvironment.getApplication(), Integer.parseInt(step[1]));
                settle(4);
                return true;
            }
            case "scroll": {
                // Without an id, the first scrollable view of the topmost reachable window is
                // swiped.
                View view = step.length > 1 ? Host.reach(step[1]) : Host.scrollable();
                if (view == null) return false;
                // The swipe still happens at the end; the note records that it moved nothing.
                if (!view.canScrollVertically(1)) notes.append("  (at the end: nothing moves)\n");
                Host.swipe(view);
                settle(1);
                return true;
            }
            case "relaunch": {
                // The user leaves the app and opens it again; the process, its preferences and
                // database stay, as Android keeps them.
                for (int i = stack.size() - 1; i >= 0; i--) {
                    ActivityController<? extends Activity> gone = stack.remove(i);
                    gone.get().finish();
                    // Right after the first removal the size equals i, so only the activity that
                    // was on top, the only resumed one, is paused; the others were already paused
                    // and stopped.
                    if (i == stack.size()) gone.pause();
                    gone.stop().destroy();
                }
                // The launcher activity then starts on an empty stack, in the same process.
                start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
                settle(3);
                return true;
            }
            case "wechat": {
                switch (step[1]) {
                    case "login":
                        WeChatApp.answer(app, WeChatApp.login(0, step[2]));
                        break;
                    case "cancel":
                        // The cancel step answers with error code -2 and no code.
                        WeChatApp.answer(app, WeChatApp.login(-2, null));
                        break;
                    case "steps":
                        if (AppUtil.user == null) throw new IllegalStateException("no user: the app has not started one");
                        WeChatApp.answer(app, WeChatApp.miniProgram(System.getProperty("cfbsz.server"),
                                AppUtil.user.getUserId(), Integer.parseInt(step[2])));
                        break;
                    case "share":
                        WeChatApp.answer(app, WeChatApp.share());
                        break;
                    default:
                        throw new IllegalArgumentException("unknown wechat step " + step[1] + " (login CODE, cancel, steps N, share)");
                }
                settle(2);
                return true;
            }
            default:
                throw new IllegalArgumentException("unknown step " + step[0]
                        + " (tap, type, back, wait, walk, scroll, relaunch, wechat)");
        }
    }

    /** Runs the main looper and lets answers from the stand-in server arrive. */
    private void settle(int seconds) throws Exception {
        if (seconds > 0) {
            // The looper clock jumps ahead at once, firing delayed posts such as timers due in
            // that time.
            shadowOf(Looper.getMainLooper()).idleFor(seconds, TimeUnit.SECONDS);
            follow();
            Host.draw();
        }
        // For about 1.5 s of real time, every 100 ms the looper runs what is due, so answers
        // posted from the server thread are handled; follow and draw after each pass keep
        // activities and drawn state current.
        long end = System.currentTimeMillis() + 1500;
        do {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
            follow();
            Host.draw();
        } while (System.currentTimeMillis() < end);
    }

    /** Starts what the app started, and drops what it finished, as Android would. */
    private void follow() throws Exception {
        Intent next;
        // Drains every started intent; one with no component, meant for another app, is only
        // noted.
        while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            if (next.getComponent() == null) {
                notes.append("  (intent for another app: ").append(next).append(")\n");
                continue;
            }
            start(next);
        }
        // From the top down, finished activities are destroyed; when the removed one was on top
        // and another remains, the one beneath is restarted and resumed.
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
        // The covered activity is paused and stopped before setup creates and resumes the new one.
        if (!stack.isEmpty()) stack.get(stack.size() - 1).pause().stop();
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        stack.add(Robolectric.buildActivity(type, intent).setup());
    }

    private void print(String title) {
        System.out.println("== " + title);
        System.out.print(notes);
        notes.setLength(0);
        // The stack empties when the app has finished its last activity.
        if (stack.isEmpty()) {
            System.out.println("  (no activity: the app has closed)");
            return;
        }
        Activity top = stack.get(stack.size() - 1).get();
        System.out.println("  activity: " + top.getClass().getSimpleName());
        for (View root : Host.windows()) {
            // The top activity's own window is labelled screen, a root whose class name holds
            // Popup a popup, anything else, such as a dialog, a window.
            String kind = root == top.getWindow().getDecorView() ? "screen"
                    : root.getClass().getSimpleName().contains("Popup") ? "popup" : "window";
            System.out.println("  [" + kind + "]");
            for (String line : Host.texts(root)) System.out.println("    " + line);
        }
        // Only the latest text is printed, so two toasts in one step show as one.
        int shown = ShadowToast.shownToastCount();
        if (shown > toasts) {
            System.out.println("  toast: " + ShadowToast.getTextOfLatestToast());
            toasts = shown;
        }
        ClipData clip = ((ClipboardManager) top.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip();
        // coerceToText gives text for the first clip item even when it holds a URI or an intent.
        String copied = clip == null || clip.getItemCount() == 0 ? null : String.valueOf(clip.getItemAt(0).coerceToText(top));
        if (copied != null && !copied.equals(clipboard)) {
            System.out.println("  clipboard: " + copied);
            clipboard = copied;
        }
        png(top.getWindow().getDecorView());
    }

    private void png(View root) {
        try {
            // A window not laid out yet has width zero and no picture can be made.
            if (root.getWidth() == 0) return;
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            File dir = new File("target/run");
            dir.mkdirs();
            // Pictures go to target/run under the working directory, numbered in print order.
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
