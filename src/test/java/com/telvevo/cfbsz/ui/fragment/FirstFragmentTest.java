/*
 * Drives MainActivity's home tab against the test server. It covers the header balance and name,
 * the step-gold, red-packet and video claims with their cooldown countdowns, the day-step red
 * packets, the data cards, server switches that hide entries, the trial mini program, the banner
 * ad, and the entries that open other screens. Balances are longs shown divided by 10000, so a
 * gain of 2000 reads as "0.2". Each test enters through home(), which drains the intents queued by
 * launch, so opened() afterwards sees only what a tap started. Cooldowns are crossed by raising
 * server.clockOffset and letting pass() advance local time by a bit more.
 */
package com.telvevo.cfbsz.ui.fragment;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.telvevo.cfbsz.AppTestCase;
import com.telvevo.cfbsz.business.ui.activity.PersonalDataActivity;
import com.telvevo.cfbsz.business.ui.activity.ShareActivity;
import com.telvevo.cfbsz.business.ui.activity.SportActivity;
import com.telvevo.cfbsz.business.ui.activity.WithdrawSubmitActivity;
import com.telvevo.cfbsz.event.GoneVideoEvent;
import com.telvevo.cfbsz.event.IncreaseGold;
import com.telvevo.cfbsz.manager.NextMoneyTimeManager;
import com.telvevo.cfbsz.manager.NextStepTimeManager;
import com.telvevo.cfbsz.run.Host;
import com.telvevo.cfbsz.ui.activity.BalloonActivity;
import com.telvevo.cfbsz.ui.activity.LoginActivity;
import com.telvevo.cfbsz.ui.activity.MainActivity;
import com.telvevo.cfbsz.ui.activity.QuestionActivity;
import com.telvevo.cfbsz.ui.activity.SuggestActivity;
import com.telvevo.cfbsz.util.AppUtil;
import com.telvevo.cfbsz.utils.SPUtils;
import com.telvevo.cfbsz.utils.event.BaseEvent;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class FirstFragmentTest extends AppTestCase {

    @Test
    public void headerShowsNameAndBalanceAndTheAvatarOpensLogin() {
        home();
        // Uses Java's float text, so 12345 gives "1.2345". The header and the big label must print
        // the same form.
        String balance = AppUtil.user.getMoney() / 10000.0f + "";
        String screen = await("tv_step_gold_top: " + balance + "元，去提现");
        assertTrue(screen, screen.contains("tv_name: " + AppUtil.user.getRealName()));
        assertEquals(balance, text("tv_step_gold_big"));
        tap("iv_head_img");
        // Without the WeChat login flag, the avatar sends the user to LoginActivity.
        assertEquals(LoginActivity.class.getName(), opened());
    }

    @Test
    public void aWeChatUserTappingTheAvatarStaysHome() {
        home();
        // The flag is set after the tab is shown, so the avatar must read it when tapped, not when
        // the tab is built.
        SPUtils.putBoolean(app, SPUtils.IS_WEIXIN_LOGIN, true);
        tap("iv_head_img");
        assertNull(opened());
    }

    @Test
    public void increaseGoldAndUpdateGoldRefreshTheBalance() {
        home();
        long money = AppUtil.user.getMoney();
        // Adds 5000 to the stored balance. For example, 20000 becomes 25000 and is shown as 2.5.
        EventBus.getDefault().post(new IncreaseGold(5000));
        settle();
        assertEquals(money + 5000, AppUtil.user.getMoney());
        String screen = screen();
        assertTrue(screen, screen.contains("tv_step_gold_num: " + (money + 5000) / 10000.0f));
    }

    @Test
    public void stepGoldClaimsCountsDownAndRefusesInsideTheCooldown() {
        home();
        tap("ll_step_gold");
        String screen = await("恭喜获得1000步");
        assertTrue(screen, screen.contains("tv_my2: 1000"));
        // Accepts 10:00 through 09:00, so the countdown starts at ten minutes, with up to a minute
        // of slack before it is read.
        assertTrue(text("tv_step_gold"), text("tv_step_gold").matches("10:00|09:[0-5]\\d"));
        assertNotNull(NextStepTimeManager.getInstance().getNextStepTime());
        tap("ll_step_gold");
        // A second tap inside the cooldown only toasts. awaitToast polls until a toast is there.
        assertEquals("时间未达到", awaitToast());
    }

    @Test
    public void aRestartResumesTheStoredCooldowns() {
        home();
        tap("ll_step_gold");
        await("恭喜获得1000步");
        tap("ll_red_gold");
        await("恭喜获得0.2运动币");
        // A fresh MainActivity has no timers in memory, so both countdowns must come from the
        // stored next times.
        start(MainActivity.class);
        assertTrue(text("tv_step_gold"), text("tv_step_gold").matches("10:00|09:[0-5]\\d"));
        // The red packet's cooldown is fifteen minutes.
        assertTrue(text("tv_red_gold"), text("tv_red_gold").matches("15:00|14:[0-5]\\d"));
    }

    @Test
    public void theStepGoldIsAgainClaimableOnceTheCooldownHasPassed() {
        home();
        tap("ll_step_gold");
        await("恭喜获得1000步");
        // The server clock moves 600 s, the full ten minutes, and local time moves 630 s, so both
        // sides agree the cooldown is over.
        server.clockOffset += 600;
        pass(630);
        assertTrue(screen(), screen().contains("tv_step_gold: 步数金币"));
        tap("ll_step_gold");
        // The second claim adds another 1000 steps to the first, giving 2000.
        assertTrue(screen(), await("tv_my2: 2000").contains("tv_my2: 2000"));
    }

    @Test
    public void redPacketCreditsTheBalanceAndCountsDown() {
        home();
        long money = AppUtil.user.getMoney();
        tap("ll_red_gold");
        String screen = await("恭喜获得0.2运动币");
        // 2000 units is the "0.2" in the toast.
        assertEquals(money + 2000, AppUtil.user.getMoney());
        assertTrue(screen, screen.contains("tv_step_gold_top: " + (money + 2000) / 10000.0f + "元，去提现"));
        assertTrue(text("tv_red_gold"), text("tv_red_gold").matches("15:00|14:[0-5]\\d"));
        assertNotNull(NextMoneyTimeManager.getInstance().getNextMoneyTime());
        tap("ll_red_gold");
        assertEquals("时间未达到", awaitToast());
        // The refused tap leaves the balance where the first claim put it.
        assertEquals(money + 2000, AppUtil.user.getMoney());
    }

    @Test
    public void dayStepRedPacketsAreClaimedOnceWhenTheStepsAreReached() {
        home();
        awaitView("rl_item_day_red");
        assertEquals("领0.1元", text("tv_red_gold_tip"));
        assertEquals("1000步", text("tv_red_gold_num"));
        tap("rl_item_day_red#0");
        // With no steps walked, the first day packet is refused and nothing is credited.
        assertTrue(screen(), screen().contains("今日步数没达到"));

        // Adds 1000 steps. The three seconds let the step display refresh before the claim.
        Host.walk(app, 1000);
        pass(3);
        await("今日步数1000步");
        long money = AppUtil.user.getMoney();
        tap("rl_item_day_red#0");
        await("恭喜获得0.1运动币");
        // 1000 units matches the "0.1" label checked above.
        assertEquals(money + 1000, AppUtil.user.getMoney());
        assertEquals("已领取", text("tv_red_gold_has"));
        // A third tap only says it was already claimed, and the balance stays the same.
        tap("rl_item_day_red#0");
        assertTrue(screen(), screen().contains("今日已领取"));
        assertEquals(money + 1000, AppUtil.user.getMoney());
    }

    @Test
    public void videoStepsPlayTheAdThenRewardAndCountDown() {
        home();
        tap("ll_video_step");
        String screen = await("恭喜获得1000步");
        assertTrue(screen, screen.contains("tv_step_count: 今日步数1000步"));
        // The video cooldown is 30 s; 29 and 28 allow for seconds spent before the read.
        assertTrue(text("tv_video_step"), text("tv_video_step").matches("00:(30|29|28)"));
        tap("ll_video_step");
        assertEquals("时间未达到", awaitToast());
        // Thirty seconds on the server and 32 locally, two to spare, bring back the plain label.
        server.clockOffset += 30;
        pass(32);
        assertEquals("视频步数", text("tv_video_step"));
    }

    @Test
    public void videoRedPacketShowsTheGainAndCountsDown() {
        home();
        long money = AppUtil.user.getMoney();
        tap("ll_video_red");
        await("恭喜获得0.1运动币");
        assertEquals(money + 1000, AppUtil.user.getMoney());
        assertTrue(text("tv_video_red"), text("tv_video_red").matches("00:(30|29|28)"));
    }

    @Test
    public void theVideoEntriesHideWhenSwitch24IsOff() {
        // The switch is set before home(), so the first config the tab reads already hides both
        // video entries. The later GoneVideoEvent must not show them again.
        server.switches.addProperty("id_24", 0);
        home();
        awaitView("ll_first_try");
        assertNull(Host.find("ll_video_step"));
        assertNull(Host.find("ll_video_red"));
        EventBus.getDefault().post(new GoneVideoEvent());
        settle();
        assertNull(Host.find("ll_video_step"));
        assertNull(Host.find("ll_video_red"));
    }

    @Test
    public void theStepDialogDoublesTheStepsAfterAVideo() {
        home();
        tap("ll_step_gold");
        // The claim dialog offers doubling. After its video, the 1000 steps become 2000 in both
        // the counter and today's steps.
        assertTrue(await("翻倍领取").contains("tv_confirm: 翻倍领取"));
        tap("tv_confirm");
        String screen = await("翻倍成功");
        assertTrue(screen, screen.contains("恭喜获得2000步"));
        assertTrue(screen, screen.contains("tv_my2: 2000"));
        assertTrue(screen, screen.contains("tv_step_count: 今日步数2000步"));
    }

    @Test
    public void theRedPacketDialogDoublesTheMoneyAfterAVideo() {
        home();
        long money = AppUtil.user.getMoney();
        tap("ll_red_gold");
        await("翻倍领取");
        tap("tv_confirm");
        String screen = await("翻倍成功");
        // The 2000-unit packet doubles to 4000, shown as 0.4.
        assertTrue(screen, screen.contains("恭喜获得0.4运动币"));
        assertEquals(money + 4000, AppUtil.user.getMoney());
    }

    @Test
    public void stepsFillTheCardsAndTheCardsOpenTheirScreens() {
        // Given 70 kg and 175 cm, the BMI is 70 / 1.75² = 22.857, shown as "22.86" and rated
        // ideal. 2000 steps show as 1.00 km, or half a metre per step.
        SPUtils.putString(app, SPUtils.PERSONAL_WEIGHT, "70kg");
        SPUtils.putString(app, SPUtils.PERSONAL_HEIGHT, "175cm");
        home();
        Host.walk(app, 2000);
        pass(3);
        await("今日步数2000步");
        assertEquals("1.00公里", text("tv_data_step"));
        assertEquals("0小时16分钟", text("tv_data_time"));
        assertEquals("22.86", text("tv_data_bmi"));
        assertEquals("理想", text("tv_data_bmi_status"));
        tap("ll_data_bmi");
        assertEquals(PersonalDataActivity.class.getName(), opened());
        tap("ll_sport");
        assertEquals(SportActivity.class.getName(), opened());
        tap("ll_middle");
        // This card switches the ViewPager to page 3 instead of starting an activity.
        assertEquals(3, ((ViewPager) Host.find("id_view_pager")).getCurrentItem());
    }

    @Test
    public void syncAndTheMiniProgramEntryGoToWeChat() {
        home();
        tap("tv_step_sync");
        // Sync records no started activity of the app.
        assertNull(opened());
        tap("ll_first_mini");
        // The mini program entry hides itself on tap and stores MINI_SIGNED, so a restarted
        // MainActivity keeps it hidden.
        assertNull(Host.find("ll_first_mini"));
        assertTrue(SPUtils.getBoolean(app, SPUtils.MINI_SIGNED));
        start(MainActivity.class);
        assertNull(Host.find("ll_first_mini"));
    }

    @Test
    public void switchesHideTheMiniProgramAndInviteEntries() {
        // id_20 at 1 hides the mini program entry, and id_35 at 0 hides all three invite entries.
        server.switches.addProperty("id_20", 1);
        server.switches.addProperty("id_35", 0);
        home();
        assertNull(Host.find("ll_first_mini"));
        assertNull(Host.find("iv_invite_imm"));
        assertNull(Host.find("iv_invite_friend_1w"));
        assertNull(Host.find("rl_invite"));
    }

    @Test
    public void theTrialMiniProgramPaysOnlyAfterThirtySeconds() {
        MainActivity main = home();
        awaitView("ll_first_try");
        assertEquals("试玩小程序", text("tv_first_try"));
        tap("ll_first_try");
        // Ten seconds is under the 30-second threshold, so the return answers with the warning and
        // pays nothing.
        pass(10);
        leaveAndReturn(main);
        assertTrue(screen(), screen().contains("你的试玩时间未满30秒，不能获得奖励"));

        long money = AppUtil.user.getMoney();
        tap("ll_first_try");
        // 31 s is just past the threshold, so it pays 3000 units, shown as 0.3.
        pass(31);
        leaveAndReturn(main);
        String screen = await("恭喜获得0.3运动币");
        assertEquals(money + 3000, AppUtil.user.getMoney());
        assertTrue(screen, screen.contains("tv_step_gold_num: " + (money + 3000) / 10000.0f));
    }

    @Test
    public void anAdConfigPostedFromANetworkThreadUpdatesTheEntriesOnTheMainThread() throws Exception {
        home();
        awaitView("ll_first_try");
        // With an empty ad config, event 10022 posted from a second thread must still remove the
        // trial entry. join() makes sure the post happened before settle() runs the main looper.
        SPUtils.putString(app, SPUtils.AD_CONFIG, "[]");
        Thread network = new Thread(new Runnable() {
            @Override
            public void run() {
                EventBus.getDefault().post(new BaseEvent(10022));
            }
        });
        network.start();
        network.join();
        settle();
        assertNull(Host.find("ll_first_try"));
    }

    @Test
    public void invitesFeedbackQuizAndBalloonsOpenTheirScreens() {
        home();
        tap("iv_invite_imm");
        assertEquals(ShareActivity.class.getName(), opened());
        tap("iv_invite_friend_1w");
        assertEquals(ShareActivity.class.getName(), opened());
        tap("rl_invite_friend#0");
        assertEquals(ShareActivity.class.getName(), opened());
        tap("iv_suggestion");
        assertEquals(SuggestActivity.class.getName(), opened());
        tap("tv_question");
        assertEquals(QuestionActivity.class.getName(), opened());
        tap("tv_balloon");
        assertEquals(BalloonActivity.class.getName(), opened());
    }

    @Test
    public void theBalanceLabelOpensWithdrawalsOnlyWhenExtractIsOpen() {
        home();
        tap("tv_step_gold_top");
        assertEquals(WithdrawSubmitActivity.class.getName(), opened());
    }

    @Test
    public void theBalanceLabelDoesNothingWhenExtractIsClosed() {
        // With is_extract set to "1", the balance label starts nothing.
        server.info.addProperty("is_extract", "1");
        home();
        tap("tv_step_gold_top");
        assertNull(opened());
    }

    @Test
    public void theBannerShowsAndItsDislikeRemovesIt() {
        home();
        ViewGroup banner = (ViewGroup) Host.find("banner_container");
        // The container holds exactly one ad view. Its child reading "×" is the dislike button,
        // and the loop casts every child to TextView.
        assertEquals(1, banner.getChildCount());
        ViewGroup ad = (ViewGroup) banner.getChildAt(0);
        for (int i = 0; i < ad.getChildCount(); i++) {
            if ("×".equals(((TextView) ad.getChildAt(i)).getText().toString())) ad.getChildAt(i).performClick();
        }
        settle();
        assertEquals(0, banner.getChildCount());
    }

    /** Reaches the home tab; the splash's permission request is no screen of the app. */
    private MainActivity home() {
        MainActivity main = launch();
        // The empty loop consumes every queued start intent, including the one from the splash.
        while (shadowOf(app).getNextStartedActivity() != null) {
        }
        return main;
    }

    /** The text of a shown view, also one scrolled out of sight. */
    private String text(String id) {
        return ((TextView) Host.find(id)).getText().toString();
    }

    private void awaitView(String id) {
        // Settles up to 30 rounds until the view appears, then fails with the id in the message.
        for (int i = 0; i < 30 && Host.find(id) == null; i++) settle();
        assertNotNull("no view " + id, Host.find(id));
    }

    /** The user leaves for WeChat and comes back to the app. */
    private void leaveAndReturn(MainActivity main) {
        // Pausing and resuming through the instrumentation imitates leaving for WeChat. The trial
        // result appears after the resume.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(main);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(main);
        settle();
    }
    private String awaitToast() {
        // Returns null if no toast shows within 30 rounds, and the caller's assertEquals then
        // fails.
        for (int i = 0; i < 30 && ShadowToast.getTextOfLatestToast() == null; i++) settle();
        return ShadowToast.getTextOfLatestToast();
    }

    /** The class of the activity the app asked for last, or null. */
    private String opened() {
        Intent intent = shadowOf(app).getNextStartedActivity();
        // Each call takes one queued intent, so a second call sees the next one, or null.
        return intent == null ? null : intent.getComponent().getClassName();
    }
}
