/*
 * Checks the balloon game opened from the home tab: the balloon count and the first-visit guide,
 * five pump taps that pop a balloon for coins until none are left, videos that add balloons up to
 * a daily cap, and the invite and back entries. open launches the app, taps tv_balloon and returns
 * the started BalloonActivity. pump clicks the pump five times and settles so the result popup is
 * on screen. Money is read from AppUtil.user in units of 1/10000 of the shown amount.
 */
package com.telvevo.cfbsz.ui.activity;

import android.content.Intent;
import android.view.View;

import com.telvevo.cfbsz.AppTestCase;
import com.telvevo.cfbsz.business.ui.activity.ShareActivity;
import com.telvevo.cfbsz.run.Host;
import com.telvevo.cfbsz.util.AppUtil;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class BalloonActivityTest extends AppTestCase {

    /**
     * The guide's two step texts, found in the screen dump and tapped by their text.
     */
    private static final String GUIDE_1 = "连续点击打气筒给气球打气，打爆气球得金币";
    private static final String GUIDE_2 = "气球不够了？邀请好友得更多气球";

    /** Logs in and opens the balloon screen from the home tab. */
    private BalloonActivity open() {
        launch();
        tap("tv_balloon");
        return next(BalloonActivity.class);
    }

    /** Five quick taps on the pump, well inside two seconds. */
    private void pump() {
        View pump = Host.find("iv_pump");
        for (int i = 0; i < 5; i++) {
            pump.performClick();
        }
        settle();
    }

    @Test
    public void openingShowsBalloonsLeftAndTheGuideOnlyOnTheFirstVisit() {
        open();
        assertTrue(screen(), screen().contains("tv_left_balloon: 剩余气球5"));
        assertTrue(screen().contains(GUIDE_1));
        tap(GUIDE_1);
        assertFalse(screen().contains(GUIDE_1));
        assertTrue(screen().contains(GUIDE_2));
        // The second step's own layout has no action; a tap on the mask around it dismisses it.
        ((View) Host.find(GUIDE_2).getParent()).performClick();
        assertFalse(screen().contains(GUIDE_2));

        // A second visit still shows 5 balloons and does not show the guide again.
        start(BalloonActivity.class);
        assertTrue(screen().contains("tv_left_balloon: 剩余气球5"));
        assertFalse(screen().contains(GUIDE_1));
    }

    @Test
    public void fiveQuickPumpsHitABalloonUntilNoneAreLeft() {
        open();
        long before = AppUtil.user.getMoney();
        pump();
        long money = AppUtil.user.getMoney() - before;
        assertTrue(money > 0);
        assertTrue(screen(), screen().contains("tv_left_balloon: 剩余气球4"));
        // The popup shows the gain in coins, so a gain of 500 units gives 500 / 10000f = 0.05,
        // shown as +0.05.
        assertTrue(screen().contains("tv_get_gold:  +" + new BigDecimal(String.valueOf(money / 10000f))));
        // The header shows the whole balance in 元, also divided by 10000.
        assertTrue(screen(), screen().contains("tv_step_gold_top: " + AppUtil.user.getMoney() / 10000.0f + "元"));
        tap("iv_add_close");
        assertFalse(screen().contains("tv_get_gold"));

        // Each round pops one of the four balloons left and closes the popup, counting down to 0.
        for (int left = 3; left >= 0; left--) {
            pump();
            tap("iv_add_close");
            assertTrue(screen(), screen().contains("tv_left_balloon: 剩余气球" + left));
        }
        long spent = AppUtil.user.getMoney();
        // A pump with no balloons left is refused with a toast, shows no popup and pays nothing.
        pump();
        assertEquals("气球不足", ShadowToast.getTextOfLatestToast());
        assertFalse(screen().contains("tv_get_gold"));
        assertEquals(spent, AppUtil.user.getMoney());
        assertTrue(screen().contains("tv_left_balloon: 剩余气球0"));
    }

    @Test
    public void verifiedVideosFromBothEntriesAddBalloons() {
        open();
        tap("iv_video_balloon");
        // A video from iv_video_balloon adds 3 balloons: 5 + 3 = 8.
        assertEquals("已获取3个气球", ShadowToast.getTextOfLatestToast());
        assertTrue(screen(), screen().contains("tv_left_balloon: 剩余气球8"));

        pump();
        assertTrue(screen().contains("tv_left_balloon: 剩余气球7"));
        // After a pump (8 → 7), the popup's video entry adds 3 more (7 + 3 = 10) and closes the
        // popup.
        tap("iv_video_get_balloon");
        assertFalse(screen().contains("tv_get_gold"));
        assertTrue(screen(), screen().contains("tv_left_balloon: 剩余气球10"));
    }

    @Test
    public void videoBalloonsAreLimitedToFiveADay() {
        open();
        // The toast is reset before each of six videos: five of them add 3 each (5 + 5 × 3 = 20),
        // and the sixth adds nothing and shows no toast.
        for (int i = 0; i < 6; i++) {
            ShadowToast.reset();
            tap("iv_video_balloon");
        }
        assertNull(ShadowToast.getTextOfLatestToast());
        assertTrue(screen(), screen().contains("tv_left_balloon: 剩余气球20"));
    }

    @Test
    public void inviteEntriesOpenSharingAndTheBannerShows() {
        BalloonActivity balloons = open();
        assertTrue(screen(), screen().contains("tv_native_ad_title: 广告"));
        tap("iv_balloon_invite");
        // getNextStartedActivity returns the intent that the invite tap started.
        Intent share = shadowOf(app).getNextStartedActivity();
        assertEquals(ShareActivity.class.getName(), share.getComponent().getClassName());
        // rl_invite#0 is the invite area itself; the strip's rows follow.
        tap("rl_invite#1");
        share = shadowOf(app).getNextStartedActivity();
        assertEquals(ShareActivity.class.getName(), share.getComponent().getClassName());

        tap("rl_back");
        // rl_back finishes the screen.
        assertTrue(balloons.isFinishing());
    }
}
