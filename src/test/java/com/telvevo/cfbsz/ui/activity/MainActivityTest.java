/*
 * Exercises MainActivity after launch: the new-user red packet versus the upgrade offer on a
 * second launch, the upgrade download and its install intent, and sensor steps reaching the home
 * tab. It also covers tab selection by tap and by event 10008, the first back press, and that no
 * interstitial follows a closed main screen. iconOf reads which icon a tab shows by going from the
 * tab to its first child and that child's first child, then asking Robolectric which resource made
 * the drawable.
 */
package com.telvevo.cfbsz.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.telvevo.cfbsz.AppTestCase;
import com.telvevo.cfbsz.R;
import com.telvevo.cfbsz.run.Host;
import com.telvevo.cfbsz.util.DateTimeUtil;
import com.telvevo.cfbsz.utils.event.BaseEvent;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MainActivityTest extends AppTestCase {

    @Test
    public void newUserSeesTheNewUserRedPacket() {
        launch();
        assertTrue(screen(), screen().contains("新人红包"));
        assertFalse(screen().contains("发现新版本"));
    }

    @Test
    public void higherVersionOffersTheUpgradeWhichDownloadsAndInstalls() {
        launch();
        close();
        // A second launch is no longer a new user, so the upgrade dialog shows instead of the red
        // packet.
        launch();
        assertFalse(screen().contains("新人红包"));
        assertTrue(screen(), screen().contains("发现新版本"));
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        tap("btn_dialog_confirm");
        Intent install = null;
        // Up to 20 settle rounds keep the latest started intent and stop early once it is an
        // ACTION_VIEW one; if none comes, the assertion below fails.
        for (int i = 0; i < 20 && (install == null || !Intent.ACTION_VIEW.equals(install.getAction())); i++) {
            settle();
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null) install = next;
        }
        assertNotNull("no install intent", install);
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The apk is passed through the app's content provider, and once this hour's .apk exists,
        // the download's .tmp file must be gone.
        assertEquals("com.telvevo.cfbsz.myprovider", install.getData().getAuthority());
        String hour = DateTimeUtil.getStringTodayHour();
        assertTrue(new File(app.getFilesDir(), "cfbsz_" + hour + ".apk").exists());
        assertFalse(new File(app.getFilesDir(), "cfbsz_" + hour + ".tmp").exists());
    }

    @Test
    public void stepsFromTheSensorAreUploadedAndReachTheHomeTab() {
        launch();
        // Feeds 25 sensor steps; the three seconds from pass(3) let them reach the home tab's
        // count.
        Host.walk(app, 25);
        pass(3);
        assertTrue(screen(), screen().contains("tv_step_count: 今日步数25步"));
    }

    @Test
    public void tabsFollowTapsAndEvent10008() {
        MainActivity main = launch();
        ViewPager pager = main.findViewById(R.id.id_view_pager);
        ViewGroup tabs = main.findViewById(R.id.id_tab);
        String[] names = {"首页", "赚赚", "打工", "我的"};
        int[] selected = {R.mipmap.icon_main_tag_1_selected, R.mipmap.icon_main_tag_2_selected,
                R.mipmap.icon_main_tag_3_selected, R.mipmap.icon_main_tag_4_selected};
        // Tapping from 我的 back to 首页, each tap moves the pager to that index and shows that tab's
        // selected icon.
        for (int i = names.length - 1; i >= 0; i--) {
            tap(names[i]);
            assertEquals(i, pager.getCurrentItem());
            assertEquals(selected[i], iconOf(tabs, i));
        }
        // Event 10008 switches to 我的 (index 3), and 首页 goes back to its unselected icon.
        EventBus.getDefault().post(new BaseEvent(10008));
        settle();
        assertEquals(3, pager.getCurrentItem());
        assertEquals(selected[3], iconOf(tabs, 3));
        assertEquals(R.mipmap.icon_main_tag_1, iconOf(tabs, 0));
    }

    @Test
    public void backOnceAsksForASecondBack() {
        MainActivity main = launch();
        // One back press shows the toast and leaves the activity open.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("再按一次退出", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
    }

    @Test
    public void aClosedMainScreenShowsNoMoreInterstitials() {
        // This switch turns on interstitials; after close and 16 seconds, the latest dialog must
        // still be the one from before.
        server.switches.addProperty("id_28", 1);
        launch();
        Dialog before = ShadowDialog.getLatestDialog();
        close();
        pass(16);
        assertSame(before, ShadowDialog.getLatestDialog());
    }

    private static int iconOf(ViewGroup tabs, int index) {
        ImageView icon = (ImageView) ((ViewGroup) ((ViewGroup) tabs.getChildAt(index)).getChildAt(0)).getChildAt(0);
        return shadowOf(icon.getDrawable()).getCreatedFromResId();
    }
}
