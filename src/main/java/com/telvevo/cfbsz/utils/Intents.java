/*
 * Opens the app's screens. Each method takes any Context; from one that is not an Activity the
 * screen starts in a new task.
 */
package com.telvevo.cfbsz.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.telvevo.cfbsz.business.ui.activity.AboutActivity;
import com.telvevo.cfbsz.business.ui.activity.BMIActivity;
import com.telvevo.cfbsz.business.ui.activity.PersonalDataActivity;
import com.telvevo.cfbsz.business.ui.activity.ShareActivity;
import com.telvevo.cfbsz.business.ui.activity.ShareImageActivity;
import com.telvevo.cfbsz.business.ui.activity.SportActivity;
import com.telvevo.cfbsz.business.ui.activity.WithdrawSubmitActivity;
import com.telvevo.cfbsz.ui.activity.BalloonActivity;
import com.telvevo.cfbsz.ui.activity.InviteCodeActivity;
import com.telvevo.cfbsz.ui.activity.LoginActivity;
import com.telvevo.cfbsz.ui.activity.QuestionActivity;
import com.telvevo.cfbsz.ui.activity.ServiceActivity;
import com.telvevo.cfbsz.ui.activity.SuggestActivity;
import com.telvevo.cfbsz.ui.activity.WebViewActivity;

public class Intents {

    /**
     * startActivity from a Context that is not an Activity (the Application, a service) throws
     * AndroidRuntimeException unless FLAG_ACTIVITY_NEW_TASK is set. From an Activity the flag is
     * left off, so the new screen joins that activity's task and Back returns to it.
     */
    private static void start(Context context, Intent intent) {
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // An activity missing from the manifest makes startActivity throw
        // ActivityNotFoundException, and nothing here catches it.
        context.startActivity(intent);
    }

    /**
     * Builds an explicit intent with no extras. Screens that need data go through start(Context,
     * Intent) instead, as webViewActivity does, so they still get the new-task rule.
     */
    private static void start(Context context, Class<?> cls) {
        start(context, new Intent(context, cls));
    }

    /**
     * Each opener below adds nothing to the intent, so the screen starts from its own defaults and
     * from saved state such as AppUtil or the preferences.
     */
    public static void aboutActivity(Context context) {
        start(context, AboutActivity.class);
    }

    public static void balloonActivity(Context context) {
        start(context, BalloonActivity.class);
    }

    public static void bmiActivity(Context context) {
        start(context, BMIActivity.class);
    }

    /**
     * The screen that binds an inviter's code.
     */
    public static void inviteCodeActivity(Context context) {
        // Like the other openers, nothing is passed. Whose code to bind is left to the opened
        // screen.
        start(context, InviteCodeActivity.class);
    }

    public static void loginActivity(Context context) {
        start(context, LoginActivity.class);
    }

    public static void personalDataActivity(Context context) {
        start(context, PersonalDataActivity.class);
    }

    public static void questionActivity(Context context) {
        start(context, QuestionActivity.class);
    }

    /**
     * The service page, the same one the login screen's service link opens.
     */
    public static void serviceActivity(Context context) {
        start(context, ServiceActivity.class);
    }

    public static void shareActivity(Context context) {
        start(context, ShareActivity.class);
    }

    public static void shareImageActivity(Context context) {
        start(context, ShareImageActivity.class);
    }

    public static void sportActivity(Context context) {
        start(context, SportActivity.class);
    }

    public static void suggestActivity(Context context) {
        start(context, SuggestActivity.class);
    }

    /**
     * A web page in the app, under the given title.
     */
    public static void webViewActivity(Context context, String title, String url) {
        Intent intent = new Intent(context, WebViewActivity.class);
        // The extras are keyed "title" and "url", and the receiving screen has to read these exact
        // keys. A null title or url is put as null.
        intent.putExtra("title", title);
        intent.putExtra("url", url);
        // Goes through start so that a Context from outside an Activity also gets
        // FLAG_ACTIVITY_NEW_TASK.
        start(context, intent);
    }

    public static void withdrawSubmitActivity(Context context) {
        // The last opener, like the others, carries no extras, so no amount or account is handed
        // over from here.
        start(context, WithdrawSubmitActivity.class);
    }
}
