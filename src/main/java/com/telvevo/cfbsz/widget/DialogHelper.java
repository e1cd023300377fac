/*
 * Shows the app's dialogs through one shared instance obtained from getInstance(). The generic
 * title and content dialogs all funnel into private showInfoDialog overloads that build an
 * InfoDialog with a gravity, bottom or center, and whichever listeners and button texts the caller
 * gave. Each remaining public method constructs a fresh dialog of a specific kind, configures it
 * and shows it at once; the step, red gold, rank and new red gold dialogs go through their own
 * Builder. The helper keeps no state besides its instance, so each call is independent of earlier
 * ones.
 */
package com.telvevo.cfbsz.widget;

import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import com.telvevo.cfbsz.R;
import com.telvevo.cfbsz.widget.dialog.BalloonGetBalloonDialog;
import com.telvevo.cfbsz.widget.dialog.BalloonGetGoldDialog;
import com.telvevo.cfbsz.widget.dialog.InfoDialog;
import com.telvevo.cfbsz.widget.dialog.MoneyFailDialog;
import com.telvevo.cfbsz.widget.dialog.MoneySuccDialog;
import com.telvevo.cfbsz.widget.dialog.NewRedGoldDialog;
import com.telvevo.cfbsz.widget.dialog.QuestionEndDialog;
import com.telvevo.cfbsz.widget.dialog.QuestionRightDialog;
import com.telvevo.cfbsz.widget.dialog.QuestionRightGoldDialog;
import com.telvevo.cfbsz.widget.dialog.QuestionRuleDialog;
import com.telvevo.cfbsz.widget.dialog.QuestionWrongDialog;
import com.telvevo.cfbsz.widget.dialog.SportRankDialog;
import com.telvevo.cfbsz.widget.dialog.StepBaseDialog;

/**
 * 对话框帮助类
 */

public class DialogHelper {

    /**
     * The single shared instance, created lazily on the first getInstance() call and never
     * cleared.
     */
    private static DialogHelper helper = null;

    private DialogHelper() {

    }

    /**
     * synchronized makes the null check and the creation one step, so two threads calling at once
     * still receive the same instance.
     */
    public static synchronized DialogHelper getInstance() {
        if (helper == null) {
            helper = new DialogHelper();
        }
        return helper;
    }

    /**
     * 显示底部对话框
     */
    public void showBottomDialog(Context context, String title, String content, DialogInterface.OnClickListener listener) {
        // The bottom and center variants differ only in the gravity passed through; the single
        // listener becomes the dialog's confirm listener.
        showInfoDialog(context, title, content, listener, Gravity.BOTTOM);
    }

    /**
     * 显示底部对话框
     */
    public void showBottomDialog(Context context, String title, String content,
                                 DialogInterface.OnClickListener listener, DialogInterface.OnClickListener clickListener) {
        // The first listener is installed for confirm and the second as the cancel-click listener.
        showInfoDialog(context, title, content, listener, clickListener, Gravity.BOTTOM);
    }

    /**
     * 正中间显示对话框
     */
    public void showCenterDialog(Context context, String title, String content, DialogInterface.OnClickListener listener) {
        showInfoDialog(context, title, content, listener, Gravity.CENTER);
    }

    /**
     * 正中显示对话框
     */
    public void showCenterDialog(Context context, String title, String content) {
        // With no listener, confirm mode is switched on instead of attaching a confirm listener.
        showInfoDialog(context, title, content, Gravity.CENTER);
    }

    /**
     * 正中间显示对话框
     */
    public void showCenterDialog(Context context, String title, String content,
                                 DialogInterface.OnClickListener listener, DialogInterface.OnClickListener clickListener) {
        showInfoDialog(context, title, content, listener, clickListener, Gravity.CENTER);
    }

    /**
     * 正中间显示对话框
     */
    public void showCenterDialog(Context context, String title, String content, String negText, String posiText,
                                 DialogInterface.OnClickListener listener) {
        // Custom negative and positive button texts; the one listener is attached as the confirm
        // listener.
        showInfoDialog(context, title, content, negText, posiText, listener, Gravity.CENTER);
    }

    /**
     * 正中间显示对话框
     */
    public void showCenterDialog(Context context, String title, String content, String negText, String posiText,
                                 DialogInterface.OnClickListener listener, DialogInterface.OnClickListener clickListener) {
        showInfoDialog(context, title, content, negText, posiText, listener, clickListener, Gravity.CENTER);
    }

    /**
     * Each private overload builds a new InfoDialog with the same content and title calls and
     * differs only in which listeners and button texts it adds before show().
     */
    private void showInfoDialog(Context context, String title, String content, DialogInterface.OnClickListener listener, int gravity) {
        new InfoDialog.Builder(context, gravity)
                .setContentInfo(content)
                .setTitle(title)
                .setConfirmListener(listener)
                .show();
    }

    private void showInfoDialog(Context context, String title, String content, int gravity) {
        new InfoDialog.Builder(context, gravity)
                .setContentInfo(content)
                .setTitle(title)
                .setConfirmMode(true)
                .show();
    }

    private void showInfoDialog(Context context, String title, String content,
                                DialogInterface.OnClickListener listener, DialogInterface.OnClickListener clickListener, int gravity) {
        new InfoDialog.Builder(context, gravity)
                .setContentInfo(content)
                .setTitle(title)
                .setConfirmListener(listener)
                .setCancleClickListener(clickListener)
                .show();
    }

    private void showInfoDialog(Context context, String title, String content, String negText, String posiText,
                                DialogInterface.OnClickListener clickListener, int gravity) {
        new InfoDialog.Builder(context, gravity)
                .setContentInfo(content)
                .setTitle(title)
                .setConfirmListener(clickListener)
                .setNegText(negText)
                .setPosiText(posiText)
                .show();
    }

    private void showInfoDialog(Context context, String title, String content, String negText, String posiText,
                                DialogInterface.OnClickListener listener, DialogInterface.OnClickListener clickListener, int gravity) {
        new InfoDialog.Builder(context, gravity)
                .setContentInfo(content)
                .setTitle(title)
                .setConfirmListener(listener)
                .setCancleClickListener(clickListener)
                .setNegText(negText)
                .setPosiText(posiText)
                .show();
    }

    public void showQuestionRight(Context context, int moneyNum, QuestionRightDialog.QuestionRightListener questionRightListener,
                                  QuestionRightDialog.ClickReward8GetListener clickRewardListener) {

        // Every dialog built directly in this class gets the same sequence: cancelable, no menu
        // button, no title, transparent window background, then shown at once. Here both listeners
        // are attached before show() so the show event that schedules the delayed message is
        // caught.
        final QuestionRightDialog questionRightDialog = new QuestionRightDialog(context);
        questionRightDialog.setCancelAble(true);
        questionRightDialog.setNoneMeueButton(true);
        questionRightDialog.showTitle(false);
        questionRightDialog.setQuestionRightListener(questionRightListener);
        questionRightDialog.setClickReward8GetListener(clickRewardListener);
        questionRightDialog.setMoneyNum(moneyNum);
        questionRightDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                // auto-dismiss message after 3 seconds
                questionRightDialog.mHandler.sendEmptyMessageDelayed(2, 3000L);
            }
        });
        questionRightDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Removing message 2 on dismiss keeps a still-pending delayed message from
                // reaching the handler after the dialog has closed, for example when the user
                // closes it after one second.
                questionRightDialog.mHandler.removeMessages(2);
            }
        });
        // A transparent window background removes the default dialog frame so only the dialog's
        // own layout is drawn.
        questionRightDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        questionRightDialog.show();
    }

    public void showQuestionRightGold(Context context) {

        // Built with R.style.AlphaDialogStyle, unlike the other question dialogs, which use the
        // single-argument constructor.
        final QuestionRightGoldDialog questionRightGoldDialog = new QuestionRightGoldDialog(context, R.style.AlphaDialogStyle);
        questionRightGoldDialog.setCancelAble(true);
        questionRightGoldDialog.setNoneMeueButton(true);
        questionRightGoldDialog.showTitle(false);
        Window window = questionRightGoldDialog.getWindow();
        window.setBackgroundDrawableResource(android.R.color.transparent);
        // The window's attribute object is edited in place before show(), so the dialog is sized
        // to fill the screen in both directions.
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        // Same three-second scheduling and dismiss cleanup as in showQuestionRight, on this
        // dialog's own handler.
        questionRightGoldDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                // auto-dismiss message after 3 seconds
                questionRightGoldDialog.mHandler.sendEmptyMessageDelayed(2, 3000L);
            }
        });
        questionRightGoldDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                questionRightGoldDialog.mHandler.removeMessages(2);
            }
        });
        questionRightGoldDialog.show();

    }

    public void showQuestionWrong(Context context, QuestionWrongDialog.ClickContinueQuestionListener clickListener,
                                  QuestionWrongDialog.ClickQuestionEndListener questionEndListener) {
        // Continue and end actions are handed to the dialog as two separate listeners, and no
        // timed message is scheduled for this one.
        final QuestionWrongDialog questionWrongDialog = new QuestionWrongDialog(context);
        questionWrongDialog.setCancelAble(true);
        questionWrongDialog.setNoneMeueButton(true);
        questionWrongDialog.showTitle(false);
        questionWrongDialog.setClickContinueQuestionListener(clickListener);
        questionWrongDialog.setClickEndQuestionListener(questionEndListener);
        questionWrongDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        questionWrongDialog.show();
    }

    public void showQuestionEnd(Context context, int questionGold, QuestionEndDialog.QuestionEndListener endListener) {
        final QuestionEndDialog questionEndDialog = new QuestionEndDialog(context);
        questionEndDialog.setCancelAble(true);
        questionEndDialog.setNoneMeueButton(true);
        questionEndDialog.showTitle(false);
        // The gold count is passed to the dialog as given, with no formatting here.
        questionEndDialog.setQuestionGold(questionGold);
        questionEndDialog.setQuestionEndListener(endListener);
        questionEndDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        questionEndDialog.show();
    }

    public void showQuestionRule(Context context) {
        final QuestionRuleDialog questionRuleDialog = new QuestionRuleDialog(context);
        questionRuleDialog.setCancelAble(true);
        questionRuleDialog.setNoneMeueButton(true);
        questionRuleDialog.showTitle(false);
        questionRuleDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        questionRuleDialog.show();
    }

    /**
     * 气球雨显示获取金币对话框
     */
    public void showBalloonGetGold(Context context, int moneyNum, BalloonGetGoldDialog.ClickGetBalloonByVideoListener listener) {
        // moneyNum goes straight to setGetMoneyNum; the video listener is attached alongside it.
        final BalloonGetGoldDialog balloonGetGoldDialog = new BalloonGetGoldDialog(context);
        balloonGetGoldDialog.setCancelAble(true);
        balloonGetGoldDialog.setNoneMeueButton(true);
        balloonGetGoldDialog.showTitle(false);
        balloonGetGoldDialog.setGetMoneyNum(moneyNum);
        balloonGetGoldDialog.setClickGetBalloonByVideoListener(listener);
        balloonGetGoldDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        balloonGetGoldDialog.show();
    }

    /**
     * 气球雨显示获取补充气球对话框
     */
    public void showBalloonGetBalloon(Context context) {
        // Same setup as the other balloon dialog, without amount or listener.
        final BalloonGetBalloonDialog balloonGetBalloonDialog = new BalloonGetBalloonDialog(context);
        balloonGetBalloonDialog.setCancelAble(true);
        balloonGetBalloonDialog.setNoneMeueButton(true);
        balloonGetBalloonDialog.showTitle(false);
        balloonGetBalloonDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        balloonGetBalloonDialog.show();
    }

    /***
     * 显示获得步数总数的对话框
     */
    public void showFloatStepGet(Context context, int step, long totalStep) {
        // setNum takes the step count and setTotal the step total.
        StepBaseDialog.Builder builder = new StepBaseDialog.Builder(context, StepBaseDialog.DialogType.DIALOG_TYPE_STEP);
        builder.setNum(step);
        builder.setTotal(totalStep);
        builder.show();
    }

    public void showFloatStepGet(Context context, int step, long totalStep, boolean isVideo) {
        // The isVideo flag is passed to the builder constructor; the overload without it uses the
        // builder's default.
        StepBaseDialog.Builder builder = new StepBaseDialog.Builder(context, StepBaseDialog.DialogType.DIALOG_TYPE_STEP, isVideo);
        builder.setNum(step);
        builder.setTotal(totalStep);
        builder.show();
    }

    /***
     * 显示运动排名对话框
     */
    public void showSpartRank(Context context, int gold, String rankNum) {
        // The rank arrives as a String and the gold as an int, each handed to its builder setter
        // unchanged.
        SportRankDialog.Builder builder = new SportRankDialog.Builder(context);
        builder.setGold(gold);
        builder.setRank(rankNum);
        builder.show();
    }

    public void showFloatRedGold(Context context, int money, long totalMoney) {
        // Same builder as showFloatStepGet but with DIALOG_TYPE_RED, so the money amount and money
        // total fill the number and total slots.
        StepBaseDialog.Builder builder = new StepBaseDialog.Builder(context, StepBaseDialog.DialogType.DIALOG_TYPE_RED);
        builder.setNum(money);
        builder.setTotal(totalMoney);
        builder.show();
    }

    public void showFloatRedGold(Context context, int money, long totalMoney, boolean isVideo) {
        // As the overload above, with the isVideo flag passed through.
        StepBaseDialog.Builder builder = new StepBaseDialog.Builder(context, StepBaseDialog.DialogType.DIALOG_TYPE_RED, isVideo);
        builder.setNum(money);
        builder.setTotal(totalMoney);
        builder.show();
    }

    /***
     * 显示领取红包对话框
     */
    public void showNewRedGold(Context context, long gold) {
        // gold is a long here, unlike the int amounts passed to the other reward dialogs.
        NewRedGoldDialog.Builder builder = new NewRedGoldDialog.Builder(context);
        builder.setRedGoldNum(gold);
        builder.show();
    }

    public void showMoneyFail(Context context) {

        // Failure and success dialogs take no data; they only run the shared setup sequence and
        // show.
        final MoneyFailDialog moneyFailDialog = new MoneyFailDialog(context);
        moneyFailDialog.setCancelAble(true);
        moneyFailDialog.setNoneMeueButton(true);
        moneyFailDialog.showTitle(false);
        moneyFailDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        moneyFailDialog.show();
    }

    public void showMoneySucc(Context context) {

        // Mirrors showMoneyFail with the success dialog class.
        final MoneySuccDialog moneySuccDialog = new MoneySuccDialog(context);
        moneySuccDialog.setCancelAble(true);
        moneySuccDialog.setNoneMeueButton(true);
        moneySuccDialog.showTitle(false);
        moneySuccDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        moneySuccDialog.show();
    }
}
