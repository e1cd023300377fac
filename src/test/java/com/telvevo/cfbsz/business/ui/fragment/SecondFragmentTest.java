/*
 * Drives the 赚赚 tab of a launched app through its screen dump. It checks the daily sign-in reward
 * and its once-a-day limit, the task shortcuts, the server switches that hide entries, and the
 * banner ad in the tab's container. Each test starts from openTab, which keeps the launched
 * MainActivity in main so banner() can look up the container inside that tab's fragment. The
 * server's clock offset and switch table are changed before a launch, so the app reads them when
 * it opens.
 */
package com.telvevo.cfbsz.business.ui.fragment;

import android.view.ViewGroup;

import com.telvevo.cfbsz.AppTestCase;
import com.telvevo.cfbsz.R;
import com.telvevo.cfbsz.business.ui.activity.SportActivity;
import com.telvevo.cfbsz.business.ui.activity.WithdrawSubmitActivity;
import com.telvevo.cfbsz.run.Host;
import com.telvevo.cfbsz.ui.activity.BalloonActivity;
import com.telvevo.cfbsz.ui.activity.InviteCodeActivity;
import com.telvevo.cfbsz.ui.activity.MainActivity;
import com.telvevo.cfbsz.ui.activity.QuestionActivity;
import com.telvevo.cfbsz.util.AppUtil;
import com.telvevo.cfbsz.utils.event.BaseEvent;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class SecondFragmentTest extends AppTestCase {

    /**
     * Set by openTab; banner() reads it, so openTab must run before banner().
     */
    private MainActivity main;

    private void openTab() {
        main = launch();
        tap("赚赚");
    }

    /** The tab's banner container. */
    private ViewGroup banner() {
        return inTab(main, SecondFragment.class, R.id.fl_pop_achieve_gold_container);
    }

    @Test
    public void openingTheTabSignsToday() {
        openTab();
        // Opening signs day one: 0.1 coin on top of the starting balance gives the shown 1.1,
        // which matches the stored 11000 at 10000 money units per coin.
        await("tv_base_dialog_tip: 恭喜获得0.1运动币");
        assertTrue(screen(), screen().contains("tv_sign_in_text_1: 已签\ntv_sign_in_text_2: 2天"));
        assertTrue(screen().contains("tv_second_sign_day: 1"));
        assertTrue(screen().contains("tv_second_coin_amount: 1.1"));
        assertEquals(11000, AppUtil.user.getMoney());
    }

    /** A new tab signs again on every opening; the server takes one sign-in a day. */
    @Test
    public void aSecondSignInTheSameDayIsRefusedAndTheNextDaySignsDayTwo() {
        openTab();
        await("恭喜获得0.1运动币");
        // Closing and reopening builds a new tab that signs again; the server refuses the second
        // sign-in, so the signed day shows but no reward dialog comes.
        close();
        openTab();
        await("tv_sign_in_text_1: 已签\ntv_sign_in_text_2: 2天");
        // settle lets any late reply land first, so a reward dialog that arrived late would still
        // fail the check below.
        settle();
        assertFalse(screen().contains("恭喜获得"));
        assertTrue(screen().contains("tv_second_coin_amount: 1.1"));
        close();
        // Moves the server's clock one day (86400 seconds) ahead, so the next opening falls on a
        // new day and signs day two.
        server.clockOffset += 86400;
        openTab();
        await("tv_base_dialog_tip: 恭喜获得0.2运动币");
        assertTrue(screen(), screen().contains("tv_sign_in_text_2: 已签\ntv_sign_in_text_3: 3天"));
        assertTrue(screen().contains("tv_second_sign_day: 2"));
        // Day two pays 0.2 coin: 11000 + 2000 = 13000.
        assertEquals(13000, AppUtil.user.getMoney());
    }

    @Test
    public void taskShortcutsOpenTheirScreens() {
        openTab();
        opens("tv_second_task_2", InviteCodeActivity.class);
        opens("tv_second_task_3", BalloonActivity.class);
        opens("tv_second_task_4", QuestionActivity.class);
        opens("tv_second_task_5", SportActivity.class);
        opens("tv_second_withdraw", WithdrawSubmitActivity.class);
    }

    @Test
    public void videoTaskPlaysTheHomeTabsVideoStepReward() {
        openTab();
        tap("tv_second_task_1");
        // The video task pays the home tab's video reward, so the dialog names steps rather than
        // coins.
        await("tv_base_dialog_tip: 恭喜获得1000步");
    }

    @Test
    public void switchesHideTheVideoTaskWithdrawAndBanner() {
        // With these two switches off and is_extract set to "1", the tab must open with no video
        // task row, no withdraw entry and an empty banner container.
        server.switches.addProperty("id_24", 0);
        server.switches.addProperty("id_22", 0);
        server.info.addProperty("is_extract", "1");
        openTab();
        assertNull(Host.find("ll_task_video"));
        assertNull(Host.find("tv_second_withdraw"));
        assertEquals(0, banner().getChildCount());
    }

    /** A pager may show the page before its view is made. */
    @Test
    public void shownBeforeTheViewIsMadeDoesNotFail() {
        launch();
        // A fresh fragment that has no view yet is made visible; the test passes as long as this
        // call does not throw.
        new SecondFragment().setUserVisibleHint(true);
    }

    @Test
    public void bannerShowsAndItsCloseRemovesIt() {
        openTab();
        assertEquals(1, banner().getChildCount());
        assertNotNull(shown(banner(), "广告"));
        // The banner's × child is its close; settle lets the removal run before the children are
        // counted.
        shown(banner(), "×").performClick();
        settle();
        assertEquals(0, banner().getChildCount());
    }

    /** The ad config answer (10022) comes on an OkHttp thread; the banner must still come back. */
    @Test
    public void adConfigRefreshReloadsTheBanner() {
        openTab();
        // Event 10024 starts the ad config refresh; pass(1) lets a second go by so the reply from
        // the network thread reaches the screen and the banner is rebuilt.
        EventBus.getDefault().post(new BaseEvent(10024));
        pass(1);
        assertEquals(1, banner().getChildCount());
    }
}
