/*
 * The parts of Android that Robolectric leaves to its user, shared by ./run and the tests: the
 * stand-in server behind the cfbsz.server setting, the step-counter service bound the way Android
 * binds it, and the device's step sensor.
 */
package com.telvevo.cfbsz.run;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telvevo.cfbsz.standin.StandInServer;
import com.today.step.lib.TodayStepService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

import java.lang.reflect.Field;
import java.util.ArrayList;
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
     * The visible view with this id name (name#N: the Nth one), topmost window first; a name that
     * is no id stands for a shown text, and gives the view a tap on that text would reach.
     */
    public static View find(String name) {
        String[] parts = name.split("#");
        int index = parts.length > 1 ? Integer.parseInt(parts[1]) : 0;
        Context context = RuntimeEnvironment.getApplication();
        int id = parts[0].matches("[A-Za-z_]\\w*")
                ? context.getResources().getIdentifier(parts[0], "id", context.getPackageName()) : 0;
        List<View> roots = roots();
        for (int i = roots.size() - 1; i >= 0; i--) {
            List<View> found = new ArrayList<>();
            collect(roots.get(i), id, parts[0], found);
            if (found.size() > index) return found.get(index);
        }
        return null;
    }

    private static void collect(View view, int id, String text, List<View> found) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (id != 0 ? view.getId() == id : view instanceof TextView
                && text.contentEquals(((TextView) view).getText()) && view.getGlobalVisibleRect(new Rect())) {
            View target = view;
            while (id == 0 && !target.isClickable() && target.getParent() instanceof View) {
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
                if (view.isShown() && !gone(view.getContext())) all.add(view);
            }
            return all;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Whether the window belongs to an activity that has finished (a window it left behind). */
    private static boolean gone(Context context) {
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return context instanceof Activity && (((Activity) context).isFinishing() || ((Activity) context).isDestroyed());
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
