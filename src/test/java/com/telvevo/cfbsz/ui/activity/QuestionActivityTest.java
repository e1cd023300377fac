/*
 * Runs the daily quiz opened from the home tab, a round of five questions. The screen is checked
 * against the question bank in questions.json, right answers pay, and a wrong answer either
 * continues after a video or ends the round. The day lock ends on the next day, and the rules and
 * the invite image are checked on both quiz screens. shown finds the bank entry whose title
 * matches the question text on screen; answer taps that entry's right letter or, for a wrong
 * answer, whichever of A and B is not right.
 */
package com.telvevo.cfbsz.ui.activity;

import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.telvevo.cfbsz.AppTestCase;
import com.telvevo.cfbsz.R;
import com.telvevo.cfbsz.event.GoneInviteBtnEvent;
import com.telvevo.cfbsz.run.Host;
import com.telvevo.cfbsz.util.AppUtil;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStreamReader;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class QuestionActivityTest extends AppTestCase {

    /**
     * Headings of the five questions in order; the round ends after the fifth.
     */
    private static final String[] TITLES = {"第一题", "第二题", "第三题", "第四题", "第五题"};

    /** Logs in and opens the quiz from the home tab. */
    private QuestionActivity open() {
        launch();
        tap("tv_question");
        return next(QuestionActivity.class);
    }

    /** The stand-in's bank entry of the question on screen. */
    private JsonObject shown() {
        // The bank is read again on every call, and a title not found there fails the test with
        // that title in the message.
        String title = ((TextView) Host.find("tv_question_content")).getText().toString();
        JsonObject bank = new JsonParser().parse(new InputStreamReader(
                getClass().getResourceAsStream("/standin/questions.json"), StandardCharsets.UTF_8)).getAsJsonObject();
        for (JsonElement question : bank.getAsJsonArray("questions")) {
            if (question.getAsJsonObject().get("title").getAsString().equals(title)) {
                return question.getAsJsonObject();
            }
        }
        throw new AssertionError("not in the bank: " + title);
    }

    private void answer(boolean right) {
        String letter = shown().get("right").getAsString();
        if (!right) {
            // Any wrong letter will do: B when A is right, otherwise A.
            letter = letter.equals("A") ? "B" : "A";
        }
        // Letters map to the answer ids, so A becomes tv_answer_a.
        tap("tv_answer_" + letter.toLowerCase());
    }

    private static int background(String id) {
        // Robolectric reports which drawable resource made the background, which tells the current
        // question's number from the others.
        return shadowOf(Host.find(id).getBackground()).getCreatedFromResId();
    }

    @Test
    public void openingShowsQuestionOneWithItsAnswers() {
        open();
        JsonObject question = shown();
        assertTrue(screen(), screen().contains("tv_question_title: 第一题"));
        assertTrue(screen().contains("tv_answer_a: " + question.getAsJsonArray("answers").get(0).getAsString()));
        assertTrue(screen().contains("tv_answer_b: " + question.getAsJsonArray("answers").get(1).getAsString()));
        assertTrue(screen().contains("tv_answer_c: " + question.getAsJsonArray("answers").get(2).getAsString()));
        // Question 1's number has the current background, and question 2's has the plain one.
        assertEquals(R.drawable.question_curr_bg_list, background("tv_question_1"));
        assertEquals(R.drawable.question_num_bg, background("tv_question_2"));
    }

    @Test
    public void rightAnswersPayAndTheFifthEndsTheRound() {
        QuestionActivity quiz = open();
        long before = AppUtil.user.getMoney();
        int total = 0;
        for (int i = 0; i < 5; i++) {
            assertTrue(screen(), screen().contains("tv_question_title: " + TITLES[i]));
            // money is the question's pay in the same units as getMoney, so a pay of 500 shows as
            // +0.05 and adds 500 to the balance.
            int money = shown().get("money").getAsInt();
            total += money;
            answer(true);
            assertTrue(screen(), screen().contains("tv_get_gold_num:  +" + new BigDecimal(String.valueOf(money / 10000f))));
            assertEquals(before + total, AppUtil.user.getMoney());
            // Giving up the doubling reward closes the popup and moves on to the next question.
            tap("iv_give_up_reward");
        }
        // The end-of-round dialog shows the total in coins, total / 10000.
        assertTrue(screen(), screen().contains("tv_question_gold:  X " + total / 10000f));
        // Backing out of that dialog finishes the quiz and starts QuestionNextActivity.
        ShadowDialog.getLatestDialog().onBackPressed();
        settle();
        assertTrue(quiz.isFinishing());
        next(QuestionNextActivity.class);

        // The day's round is over: the quiz leads straight on.
        QuestionActivity again = start(QuestionActivity.class);
        assertTrue(again.isFinishing());
        next(QuestionNextActivity.class);
    }

    @Test
    public void wrongAnswerContinuesAfterAVideoOrEndsTheRound() {
        QuestionActivity quiz = open();
        answer(false);
        assertTrue(screen(), screen().contains("回答错误"));
        // The continue video hides the wrong-answer popup and moves on to question 2.
        tap("iv_video_continue");
        assertFalse(screen().contains("回答错误"));
        assertTrue(screen(), screen().contains("tv_question_title: 第二题"));

        answer(false);
        // iv_close after the second wrong answer ends the round.
        tap("iv_close");
        assertTrue(quiz.isFinishing());
        next(QuestionNextActivity.class);

        // A round ended on a wrong answer does not start again that day, but does the next day.
        assertTrue(start(QuestionActivity.class).isFinishing());
        next(QuestionNextActivity.class);
        // One day later (86400 seconds on the server's clock), the quiz opens again at question 1.
        server.clockOffset += 86400;
        start(QuestionActivity.class);
        assertTrue(screen(), screen().contains("tv_question_title: 第一题"));
    }

    @Test
    public void doubleGoldVideoDoesNotSkipAQuestion() {
        open();
        answer(true);
        // The doubling video runs for three seconds; afterwards the quiz is at question 2, not 3,
        // and a right answer there still pays.
        tap("iv_get_reward_8");
        pass(3);
        assertTrue(screen(), screen().contains("tv_question_title: 第二题"));
        answer(true);
        assertTrue(screen(), screen().contains("tv_get_gold_num"));
    }

    @Test
    public void rulesOpenFromBothQuizScreensAndTheInviteImageFollowsTheSwitch() {
        open();
        tap("iv_question_tip");
        assertTrue(screen(), screen().contains("答题规则"));
        ShadowDialog.getLatestDialog().dismiss();

        start(QuestionNextActivity.class);
        tap("iv_question_tip");
        assertTrue(screen(), screen().contains("答题规则"));
        assertNotNull(Host.find("iv_invite"));
        // Setting isgundong to 1 makes GoneInviteBtnEvent remove the invite image; the finally
        // restores 0 because the field is static and would otherwise carry into other tests.
        AppUtil.isgundong = 1;
        try {
            EventBus.getDefault().post(new GoneInviteBtnEvent());
            settle();
            assertNull(Host.find("iv_invite"));
        } finally {
            AppUtil.isgundong = 0;
        }
    }
}
