/*
 * Part of the stand-in server (see StandInServer): the sport ranking and withdrawal screens' requests.
 * The ranking (18) orders the server's users by today's steps, with the rivals from sport.json among
 * them; each rank's money comes from sport.json's reward tiers, and the rank reward (19) credits it
 * once a day. The withdrawal rules (61) come from withdraw.json with each user's progress filled in
 * (invited friends, video red packets); a withdrawal (67) of a cash rule is paid from user.money once
 * a day per rule, when its task is done and the balance covers it.
 */
package com.telvevo.cfbsz.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

class SportWithdrawRequests implements StandInServer.Requests {

    /** One ranking row: a user of the server or a shipped rival. */
    private static class Entry {
        String realName;
        int step;
        StandInServer.User user;
    }

    private final StandInServer server;
    private final JsonObject sport;
    /** The day each user last took the rank reward. */
    private final Map<Long, String> rewardDays = new HashMap<>();
    /** The rules each user has withdrawn today, and that day. */
    private final Map<Long, Set<Integer>> withdrawn = new HashMap<>();
    private final Map<Long, String> withdrawDays = new HashMap<>();

    SportWithdrawRequests(StandInServer server) {
        this.server = server;
        this.sport = server.data("sport.json").getAsJsonObject();
    }

    @Override
    public JsonObject answer(int requestId, JsonObject body, StandInServer.User user) {
        switch (requestId) {
            case 18:
            case 19:
            case 61:
            case 67:
                break;
            default:
                return null;
        }
        if (user == null) return StandInServer.fail(1, "用户不存在");
        switch (requestId) {
            case 18:
                return StandInServer.ok(ranking(user));
            case 19:
                return rankReward(user);
            case 61:
                return StandInServer.ok(withdrawList(user));
            default:
                JsonObject rule = body.getAsJsonObject("withdrawRule");
                return withdraw(user, rule == null || rule.get("id").isJsonNull() ? 0 : rule.get("id").getAsInt());
        }
    }

    /** SportRank: the first listSize rows and the user's own row. */
    private JsonObject ranking(StandInServer.User user) {
        List<Entry> entries = entries();
        JsonArray list = new JsonArray();
        JsonObject userRank = null;
        for (int i = 0; i < entries.size(); i++) {
            if (i < sport.get("listSize").getAsInt()) list.add(rankItem(entries.get(i), i + 1));
            if (entries.get(i).user == user) userRank = rankItem(entries.get(i), i + 1);
        }
        JsonObject data = new JsonObject();
        data.add("rankList", list);
        data.add("userRank", userRank);
        return data;
    }

    /** The money of the user's rank today, once a day; ranks past the last tier get nothing. */
    private JsonObject rankReward(StandInServer.User user) {
        if (server.today().equals(rewardDays.get(user.userId))) return StandInServer.fail(1, "今日排名奖励已领取");
        List<Entry> entries = entries();
        int rank = 0;
        while (entries.get(rank).user != user) rank++;
        JsonObject item = rankItem(entries.get(rank), rank + 1);
        long money = item.get("money").getAsLong();
        if (money <= 0) return StandInServer.fail(1, "未进入排行榜");
        rewardDays.put(user.userId, server.today());
        server.credit(user, money);
        return StandInServer.ok(item);
    }

    /** Everyone by today's steps, most first; on equal steps the rivals, then the earlier users. */
    private List<Entry> entries() {
        List<Entry> entries = new ArrayList<>();
        for (JsonElement rival : sport.getAsJsonArray("rivals")) {
            Entry entry = new Entry();
            entry.realName = rival.getAsJsonObject().get("realName").getAsString();
            entry.step = rival.getAsJsonObject().get("step").getAsInt();
            entries.add(entry);
        }
        for (StandInServer.User user : server.users.values()) {
            Entry entry = new Entry();
            entry.realName = user.realName;
            entry.step = server.today().equals(user.stepDay) ? user.step : 0;
            entry.user = user;
            entries.add(entry);
        }
        // A stable sort keeps the rivals-then-users order among equal steps.
        entries.sort((a, b) -> Integer.compare(b.step, a.step));
        return entries;
    }

    private JsonObject rankItem(Entry entry, int rank) {
        long money = 0;
        for (JsonElement tier : sport.getAsJsonArray("rewards")) {
            if (rank <= tier.getAsJsonObject().get("rank").getAsInt()) {
                money = tier.getAsJsonObject().get("money").getAsLong();
                break;
            }
        }
        JsonObject item = new JsonObject();
        item.addProperty("rank", String.valueOf(rank));
        item.addProperty("realName", entry.realName);
        item.addProperty("totalNum", entry.step);
        item.addProperty("money", money);
        return item;
    }

    /** withdraw.json with the user's progress on each task rule. */
    private JsonObject withdrawList(StandInServer.User user) {
        JsonObject data = server.data("withdraw.json").getAsJsonObject();
        for (JsonElement rule : all(data)) progress(rule.getAsJsonObject(), user);
        return data;
    }

    private void progress(JsonObject rule, StandInServer.User user) {
        int finishNum = finishNum(rule.get("conditionType").getAsInt(), user);
        rule.addProperty("finishNum", finishNum);
        rule.addProperty("isFinish", finishNum >= rule.get("ruleNum").getAsInt() ? 1 : 0);
    }

    /** Condition 2: friends who bound the user's invite code; 3: video red packets the user took. */
    private int finishNum(int conditionType, StandInServer.User user) {
        switch (conditionType) {
            case 2:
                int friends = 0;
                for (StandInServer.User other : server.users.values()) {
                    if (other.parentUserId == user.userId) friends++;
                }
                return friends;
            case 3:
                return user.videoReds;
            default:
                return 0;
        }
    }

    private JsonObject withdraw(StandInServer.User user, int id) {
        JsonObject rule = null;
        for (JsonElement item : all(withdrawList(user))) {
            if (item.getAsJsonObject().get("id").getAsInt() == id) rule = item.getAsJsonObject();
        }
        if (rule == null) return StandInServer.fail(1, "提现额度不存在");
        if (rule.get("isCash").getAsInt() != 1) return StandInServer.fail(1, rule.get("fillMsg").getAsString());
        if (rule.get("isFinish").getAsInt() != 1) return StandInServer.fail(1, "任务未完成，暂不能提现");
        if (!server.today().equals(withdrawDays.get(user.userId))) {
            withdrawDays.put(user.userId, server.today());
            withdrawn.put(user.userId, new HashSet<>());
        }
        if (withdrawn.get(user.userId).contains(id)) return StandInServer.fail(1, "已超过当日提现额度上限，请明日再来提现");
        long money = rule.get("money").getAsLong();
        if (money > user.money) return StandInServer.fail(1, "余额不足");
        user.money -= money;
        withdrawn.get(user.userId).add(id);
        return StandInServer.ok(null);
    }

    /** Every rule of a withdraw list: the grid's groups and the pop-up's rules. */
    private static List<JsonElement> all(JsonObject list) {
        List<JsonElement> all = new ArrayList<>();
        for (JsonElement group : list.getAsJsonArray("withdrawRuleList")) {
            for (JsonElement rule : group.getAsJsonArray()) all.add(rule);
        }
        for (JsonElement rule : list.getAsJsonArray("windowWithdrawRuleList")) all.add(rule);
        return all;
    }
}
