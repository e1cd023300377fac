/*
 * Exercises the step ranking screen opened from the home activity: the ranking rows and badges,
 * the user's own row and rank reward, the coloured tip, the invite button and banner, and the
 * server switches that hide the last two. The reward popup appears on the first opening of a day,
 * so tests that read or dismiss it depend on that order. openSport always starts the screen
 * through Intents.sportActivity and returns it as the next started activity.
 */
package com.telvevo.cfbsz.business.ui.activity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telvevo.cfbsz.AppTestCase;
import com.telvevo.cfbsz.R;
import com.telvevo.cfbsz.ui.activity.MainActivity;
import com.telvevo.cfbsz.util.AppUtil;
import com.telvevo.cfbsz.utils.Intents;

import org.junit.Test;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** On a phone-sized screen, so the ranking shows its first rows. */
@Config(qualifiers = "w360dp-h800dp")
public class SportActivityTest extends AppTestCase {

    @Test
    public void rankingListsUsersByStepsWithTopThreeBadgedAndTheUsersOwnRow() {
        SportActivity sport = openSport(launch());
        pass(1);
        RecyclerView list = sport.findViewById(R.id.rv_rank);
        // The first three rows show no rank text and carry a left compound drawable instead; from
        // the fourth row on, the plain number shows and there is no drawable.
        for (int i = 0; i < 3; i++) {
            TextView badge = row(list, i, R.id.tv_rank);
            assertEquals("", badge.getText().toString());
            assertNotNull(badge.getCompoundDrawables()[0]);
        }
        TextView fourth = row(list, 3, R.id.tv_rank);
        assertEquals("4", fourth.getText().toString());
        assertNull(fourth.getCompoundDrawables()[0]);
        assertEquals("跑步达人", row(list, 0, R.id.tv_name).getText().toString());
        assertEquals("18800", row(list, 0, R.id.tv_score).getText().toString());
        assertEquals("12600", row(list, 1, R.id.tv_score).getText().toString());

        assertEquals(AppUtil.user.getRealName(), text(sport, R.id.tv_my_info));
        int rank = Integer.parseInt(text(sport, R.id.tv_rank_my));
        // The user's own rank is not fixed, so the reward is checked against its rule: a rank of
        // 10 or better earns 2.0, and any lower rank earns 1.0.
        assertTrue(rank > 5);
        assertEquals(rank <= 10 ? "2.0" : "1.0", text(sport, R.id.tv_gold_my));

        Spanned tip = (Spanned) ((TextView) sport.findViewById(R.id.tv_sport_tip)).getText();
        ForegroundColorSpan[] spans = tip.getSpans(0, tip.length(), ForegroundColorSpan.class);
        assertEquals(1, spans.length);
        // Exactly one coloured span must exist, and it must cover only the 2000 in the tip.
        assertEquals("2000", tip.subSequence(tip.getSpanStart(spans[0]), tip.getSpanEnd(spans[0])).toString());
        assertEquals(sport.getResources().getColor(R.color.text_ffb321), spans[0].getForegroundColor());
    }

    @Test
    public void rankRewardShowsOnceADayAndIsCredited() {
        launch();
        MainActivity main = launch();
        // The balance is read before the reward, so the credit can be checked after a later launch
        // reloads the balance.
        long before = AppUtil.user.getMoney();
        SportActivity sport = openSport(main);
        String gold = text(sport, R.id.tv_gold_my);
        assertTrue(screen(), screen().contains("tv_sport_rank: 恭喜获得第" + text(sport, R.id.tv_rank_my) + "名"));
        assertTrue(screen().contains("tv_gold: 奖励" + gold + "元"));
        tap("iv_close");
        tap("rl_back");
        assertTrue(sport.isFinishing());

        openSport(main);
        // A second opening on the same day must not show the reward popup again.
        assertFalse(screen(), screen().contains("恭喜获得"));
        launch();
        // Money is kept in units of 1/10000 yuan, so a 2.0 reward adds round(2.0 × 10000) = 20000
        // units; the relaunch is what loads the credited balance.
        assertEquals(before + Math.round(Float.parseFloat(gold) * 10000), AppUtil.user.getMoney());
    }

    @Test
    public void inviteButtonOpensShareAndTheBannerShowsTheAd() {
        openSport(launch());
        tap("iv_close");
        assertTrue(screen(), screen().contains("tv_native_ad_title: 广告"));
        tap("iv_invite_friend_3w");
        Intent intent = shadowOf(app).getNextStartedActivity();
        while (intent.getComponent() == null) intent = shadowOf(app).getNextStartedActivity();
        assertEquals(ShareActivity.class.getName(), intent.getComponent().getClassName());
    }

    @Test
    public void inviteAndBannerSwitchesOffHideThem() {
        server.switches.addProperty("id_35", 0);
        server.switches.addProperty("id_22", 0);
        SportActivity sport = openSport(launch());
        assertEquals(View.GONE, sport.findViewById(R.id.iv_invite_friend_3w).getVisibility());
        assertEquals(0, ((ViewGroup) sport.findViewById(R.id.banner_container)).getChildCount());
    }

    private SportActivity openSport(MainActivity main) {
        Intents.sportActivity(main);
        return next(SportActivity.class);
    }

    /**
     * Finds a child view in the row bound at an adapter position; the row must already be laid
     * out, or the holder lookup returns null.
     */
    private static TextView row(RecyclerView list, int position, int id) {
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    private static String text(SportActivity sport, int id) {
        return ((TextView) sport.findViewById(id)).getText().toString();
    }
}
