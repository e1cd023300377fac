/*
 * Part of the stand-in server (see StandInServer): the 赚赚 and 我的 tabs' requests.
 * Sign-in is a week of seven days from signin.json (money = the day's reward in 1/10000 yuan): each
 * user signs at most once a day, always the next unsigned day of the week, and the reward is
 * credited when the day is signed; a full week starts again on the next day.
 */
package com.telvevo.cfbsz.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;

class TabRequests implements StandInServer.Requests {

    /** One user's sign-in week: how many days are signed and the day of the last one. */
    private static class Week {
        int signed;
        String lastDay = "";
    }

    private final StandInServer server;
    private final Map<Long, Week> weeks = new HashMap<>();

    TabRequests(StandInServer server) {
        this.server = server;
    }

    @Override
    public JsonObject answer(int requestId, JsonObject body, StandInServer.User user) {
        switch (requestId) {
            case 55:
                if (user == null) return StandInServer.fail(1, "用户不存在");
                return StandInServer.ok(signInList(week(user)));
            case 56:
                if (user == null) return StandInServer.fail(1, "用户不存在");
                return signIn(user, body.getAsJsonObject("task"));
            default:
                return null;
        }
    }

    /** The user's week, started again once all seven days are signed and a new day has come. */
    private Week week(StandInServer.User user) {
        Week week = weeks.computeIfAbsent(user.userId, id -> new Week());
        JsonArray tasks = tasks();
        if (week.signed >= tasks.size() && !week.lastDay.equals(server.today())) {
            week.signed = 0;
        }
        return week;
    }

    private JsonObject signInList(Week week) {
        JsonArray list = new JsonArray();
        JsonArray tasks = tasks();
        for (int i = 0; i < tasks.size(); i++) {
            JsonObject task = tasks.get(i).getAsJsonObject().deepCopy();
            task.remove("money");
            task.addProperty("isAgin", i < week.signed ? 1 : 0);
            list.add(task);
        }
        JsonObject data = new JsonObject();
        data.add("taskList", list);
        return data;
    }

    private JsonObject signIn(StandInServer.User user, JsonObject task) {
        Week week = week(user);
        if (week.lastDay.equals(server.today())) {
            return StandInServer.fail(2, "今天已经签到过了");
        }
        JsonArray tasks = tasks();
        JsonElement id = task == null ? null : task.get("id");
        if (id == null || id.isJsonNull()
                || !id.getAsString().equals(tasks.get(week.signed).getAsJsonObject().get("id").getAsString())) {
            return StandInServer.fail(3, "签到任务不存在");
        }
        int money = tasks.get(week.signed).getAsJsonObject().get("money").getAsInt();
        week.signed++;
        week.lastDay = server.today();
        server.credit(user, money);
        user.doubleMoney = money;
        JsonObject data = new JsonObject();
        data.addProperty("money", money);
        data.addProperty("nowDate", server.now());
        return StandInServer.ok(data);
    }

    private JsonArray tasks() {
        return server.data("signin.json").getAsJsonObject().getAsJsonArray("taskList");
    }
}
