/*
 * Tests the withdrawal screen: its header, the grid of amount tiles, the submit rules (balance,
 * WeChat login, one cash withdrawal a day, tiles that open a sub-list), the task rows, and answers
 * that arrive before loading or after leaving. Money is kept in units of 1/10000 yuan, and
 * deductions are checked in those units. The helpers call pass(1) after each tap and before any
 * reading, and opened() skips started intents that carry no component.
 */
package com.telvevo.cfbsz.business.ui.activity;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.telvevo.cfbsz.AppTestCase;
import com.telvevo.cfbsz.R;
import com.telvevo.cfbsz.business.bean.WithdrawItemBean;
import com.telvevo.cfbsz.business.pop.WithdrawListPop;
import com.telvevo.cfbsz.run.Host;
import com.telvevo.cfbsz.ui.activity.LoginActivity;
import com.telvevo.cfbsz.ui.activity.MainActivity;
import com.telvevo.cfbsz.ui.activity.ServiceActivity;
import com.telvevo.cfbsz.util.AppUtil;
import com.telvevo.cfbsz.utils.Intents;
import com.telvevo.cfbsz.utils.SPUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** On a phone-sized screen, so the header, two rows of amounts and the submit button all show. */
@Config(qualifiers = "w360dp-h800dp")
public class WithdrawSubmitActivityTest extends AppTestCase {

    @Test
    public void rulesShowThreeToARowUnderTheUsersHeaderAndATapSelectsOne() {
        openWithdraw(launch());
        String screen = screen();
        assertTrue(screen, screen.contains("tv_withdraw_id: 邀请码:" + AppUtil.user.getUserId()));
        assertTrue(screen.contains("tv_withdraw_name: 未登录"));
        // The balance label shows getMoney() divided by 10000 as a float, so 10000 units read as
        // ￥1.0.
        assertTrue(screen.contains("tv_withdraw_submit_amount: ￥" + (float) AppUtil.user.getMoney() / 10000));
        // Tiles sit three to a row: equal tops put 0.3 and 1.0 on the first row, and a larger top
        // puts 2.0 and 5.0 on the next.
        assertEquals(top("0.3元"), top("1.0元"));
        assertTrue(top("2.0元") > top("1.0元"));
        assertEquals(top("2.0元"), top("5.0元"));
        assertTrue(chosen("0.3元"));

        touch("0.5元");
        assertTrue(chosen("0.5元"));
        assertFalse(chosen("0.3元"));
    }

    @Test
    public void headerCopiesTheIdOpensServiceAndLoginAndShowsAWeChatUsersName() {
        MainActivity main = launch();
        openWithdraw(main);
        touch("tv_withdraw_copy");
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(String.valueOf(AppUtil.user.getUserId()), clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast());
        touch("tv_withdraw_service");
        assertEquals(ServiceActivity.class.getName(), opened());
        touch("iv_withdraw_avatar");
        assertEquals(LoginActivity.class.getName(), opened());

        // With only the flag set, the next opening shows the WeChat user's name, and the avatar
        // then opens no screen.
        SPUtils.putBoolean(app, SPUtils.IS_WEIXIN_LOGIN, true);
        openWithdraw(main);
        assertTrue(screen(), screen().contains("tv_withdraw_name: " + AppUtil.user.getRealName()));
        touch("iv_withdraw_avatar");
        assertNull(opened());
    }

    @Test
    public void anAmountAboveTheBalanceIsRefused() {
        openWithdraw(launch());
        // 5.0 is more than the starting balance, so submitting it gives the balance tip.
        touch("5.0元");
        touch("tv_withdraw_submit");
        assertTrue(screen(), screen().contains("tv_pop_tips_content: 余额不足"));
    }

    @Test
    public void cashNeedsWeChatLoginThenIsDeductedOnceADayKeepingTheSelection() {
        // The rank reward is earned first, so the balance covers the amounts withdrawn below.
        MainActivity main = earnRankReward();
        long money = AppUtil.user.getMoney();
        openWithdraw(main);
        touch("0.3元");
        touch("tv_withdraw_submit");
        // The 0.3 tile only shows the service tip and moves no money.
        assertTrue(screen(), screen().contains("tv_pop_tips_content: 话费券请联系客服兑换"));
        touch("iv_pop_close");

        touch("0.5元");
        touch("tv_withdraw_submit");
        // Without the WeChat login flag, a cash submit opens the login screen instead of
        // withdrawing.
        assertEquals(LoginActivity.class.getName(), opened());
        SPUtils.putBoolean(app, SPUtils.IS_WEIXIN_LOGIN, true);
        touch("tv_withdraw_submit");
        assertTrue(screen(), screen().contains("tv_pop_tips_content: 提现成功"));
        // 0.5 yuan is 0.5 × 10000 = 5000 units, and the tile stays selected after the success tip.
        assertEquals(money - 5000, AppUtil.user.getMoney());
        assertTrue(chosen("0.5元"));
        assertFalse(chosen("0.3元"));
        touch("iv_pop_close");

        touch("tv_withdraw_submit");
        assertTrue(screen(), screen().contains("tv_pop_tips_content: 已超过当日提现额度上限，请明日再来提现"));
        // A second submit on the same day gives the daily limit tip; the relaunch reloads the
        // balance to show that only one deduction was made.
        launch();
        assertEquals(money - 5000, AppUtil.user.getMoney());
    }

    @Test
    public void anAmountWithASubListOpensThePopWhoseSubmitWithdrawsTheChosenAmount() {
        MainActivity main = earnRankReward();
        long money = AppUtil.user.getMoney();
        SPUtils.putBoolean(app, SPUtils.IS_WEIXIN_LOGIN, true);
        openWithdraw(main);
        touch("1.0元");
        touch("tv_withdraw_submit");
        // The 1.0 tile opens a pop with its own list instead of withdrawing at once.
        assertTrue(screen(), screen().contains("tv_item_withdraw_pop_list_text: 2.0元"));
        touch("tv_pop_withdraw_submit");
        assertTrue(screen(), screen().contains("tv_pop_tips_content: 提现成功"));
        // The deduction is 10000 units, that is 1.0 yuan.
        assertEquals(money - 10000, AppUtil.user.getMoney());
    }

    @Test
    public void taskRowsInviteThroughShareAndCreditAWatchedVideo() {
        openWithdraw(launch());
        touch("5.0元");
        // The 5.0 tile's task row asks for three invites, starts at zero, and its button opens the
        // share screen.
        assertTrue(screen(), screen().contains("tv_item_withdraw_submit_list_2_max: /3人"));
        assertTrue(screen().contains("tv_item_withdraw_submit_list_2_tips: 邀满3位好友即可提现，已邀0人"));
        touch("tv_item_withdraw_submit_list_2_button");
        assertEquals(ShareActivity.class.getName(), opened());

        touch("2.0元");
        assertTrue(screen(), screen().contains("tv_item_withdraw_submit_list_2_button: 看视频"));
        long money = AppUtil.user.getMoney();
        assertTrue(screen().contains("tv_item_withdraw_submit_list_2_progress: 0"));
        // For the 2.0 tile the button is a video task: one watched video credits the balance,
        // raises the progress from 0 to 1 and keeps 2.0 selected.
        touch("tv_item_withdraw_submit_list_2_button");
        assertTrue(AppUtil.user.getMoney() > money);
        assertTrue(chosen("2.0元"));
        assertTrue(screen(), screen().contains("tv_item_withdraw_submit_list_2_progress: 1"));
    }

    @Test
    public void aVideosCreditAnsweredAfterTheScreenIsLeftNoLongerReachesIt() {
        Intents.withdrawSubmitActivity(launch());
        WithdrawSubmitActivity screen = next(WithdrawSubmitActivity.class);
        pass(1);
        touch("2.0元");
        long money = AppUtil.user.getMoney();
        // The click and the idle main looper send the credit request while the screen is still
        // open; the screen is then left before settle() lets the answer arrive.
        Host.find("tv_item_withdraw_submit_list_2_button").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        leave(screen);
        settle();
        // An unchanged balance shows that the answer arriving after leaving credited nothing.
        assertEquals(money, AppUtil.user.getMoney());
    }

    @Test
    public void submitBeforeTheListLoadsOrFromAnEmptyPopListDoesNothing() {
        launch();
        ActivityController<WithdrawSubmitActivity> controller;
        // The stand-in answers under its lock, so the list stays unloaded while the test holds it.
        synchronized (server) {
            controller = Robolectric.buildActivity(WithdrawSubmitActivity.class).setup();
            // The click happens while the amount list is still unloaded; it must do nothing and
            // must not fail.
            Host.find("tv_withdraw_submit").performClick();
        }
        settle();
        // A pop given an empty list: tapping its submit must not fail, and afterwards no such
        // submit view is found.
        new WithdrawListPop(controller.get()).setData(new ArrayList<WithdrawItemBean>());
        touch("tv_pop_withdraw_submit");
        assertNull(Host.find("tv_pop_withdraw_submit"));
        touch("0.3元");
        touch("tv_withdraw_submit");
        assertTrue(screen(), screen().contains("tv_pop_tips_content: 话费券请联系客服兑换"));
        // This screen was built directly by the controller, so the test ends its lifecycle itself.
        controller.pause().stop().destroy();
    }

    /** The day's rank reward (at least 1 yuan), then a new launch that loads the credited balance. */
    private MainActivity earnRankReward() {
        Intents.sportActivity(launch());
        next(SportActivity.class);
        return launch();
    }

    /**
     * Starts the screen the way the app does, takes it as the next started activity, and runs one
     * pass before anything is read.
     */
    private void openWithdraw(MainActivity main) {
        Intents.withdrawSubmitActivity(main);
        next(WithdrawSubmitActivity.class);
        pass(1);
    }

    /** Taps, then lets the screen draw the changed grid. */
    private void touch(String id) {
        tap(id);
        pass(1);
    }

    /** The class of the next screen the app opened (system requests aside), or null. */
    private String opened() {
        Intent intent = shadowOf(app).getNextStartedActivity();
        while (intent != null && intent.getComponent() == null) {
            intent = shadowOf(app).getNextStartedActivity();
        }
        return intent == null ? null : intent.getComponent().getClassName();
    }

    /**
     * Returns the on-screen y of the tile with the amount's text, so tiles in one row give equal
     * values.
     */
    private static int top(String amount) {
        int[] location = new int[2];
        Host.find(amount).getLocationOnScreen(location);
        return location[1];
    }

    /** Whether the amount's tile carries the selected mark. */
    private static boolean chosen(String amount) {
        return Host.find(amount).findViewById(R.id.iv_item_withdraw_submit_list_choose).getVisibility() == View.VISIBLE;
    }
}
