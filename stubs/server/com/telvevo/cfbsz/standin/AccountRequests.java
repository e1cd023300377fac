/*
 * Part of the stand-in server (see StandInServer): the login, WeChat and feedback requests.
 * There is no WeChat to exchange an authorisation code with, so a code stands for the WeChat
 * account itself (openId "wx-" + code). A WeChat login (48) logs in the user bound to that account,
 * or registers a new user (6) and binds the account to it (49); an account binds to one user only.
 * The WeChat steps (53) are the user's WeRun steps of today, as the WeChat mini program reports
 * them (weRun, through the server's weRun address; the WeChat app's stand-in reports for it).
 * Feedback (15) is kept per user.
 */
package com.telvevo.cfbsz.standin;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class AccountRequests implements StandInServer.Requests {

    /** One day's WeRun steps. */
    private static class WeRun {
        String day;
        int step;
    }

    private final StandInServer server;
    private final Gson gson = new Gson();
    private final Map<String, Long> wechatUsers = new HashMap<>();
    private final Map<Long, WeRun> weRuns = new HashMap<>();
    private final Map<Long, List<String>> feedback = new HashMap<>();

    AccountRequests(StandInServer server) {
        this.server = server;
    }

    @Override
    public JsonObject answer(int requestId, JsonObject body, StandInServer.User user) {
        switch (requestId) {
            case 48:
                return wechatLogin(body);
            case 49:
                return bind(body, user);
            case 53:
                if (user == null) return StandInServer.fail(1, "用户不存在");
                WeRun weRun = weRuns.get(user.userId);
                JsonObject step = new JsonObject();
                step.addProperty("step", weRun != null && weRun.day.equals(server.today()) ? weRun.step : 0);
                return StandInServer.ok(step);
            case 15:
                return suggest(body, user);
            default:
                return null;
        }
    }

    private JsonObject wechatLogin(JsonObject body) {
        String openId = openId(body);
        if (openId == null) return StandInServer.fail(1, "微信授权无效");
        Long userId = wechatUsers.get(openId);
        JsonObject ask = new JsonObject();
        ask.add("deviceProperties", body.get("deviceProperties"));
        JsonObject askUser = new JsonObject();
        ask.add("user", askUser);
        if (userId == null) {
            JsonObject registered = server.answer(6, new JsonObject());
            askUser.add("userId", registered.getAsJsonObject("data").get("userId"));
            return server.answer(49, ask);
        }
        askUser.addProperty("userId", userId);
        return server.answer(5, ask);
    }

    private JsonObject bind(JsonObject body, StandInServer.User user) {
        if (user == null) return StandInServer.fail(1, "用户不存在");
        String openId = openId(body);
        if (openId == null) return StandInServer.fail(1, "微信授权无效");
        Long bound = wechatUsers.get(openId);
        if (bound != null && bound != user.userId) return StandInServer.fail(1, "该微信已绑定其他账号");
        if (!user.openId.isEmpty() && !user.openId.equals(openId)) return StandInServer.fail(1, "已绑定其他微信");
        user.openId = openId;
        wechatUsers.put(openId, user.userId);
        return StandInServer.ok(gson.toJsonTree(user));
    }

    /** The WeChat account the body's code (deviceProperties.key) stands for, or null without one. */
    private static String openId(JsonObject body) {
        JsonElement device = body.get("deviceProperties");
        if (device == null || !device.isJsonObject()) return null;
        JsonElement key = device.getAsJsonObject().get("key");
        if (key == null || key.isJsonNull() || key.getAsString().isEmpty()) return null;
        return "wx-" + key.getAsString();
    }

    private JsonObject suggest(JsonObject body, StandInServer.User user) {
        if (user == null) return StandInServer.fail(1, "用户不存在");
        JsonElement complaint = body.get("complaint");
        JsonElement content = complaint != null && complaint.isJsonObject() ? complaint.getAsJsonObject().get("content") : null;
        if (content == null || content.isJsonNull() || content.getAsString().trim().isEmpty()) {
            return StandInServer.fail(1, "意见不能为空");
        }
        feedback.computeIfAbsent(user.userId, id -> new ArrayList<>()).add(content.getAsString());
        return StandInServer.ok(new JsonObject());
    }

    /** The WeRun steps the mini program reports for the user today (the latest report counts). */
    void weRun(long userId, int step) {
        WeRun weRun = new WeRun();
        weRun.day = server.today();
        weRun.step = step;
        weRuns.put(userId, weRun);
    }

    /** The feedback the user has sent, oldest first. */
    List<String> feedback(long userId) {
        return feedback.getOrDefault(userId, new ArrayList<>());
    }
}
