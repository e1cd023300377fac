/*
 * The parts of Android that Robolectric leaves to its user, shared by ./run and the tests: the
 * stand-in server behind the cfbsz.server setting, the step-counter service bound the way Android
 * binds it, and the device's step sensor.
 */
package com.telvevo.cfbsz.run;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;

import com.telvevo.cfbsz.standin.StandInServer;
import com.today.step.lib.TodayStepService;

import org.robolectric.Robolectric;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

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
}
