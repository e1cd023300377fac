/*
 * Part of the stand-in server (see StandInServer): the home tab's requests. The step gold (1) and
 * the red packet (4) have cooldowns; the day's step red packets (14, 2) are claimed once a day
 * when today's steps reach them; the two video rewards (25, 54) wait the app's endTime between
 * views; the trial mini program (12) pays once a day; the reward dialogs' doubling (68, 69) adds
 * the last doublable gain once more. Amounts and cooldowns come from home.json.
 */
package com.telvevo.cfbsz.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

class HomeRequests implements StandInServer.Requests {

    /** One user's home-tab state; the day's parts start again each day. */
    private static class Home {
        String day;
        Set<Integer> claimedAwards = new HashSet<>();
        Set<String> triedMinis = new HashSet<>();
        long nextStep;
        long nextMoney;
        long nextVideoStep;
        long nextVideoRed;
        /** The last step gain a reward dialog may double (69), cleared when doubled. */
        int doubleStep;
    }

    private final StandInServer server;
    private final JsonObject rules;
    private final Map<Long, Home> homes = new HashMap<>();

    HomeRequests(StandInServer server) {
        this.server = server;
        this.rules = server.data("home.json").getAsJsonObject();
    }

    @Override
    public JsonObject answer(int requestId, JsonObject body, StandInServer.User user) {
        switch (requestId) {
            case 1:
            case 2:
            case 4:
            case 12:
            case 14:
            case 25:
            case 54:
            case 68:
            case 69:
                break;
            default:
                return null;
        }
        if (user == null) return StandInServer.fail(1, "用户不存在");
        Home home = home(user);
        long now = server.now();
        JsonObject data = new JsonObject();
        switch (requestId) {
            case 1: {
                JsonObject rule = rules.getAsJsonObject("stepGold");
                if (now < home.nextStep) return notYet(home.nextStep - now, now);
                int step = rule.get("step").getAsInt();
                server.addSteps(user, step);
                home.doubleStep = step;
                home.nextStep = now + rule.get("cooldown").getAsInt();
                data.addProperty("step", server.todaySteps(user));
                data.addProperty("betDate", home.nextStep - now);
                data.addProperty("nowDate", now);
                return StandInServer.ok(data);
            }
            case 4: {
                JsonObject rule = rules.getAsJsonObject("redPacket");
                if (now < home.nextMoney) return notYet(home.nextMoney - now, now);
                user.doubleMoney = server.credit(user, rule.get("money").getAsLong());
                home.nextMoney = now + rule.get("cooldown").getAsInt();
                data.addProperty("money", user.money);
                data.addProperty("betDate", home.nextMoney - now);
                data.addProperty("nowDate", now);
                return StandInServer.ok(data);
            }
            case 14: {
                JsonArray list = new JsonArray();
                for (JsonElement item : rules.getAsJsonArray("stepAwardList")) {
                    JsonObject award = item.getAsJsonObject().deepCopy();
                    award.addProperty("isClick", home.claimedAwards.contains(award.get("id").getAsInt()) ? 0 : 1);
                    list.add(award);
                }
                data.add("stepAwardList", list);
                return StandInServer.ok(data);
            }
            case 2: {
                JsonObject award = award(body.getAsJsonObject("stepAward").get("id").getAsInt());
                if (award == null) return StandInServer.fail(1, "红包不存在");
                int id = award.get("id").getAsInt();
                if (home.claimedAwards.contains(id)) return StandInServer.fail(1, "今日已领取");
                if (server.todaySteps(user) < award.get("step").getAsInt()) return StandInServer.fail(1, "今日步数没达到");
                home.claimedAwards.add(id);
                user.doubleMoney = server.credit(user, award.get("money").getAsLong());
                data.addProperty("money", user.money);
                return StandInServer.ok(data);
            }
            case 25: {
                if (now < home.nextVideoStep) return notYet(home.nextVideoStep - now, now);
                int step = rules.get("videoStep").getAsInt();
                server.addSteps(user, step);
                home.doubleStep = 0;
                home.nextVideoStep = now + server.info.get("endTime").getAsInt();
                data.addProperty("step", step);
                return StandInServer.ok(data);
            }
            case 54: {
                if (now < home.nextVideoRed) return notYet(home.nextVideoRed - now, now);
                server.credit(user, rules.get("videoRed").getAsLong());
                user.videoReds++;
                user.doubleMoney = 0;
                home.nextVideoRed = now + server.info.get("endTime").getAsInt();
                data.addProperty("money", user.money);
                return StandInServer.ok(data);
            }
            case 12: {
                JsonElement id = body.getAsJsonObject("statAdvertising").get("advertisingId");
                if (id == null || id.isJsonNull() || !offered(id.getAsString())) return StandInServer.fail(1, "没有这个试玩");
                if (!home.triedMinis.add(id.getAsString())) return StandInServer.fail(1, "今日已领取");
                long money = server.credit(user, rules.get("miniProgram").getAsLong());
                user.doubleMoney = money;
                data.addProperty("money", money);
                data.addProperty("totalMoney", user.money);
                data.addProperty("step", server.todaySteps(user));
                return StandInServer.ok(data);
            }
            case 68: {
                if (user.doubleMoney <= 0) return StandInServer.fail(1, "没有可翻倍的奖励");
                server.credit(user, user.doubleMoney);
                user.doubleMoney = 0;
                data.addProperty("money", user.money);
                data.addProperty("totalMoney", user.money);
                data.addProperty("step", server.todaySteps(user));
                return StandInServer.ok(data);
            }
            default: {
                if (home.doubleStep <= 0) return StandInServer.fail(1, "没有可翻倍的奖励");
                server.addSteps(user, home.doubleStep);
                home.doubleStep = 0;
                data.addProperty("money", 0);
                data.addProperty("totalMoney", user.money);
                data.addProperty("step", server.todaySteps(user));
                return StandInServer.ok(data);
            }
        }
    }

    private Home home(StandInServer.User user) {
        Home home = homes.get(user.userId);
        if (home == null) {
            home = new Home();
            homes.put(user.userId, home);
        }
        String today = server.today();
        if (!today.equals(home.day)) {
            home.day = today;
            home.claimedAwards.clear();
            home.triedMinis.clear();
        }
        return home;
    }

    /** Whether the ad config (10) offers this entry. */
    private boolean offered(String id) {
        for (JsonElement item : server.data("adconfig.json").getAsJsonObject().getAsJsonArray("advertisingList")) {
            if (id.equals(item.getAsJsonObject().get("id").getAsString())) return true;
        }
        return false;
    }

    private JsonObject award(int id) {
        for (JsonElement item : rules.getAsJsonArray("stepAwardList")) {
            if (item.getAsJsonObject().get("id").getAsInt() == id) return item.getAsJsonObject();
        }
        return null;
    }

    /** resultCode -4: the cooldown still runs; the app restarts its countdown from betDate. */
    private static JsonObject notYet(long betDate, long now) {
        JsonObject data = new JsonObject();
        data.addProperty("betDate", betDate);
        data.addProperty("nowDate", now);
        JsonObject answer = StandInServer.fail(-4, "时间未达到");
        answer.add("data", data);
        return answer;
    }
}
