/*
 * Part of the stand-in server (see StandInServer): the balloon and quiz screens' requests.
 * Balloons: each hit (32) uses one of the user's balloons (User.balloonNum) and pays a random
 * 100 to 500 (1/10000 yuan); a verified video (34) gives VIDEO_BALLOONS more, at most
 * VIDEOS_PER_DAY times a day. Quiz: each user has one round a day of five questions drawn from
 * questions.json (each with three answers, the right letter and its reward). The fetch (37)
 * always answers the round's current question; a right answer (38) pays the question's reward and
 * moves on; a wrong one is refused and stops the round. A watched video (51) after a wrong answer
 * moves past that question; after a right one it pays that answer's reward once more, once.
 */
package com.telvevo.cfbsz.standin;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

class BalloonQuizRequests implements StandInServer.Requests {

    static final int VIDEO_BALLOONS = 3;
    static final int VIDEOS_PER_DAY = 5;
    static final int ROUND_SIZE = 5;

    /** One user's quiz round of the day: its questions, the current one and a pending wrong answer. */
    private static class Round {
        String day;
        String ruId;
        final List<JsonObject> questions = new ArrayList<>();
        int index;
        boolean wrong;
        /** The last right answer's reward, until a video doubles it or the next answer comes. */
        int doubleMoney;
    }

    /** How many balloon videos a user has been paid for on a day. */
    private static class Videos {
        String day = "";
        int count;
    }

    private final StandInServer server;
    private final Gson gson = new Gson();
    private final Random random = new Random();
    private final Map<Long, Round> rounds = new HashMap<>();
    private final Map<Long, Videos> videos = new HashMap<>();
    private int nextRound = 1;

    BalloonQuizRequests(StandInServer server) {
        this.server = server;
    }

    @Override
    public JsonObject answer(int requestId, JsonObject body, StandInServer.User user) {
        switch (requestId) {
            case 32:
            case 33:
            case 34:
            case 35:
            case 37:
            case 38:
            case 51:
                if (user == null) return StandInServer.fail(1, "用户不存在");
                break;
            default:
                return null;
        }
        switch (requestId) {
            case 32:
                return hit(user);
            case 33:
                return StandInServer.ok(gson.toJsonTree(user));
            case 34:
                return video(user);
            case 35:
                // The friends who sent this user balloons: the stand-in's users send none.
                return StandInServer.ok(new JsonArray());
            case 37:
                return question(user);
            case 38:
                return reply(user, body.getAsJsonObject("answerUser"));
            default:
                return goOn(user);
        }
    }

    private JsonObject hit(StandInServer.User user) {
        if (user.balloonNum <= 0) {
            return StandInServer.fail(1, "气球不足");
        }
        user.balloonNum--;
        int money = 100 * (1 + random.nextInt(5));
        server.credit(user, money);
        JsonObject data = new JsonObject();
        data.addProperty("money", money);
        return StandInServer.ok(data);
    }

    private JsonObject video(StandInServer.User user) {
        Videos seen = videos.computeIfAbsent(user.userId, id -> new Videos());
        if (!seen.day.equals(server.today())) {
            seen.day = server.today();
            seen.count = 0;
        }
        if (seen.count >= VIDEOS_PER_DAY) {
            return StandInServer.fail(1, "今日看视频领气球次数已用完");
        }
        seen.count++;
        user.balloonNum += VIDEO_BALLOONS;
        JsonObject data = new JsonObject();
        data.addProperty("balloonNum", VIDEO_BALLOONS);
        data.add("user", gson.toJsonTree(user));
        return StandInServer.ok(data);
    }

    /** The user's round of today, drawn when the day's first fetch comes. */
    private Round round(StandInServer.User user) {
        Round round = rounds.get(user.userId);
        if (round == null || !round.day.equals(server.today())) {
            round = new Round();
            round.day = server.today();
            round.ruId = user.userId + "-" + nextRound++;
            List<JsonObject> bank = new ArrayList<>();
            for (JsonElement question : server.data("questions.json").getAsJsonObject().getAsJsonArray("questions")) {
                bank.add(question.getAsJsonObject());
            }
            Collections.shuffle(bank, random);
            round.questions.addAll(bank.subList(0, ROUND_SIZE));
            rounds.put(user.userId, round);
        }
        return round;
    }

    private JsonObject question(StandInServer.User user) {
        Round round = round(user);
        if (round.wrong) {
            return StandInServer.fail(1, "本轮答题已结束");
        }
        if (round.index >= ROUND_SIZE) {
            return StandInServer.fail(1, "今日答题已完成");
        }
        JsonObject current = round.questions.get(round.index);
        JsonArray arr = new JsonArray();
        for (JsonElement answer : current.getAsJsonArray("answers")) {
            JsonObject option = new JsonObject();
            option.add("content", answer);
            arr.add(option);
        }
        JsonObject answers = new JsonObject();
        answers.add("arr", arr);
        JsonObject question = new JsonObject();
        question.add("id", current.get("id"));
        question.add("title", current.get("title"));
        question.addProperty("answerContent", gson.toJson(answers));
        JsonObject data = new JsonObject();
        data.addProperty("ruId", round.ruId);
        data.addProperty("question_number", round.index + 1);
        data.add("question", question);
        return StandInServer.ok(data);
    }

    /** A right answer to the current question pays its reward; a wrong one stops the round. */
    private JsonObject reply(StandInServer.User user, JsonObject answer) {
        Round round = rounds.get(user.userId);
        if (round == null || !round.day.equals(server.today()) || round.wrong || round.index >= ROUND_SIZE
                || !round.ruId.equals(text(answer, "id"))
                || !round.questions.get(round.index).get("id").getAsString().equals(text(answer, "questionId"))) {
            return StandInServer.fail(2, "题目已失效");
        }
        JsonObject current = round.questions.get(round.index);
        round.doubleMoney = 0;
        if (!current.get("right").getAsString().equals(text(answer, "correctOption"))) {
            round.wrong = true;
            return StandInServer.fail(1, "答错了");
        }
        round.index++;
        int money = current.get("money").getAsInt();
        server.credit(user, money);
        round.doubleMoney = money;
        JsonObject data = new JsonObject();
        data.addProperty("money", money);
        return StandInServer.ok(data);
    }

    /**
     * After a watched video, a wrongly answered question is passed over and the round goes on;
     * after a right answer, its reward is paid again.
     */
    private JsonObject goOn(StandInServer.User user) {
        Round round = rounds.get(user.userId);
        if (round == null || !round.day.equals(server.today())) {
            return StandInServer.fail(1, "没有答题");
        }
        JsonObject data = new JsonObject();
        if (round.wrong) {
            round.wrong = false;
            round.index++;
        } else if (round.doubleMoney > 0) {
            data.addProperty("money", server.credit(user, round.doubleMoney));
            round.doubleMoney = 0;
        } else {
            return StandInServer.fail(1, "没有可翻倍的奖励");
        }
        return StandInServer.ok(data);
    }

    private static String text(JsonObject section, String name) {
        JsonElement value = section == null ? null : section.get(name);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }
}
