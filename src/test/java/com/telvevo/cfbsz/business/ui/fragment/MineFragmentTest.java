/*
 * Tests the 我的 tab of the home activity. It covers the header for a guest and for a WeChat user,
 * the balance after rewards, copying the id, the screens its rows open, the server switches,
 * rebuilding its view, and the banner. openTab launches the home activity, keeps it in main and
 * taps the tab, so banner() must only be called after openTab.
 */
package com.telvevo.cfbsz.business.ui.fragment;

import android.content.ClipboardManager;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.view.ViewGroup;

import com.telvevo.cfbsz.AppTestCase;
import com.telvevo.cfbsz.R;
import com.telvevo.cfbsz.business.ui.activity.AboutActivity;
import com.telvevo.cfbsz.business.ui.activity.ShareActivity;
import com.telvevo.cfbsz.business.ui.activity.WithdrawSubmitActivity;
import com.telvevo.cfbsz.run.Host;
import com.telvevo.cfbsz.standin.WeChatApp;
import com.telvevo.cfbsz.ui.activity.InviteCodeActivity;
import com.telvevo.cfbsz.ui.activity.LoginActivity;
import com.telvevo.cfbsz.ui.activity.MainActivity;
import com.telvevo.cfbsz.ui.activity.ServiceActivity;
import com.telvevo.cfbsz.ui.activity.SuggestActivity;
import com.telvevo.cfbsz.util.AppUtil;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MineFragmentTest extends AppTestCase {

    private MainActivity main;

    private void openTab() {
        main = launch();
        tap("我的");
    }

    /** The tab's banner container. */
    private ViewGroup banner() {
        // Finds the container inside the MineFragment view of the home activity kept in main.
        return inTab(main, MineFragment.class, R.id.fl_pop_achieve_gold_container);
    }

    @Test
    public void headerShowsTheGuestThenTheWeChatUser() {
        openTab();
        assertTrue(screen(), screen().contains("tv_mine_name: 点击登录"));
        assertTrue(screen().contains("tv_mine_id: 邀请码:" + AppUtil.user.getUserId()));
        // The starting balance shows as ￥ 1.0, that is 10000 units.
        assertTrue(screen().contains("tv_mine_gold_amount: ￥ 1.0"));

        // A WeChat login callback must switch the header to the user's real name; started
        // activities are cleared so the avatar tap can be shown to open nothing.
        weChatCallBack(WeChatApp.login(0, "code-mine"));
        await("tv_mine_name: " + AppUtil.user.getRealName());
        assertTrue(screen().contains("tv_mine_id: 邀请码:" + AppUtil.user.getUserId()));
        shadowOf(app).clearNextStartedActivities();
        tap("iv_mine_avatar");
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    /** The sign-in reward posts 10012; the home tab's red packet posts UpdateGold. */
    @Test
    public void balanceFollowsTheSignInAndTheHomeRedPacket() {
        openTab();
        tap("赚赚");
        await("tv_base_dialog_tip: 恭喜获得0.1运动币");
        pass(3);
        tap("tv_close");
        tap("我的");
        // The sign-in adds 0.1, so 1.0 + 0.1 shows as 1.1, that is 11000 units.
        assertTrue(screen(), screen().contains("tv_mine_gold_amount: ￥ 1.1"));

        tap("首页");
        tap("ll_red_gold");
        await("tv_base_dialog_tip: 恭喜获得");
        // The red packet adds a positive amount on top of the 11000 units from the sign-in.
        assertTrue(AppUtil.user.getMoney() > 11000);
        pass(3);
        tap("tv_close");
        tap("我的");
        // The tab shows the balance as getMoney() / 10000f, so 11500 units would read ￥ 1.15.
        assertTrue(screen(), screen().contains("tv_mine_gold_amount: ￥ " + AppUtil.user.getMoney() / 10000f));
    }

    @Test
    public void copyPutsTheUserIdOnTheClipboard() {
        openTab();
        tap("tv_mine_copy");
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("" + AppUtil.user.getUserId(), clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void rowsOpenTheirScreens() {
        openTab();
        // While no WeChat user is signed in, both the avatar and the name lead to the login
        // screen.
        opens("iv_mine_avatar", LoginActivity.class);
        opens("tv_mine_name", LoginActivity.class);
        opens("ll_mine_invite_code", InviteCodeActivity.class);
        opens("tv_mine_withdraw", WithdrawSubmitActivity.class);
        opens("ll_mine_tag_1", ShareActivity.class);
        opens("ll_mine_tag_2", InviteCodeActivity.class);
        opens("ll_mine_tag_3", ServiceActivity.class);
        opens("ll_mine_tag_4", SuggestActivity.class);
        opens("ll_mine_tag_5", AboutActivity.class);
    }

    @Test
    public void switchesHideWithdrawShareAndBanner() {
        // With the three switches set to 0 before launch, the withdraw and share rows are not
        // found at all, and the banner container stays empty.
        server.switches.addProperty("id_30", 0);
        server.switches.addProperty("id_35", 0);
        server.switches.addProperty("id_22", 0);
        openTab();
        assertNull(Host.find("tv_mine_withdraw"));
        assertNull(Host.find("ll_mine_tag_1"));
        assertEquals(0, banner().getChildCount());
    }

    /** A pager may set the page's view up again, or show the page before its view is made. */
    @Test
    public void theViewSetUpAgainOrShownBeforeItIsMadeDoesNotFail() {
        openTab();
        Fragment mine = null;
        // Keeps the last MineFragment among the manager's fragments; the detach below assumes the
        // tab has created one.
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof MineFragment) mine = fragment;
        }
        // Detaching and then attaching makes the fragment build its view again; the banner must
        // then hold exactly one child, not one for each setup.
        main.getSupportFragmentManager().beginTransaction().detach(mine).commitNow();
        main.getSupportFragmentManager().beginTransaction().attach(mine).commitNow();
        settle();
        assertTrue(screen(), screen().contains("tv_mine_id: 邀请码:" + AppUtil.user.getUserId()));
        assertEquals(1, banner().getChildCount());

        // A fresh fragment that has no view must accept being made visible without throwing.
        new MineFragment().setUserVisibleHint(true);
    }

    @Test
    public void bannerShowsAndItsCloseRemovesIt() {
        openTab();
        assertEquals(1, banner().getChildCount());
        assertNotNull(shown(banner(), "广告"));
        // The banner's close control is found by its × text; after the click settles, the
        // container has no children.
        shown(banner(), "×").performClick();
        settle();
        assertEquals(0, banner().getChildCount());
    }
}
