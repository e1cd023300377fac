/*
 * Drives the 打工 tab on a screen tall enough to show the first three jobs. It covers the job list,
 * the countdown of a running job, claiming a finished job's pay through the reward popup, doubling
 * that pay with the video, and a refusal from the server. openTab selects tab index 2 and settles;
 * finishJob starts a row and moves both the server clock and the app clock by 300 seconds so the
 * job reads as done. The #n suffix picks the nth row's view, and post sends a raw request to the
 * same server as another device would.
 */
package com.telvevo.cfbsz.business.ui.fragment;

import android.widget.TextView;

import com.telvevo.cfbsz.AppTestCase;
import com.telvevo.cfbsz.R;
import com.telvevo.cfbsz.tab.TabView;
import com.telvevo.cfbsz.ui.activity.MainActivity;
import com.telvevo.cfbsz.util.AppUtil;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** On a phone tall enough to show the first three jobs. */
@Config(qualifiers = "w360dp-h800dp")
public class WorkingFragmentTest extends AppTestCase {

    /** The 打工 tab of a freshly launched app, for a new user. */
    private MainActivity openTab() {
        MainActivity main = launch();
        ((TabView) main.findViewById(R.id.id_tab)).performItemClick(2);
        settle();
        return main;
    }

    /** Starts the given row's five-minute job and lets it finish on both clocks. */
    private void finishJob(int row) {
        tap("tv_item_working_do#" + row);
        // Both clocks move by the job's 300 seconds; if only one moved, one side would still see
        // the job running.
        server.clockOffset += 300;
        pass(300);
    }

    @Test
    public void listShowsPayAndStateAndStartingAJobCountsDown() {
        openTab();
        String screen = screen();
        assertTrue(screen, screen.contains("tv_item_working_title: 发传单\ntv_item_working_time: 5分钟\n"
                + "tv_item_working_tips: 300步数\ntv_item_working_do: 去打工"));
        assertTrue(screen, screen.contains("tv_item_working_title: 洗碗\ntv_item_working_time: 5分钟\n"
                + "tv_item_working_tips: 0.0500步数币\ntv_item_working_do: 去打工"));
        // No job is running yet, so the header reads idle.
        assertTrue(screen, screen.contains("tv_working_type: 空闲中..."));

        // Row 2 pays 2000 steps over 30 minutes: the countdown reads 00:29:59 right after the tap,
        // and 00:28:59 after pass(60).
        tap("tv_item_working_do#2");
        screen = screen();
        assertTrue(screen, screen.contains("tv_working_type: 搬砖中...\ntv_working_time: 00:29:59"));
        assertTrue(screen, screen.contains("tv_item_working_tips: 2000步数\ntv_item_working_do: 在打工"));
        pass(60);
        assertTrue(screen(), screen().contains("tv_working_time: 00:28:59"));

        // While a job runs, starting another is refused with a toast.
        tap("tv_item_working_do#0");
        assertEquals("正在工作哦~", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void leavingTheAppStopsTheCountdown() {
        MainActivity main = openTab();
        tap("tv_item_working_do#2");
        // Holds the countdown view itself, so its text can still be read after the activity is
        // closed.
        TextView time = inTab(main, WorkingFragment.class, R.id.tv_working_time);
        close();
        // The text is read after close; a minute passing must leave it unchanged.
        String left = time.getText().toString();
        pass(60);
        assertEquals(left, time.getText().toString());
    }

    @Test
    public void closingTheRewardPopupClaimsTheFinishedJob() {
        openTab();
        finishJob(1);
        assertTrue(screen(), screen().contains("tv_working_type: 空闲中..."));
        // The finished job's row offers 领奖励, and the header is back to idle.
        assertTrue(screen(), screen().contains("tv_item_working_tips: 0.0500步数币\ntv_item_working_do: 领奖励"));

        tap("tv_item_working_do#1");
        // The popup shows the pay and the balance it makes: 1.0000 + 0.0500 = 1.0500.
        assertTrue(screen(), screen().contains("tv_pop_achieve_content: 恭喜获得0.0500步数币\n"
                + "tv_pop_achieve_tips: 我的步数币: 1.0500步数币"));
        // After four seconds the close text is tapped; that claims the pay (10000 + 500 = 10500)
        // and returns the row to 去打工.
        pass(4);
        tap("点击关闭");
        assertEquals(10500, AppUtil.user.getMoney());
        assertFalse(screen(), screen().contains("恭喜获得"));
        assertTrue(screen(), screen().contains("tv_item_working_tips: 0.0500步数币\ntv_item_working_do: 去打工"));
    }

    @Test
    public void theVideoDoublesTheClaimAndClosingAfterwardsClaimsNothingMore() {
        openTab();
        finishJob(1);
        tap("tv_item_working_do#1");
        // The video button doubles 0.0500 to 0.1000 and pays it at once: 10000 + 1000 = 11000.
        tap("tv_pop_achieve_button");
        assertTrue(screen(), screen().contains("tv_pop_achieve_content: 恭喜获得0.1000步数币"));
        assertTrue(screen(), screen().contains("tv_pop_achieve_button: 翻倍成功"));
        assertEquals(11000, AppUtil.user.getMoney());

        pass(4);
        tap("点击关闭");
        // Closing after the video must neither claim again, so the balance stays 11000, nor raise
        // the server's 系统消息 refusal popup.
        assertFalse(screen(), screen().contains("系统消息"));
        assertFalse(screen(), screen().contains("恭喜获得"));
        assertEquals(11000, AppUtil.user.getMoney());
    }

    @Test
    public void aStepJobPaysSteps() {
        openTab();
        finishJob(0);
        tap("tv_item_working_do#0");
        // A step job pays steps, and the video doubles them from 300 to 600, so the coin balance
        // stays at its starting 10000.
        assertTrue(screen(), screen().contains("tv_pop_achieve_content: 恭喜获得300步数"));
        tap("tv_pop_achieve_button");
        assertTrue(screen(), screen().contains("tv_pop_achieve_content: 恭喜获得600步数"));
        assertEquals(10000, AppUtil.user.getMoney());
    }

    @Test
    public void theServerRefusesASecondJobAndTheRefusalIsShown() throws Exception {
        openTab();
        // Another device starts 发传单 while this screen still shows every job free.
        post(65, "{\"user\":{\"userId\":" + AppUtil.user.getUserId() + "},\"job\":{\"id\":2}}");
        // Request 65 has already given this user a running job on the server, so starting row 1 is
        // refused there, and the refusal comes back in the 系统消息 popup.
        tap("tv_item_working_do#1");
        String screen = screen();
        assertTrue(screen, screen.contains("tv_pop_tips_title: 系统消息\ntv_pop_tips_content: 正在打工中"));
    }

    /**
     * Sends json as the body to the server's sdkData endpoint under the given requestId;
     * setDoOutput with getOutputStream makes HttpURLConnection send a POST, and any status other
     * than 200 fails the test.
     */
    private static void post(int requestId, String json) throws Exception {
        HttpURLConnection http = (HttpURLConnection) new URL(server.url()
                + "interface/sdkData.shtml?requestId=" + requestId).openConnection();
        http.setDoOutput(true);
        try (OutputStream out = http.getOutputStream()) {
            out.write(json.getBytes(StandardCharsets.UTF_8));
        }
        assertEquals(200, http.getResponseCode());
    }
}
