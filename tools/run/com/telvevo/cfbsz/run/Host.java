/*
 * The parts of Android that Robolectric leaves to its user, shared by ./run and the tests: the
 * stand-in server behind the cfbsz.server setting, the step-counter service bound the way Android
 * binds it, the device's step sensor, and what a finger reaches on screen: taps, links, swipes.
 */
package com.telvevo.cfbsz.run;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.SystemClock;
import android.text.Layout;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.telvevo.cfbsz.standin.StandInServer;
import com.today.step.lib.TodayStepService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

public final class Host {

    private static StandInServer server;
    private static Sensor stepSensor;

    private Host() {
    }

    /** Starts the stand-in server once and points the app at it, unless ./run already did. */
    public static synchronized StandInServer server() {
        if (server == null && System.getProperty("cfbsz.server") == null) {
            try {
                server = StandInServer.start(0);
            } catch (java.io.IOException e) {
                throw new IllegalStateException(e);
            }
            System.setProperty("cfbsz.server", server.url());
        }
        return server;
    }

    /** Gives the device a step sensor and lets bindService reach a running step-counter service. */
    public static void stepService(Application app) {
        stepSensor = ShadowSensor.newInstance(Sensor.TYPE_STEP_DETECTOR);
        shadowOf((SensorManager) app.getSystemService(Context.SENSOR_SERVICE)).addSensor(stepSensor);
        TodayStepService service = Robolectric.buildService(TodayStepService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, TodayStepService.class), service.onBind(null));
    }

    /** The step sensor reports the given number of steps. */
    public static void walk(Application app, int steps) {
        for (int i = 0; i < steps; i++) {
            shadowOf((SensorManager) app.getSystemService(Context.SENSOR_SERVICE)).sendSensorEventToListeners(
                    SensorEventBuilder.newBuilder().setSensor(stepSensor).setValues(new float[]{1}).build());
        }
    }

    /**
     * The visible view with this id name (name#N: the Nth one) in any open window, topmost window
     * first; a name that is no id stands for a shown text, and gives the view a tap on that text
     * would reach. Tests look through every window; reach gives only what a finger reaches.
     */
    public static View find(String name) {
        List<View> windows = roots();
        Collections.reverse(windows);
        return find(name, windows);
    }

    /** The view as find gives it, in the windows a finger reaches (see reachable), or null. */
    public static View reach(String name) {
        return find(name, reachable());
    }

    private static View find(String name, List<View> windows) {
        String[] parts = name.split("#");
        int index = parts.length > 1 ? Integer.parseInt(parts[1]) : 0;
        Context context = RuntimeEnvironment.getApplication();
        int id = parts[0].matches("[A-Za-z_]\\w*")
                ? context.getResources().getIdentifier(parts[0], "id", context.getPackageName()) : 0;
        for (View window : windows) {
            List<View> found = new ArrayList<>();
            collect(window, id, parts[0], found);
            if (found.size() > index) return found.get(index);
        }
        return null;
    }

    /**
     * The windows a finger reaches, topmost first: the top activity's dialogs and popups that take
     * touches, down to the first one that keeps all touches to itself (a focusable one, as an
     * activity's own window is), as Android's input dispatch does.
     */
    private static List<View> reachable() {
        List<View> windows = windows();
        List<View> reach = new ArrayList<>();
        for (int i = windows.size() - 1; i >= 0; i--) {
            ViewGroup.LayoutParams params = windows.get(i).getLayoutParams();
            int flags = params instanceof WindowManager.LayoutParams ? ((WindowManager.LayoutParams) params).flags : 0;
            if ((flags & WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE) != 0) continue;
            reach.add(windows.get(i));
            if ((flags & (WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                    | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL)) == 0) break;
        }
        return reach;
    }

    /**
     * Taps a link (a ClickableSpan) showing this text inside a shown text, as a finger on it would:
     * a touch down and up on its middle, which the text's movement method turns into its click.
     */
    public static boolean tapLink(String text) {
        for (View window : reachable()) {
            List<View> found = new ArrayList<>();
            collect(window, 0, null, found);
            for (View view : found) {
                CharSequence shown = ((TextView) view).getText();
                if (!(shown instanceof Spanned) || ((TextView) view).getLayout() == null) continue;
                Spanned spanned = (Spanned) shown;
                for (ClickableSpan link : spanned.getSpans(0, spanned.length(), ClickableSpan.class)) {
                    int start = spanned.getSpanStart(link);
                    int end = spanned.getSpanEnd(link);
                    if (!text.contentEquals(spanned.subSequence(start, end))) continue;
                    TextView textView = (TextView) view;
                    Layout layout = textView.getLayout();
                    int middle = (start + end) / 2;
                    int line = layout.getLineForOffset(middle);
                    int[] at = new int[2];
                    textView.getLocationInWindow(at);
                    float x = at[0] + textView.getTotalPaddingLeft() + layout.getPrimaryHorizontal(middle);
                    float y = at[1] + textView.getTotalPaddingTop() + (layout.getLineTop(line) + layout.getLineBottom(line)) / 2f;
                    touch(window, x, y, x, y);
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * The scroll view of the topmost window a finger reaches (the first shown view that can
     * scroll), or null.
     */
    public static View scrollable() {
        List<View> reach = reachable();
        return reach.isEmpty() ? null : scrollable(reach.get(0));
    }

    private static View scrollable(View view) {
        if (view.getVisibility() != View.VISIBLE || !view.getGlobalVisibleRect(new Rect())) return null;
        if (view.canScrollVertically(1) || view.canScrollVertically(-1)) return view;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = scrollable(group.getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    /** A finger drags the view's content up by most of its height, then lifts. */
    public static void swipe(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f;
        touch(view.getRootView(), x, at[1] + view.getHeight() * 0.8f, x, at[1] + view.getHeight() * 0.2f);
    }

    /** A finger goes down at one point of the window, moves to another and lifts. */
    private static void touch(View window, float fromX, float fromY, float toX, float toY) {
        long down = SystemClock.uptimeMillis();
        window.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, fromX, fromY, 0));
        for (int i = 1; i <= 10 && (fromX != toX || fromY != toY); i++) {
            window.dispatchTouchEvent(MotionEvent.obtain(down, down + i * 25, MotionEvent.ACTION_MOVE,
                    fromX + (toX - fromX) * i / 10, fromY + (toY - fromY) * i / 10, 0));
        }
        // It rests before it lifts, so the content stops where the finger left it (no fling).
        window.dispatchTouchEvent(MotionEvent.obtain(down, down + 500, MotionEvent.ACTION_MOVE, toX, toY, 0));
        window.dispatchTouchEvent(MotionEvent.obtain(down, down + 520, MotionEvent.ACTION_UP, toX, toY, 0));
    }

    /** Views with the id, or shown texts equal to text (text null: every shown text). */
    private static void collect(View view, int id, String text, List<View> found) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (id != 0 ? view.getId() == id : view instanceof TextView && (text == null
                || text.contentEquals(((TextView) view).getText())) && view.getGlobalVisibleRect(new Rect())) {
            View target = view;
            while (id == 0 && text != null && !target.isClickable() && target.getParent() instanceof View) {
                target = (View) target.getParent();
            }
            found.add(target);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collect(group.getChildAt(i), id, text, found);
        }
    }

    /** Every window's root view, bottom first: the activities, then dialogs and popups. */
    @SuppressWarnings("unchecked")
    public static List<View> roots() {
        try {
            Class<?> global = Class.forName("android.view.WindowManagerGlobal");
            Object instance = global.getMethod("getInstance").invoke(null);
            Field views = global.getDeclaredField("mViews");
            views.setAccessible(true);
            List<View> all = new ArrayList<>();
            for (View view : (List<View>) views.get(instance)) {
                if (view.isShown() && !gone(view)) all.add(view);
            }
            return all;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The windows shown on the device, bottom first: the top activity's own window, then its
     * dialogs and popups; the activities below it, and their windows, are hidden, as Android hides
     * a stopped activity's windows.
     */
    public static List<View> windows() {
        List<View> roots = roots();
        Activity top = null;
        for (View root : roots) {
            Activity owner = owner(root);
            if (owner != null && owner.getWindow().getDecorView() == root) top = owner;
        }
        List<View> windows = new ArrayList<>();
        for (View root : roots) {
            Activity owner = owner(root);
            if (owner == null || owner == top) windows.add(root);
        }
        return windows;
    }

    /** The activity a window belongs to (a dialog's or popup's, or its own window's), or null. */
    private static Activity owner(View root) {
        Context context = root.getContext();
        if (root.getClass().getSimpleName().equals("DecorView")) {
            context = ReflectionHelpers.<Window>getField(root, "mWindow").getContext();
        }
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return context instanceof Activity ? (Activity) context : null;
    }

    /** Whether the window belongs to an activity that has finished (a window it left behind). */
    private static boolean gone(View root) {
        Activity owner = owner(root);
        return owner != null && (owner.isFinishing() || owner.isDestroyed());
    }

    /** Draws every window, as a frame does: scrolls and page moves in progress go on. */
    public static void draw() {
        for (View root : windows()) {
            if (root.getWidth() == 0 || root.getHeight() == 0) continue;
            root.draw(new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888)));
        }
    }

    /** Each visible text on screen under this view, as "id: text". */
    public static List<String> texts(View view) {
        List<String> lines = new ArrayList<>();
        texts(view, lines);
        return lines;
    }

    private static void texts(View view, List<String> lines) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && view.getGlobalVisibleRect(new Rect())) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.length() > 0) {
                String id = view.getId() > 0 && view.getId() >>> 24 == 0x7f
                        ? view.getResources().getResourceEntryName(view.getId()) : "-";
                lines.add(id + ": " + text.toString().replace('\n', ' '));
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) texts(group.getChildAt(i), lines);
        }
    }

    /** Every visible text in every open window: the screen, dialogs and popups. */
    public static String screen() {
        StringBuilder all = new StringBuilder();
        for (View root : roots()) {
            for (String line : texts(root)) all.append(line).append('\n');
        }
        return all.toString();
    }
}
