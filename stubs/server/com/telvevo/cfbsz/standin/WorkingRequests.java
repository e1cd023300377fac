/*
 * Part of the stand-in server (see StandInServer): the 打工 tab's jobs requests.
 * The jobs come from jobs.json (jobType 1 pays steps, 2 pays 1/10000 yuan; maxWage is the pay
 * for a whole job of jobTime seconds). A user works one job at a time: starting it fixes its end
 * by the server clock, betTime is the seconds worked so far (-1 when not started) and wage the pay
 * earned so far. A finished job is claimed once, its pay doubled when isDouble is 1, and the job
 * is free again. Steps paid count toward the user's day, beside the steps the app uploads (13).
 */
package com.telvevo.cfbsz.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;

class WorkingRequests implements StandInServer.Requests {

    private final StandInServer server;
    private final JsonArray jobs;
    /** Per user: the started job's id and the server time it ends. */
    private final Map<Long, Integer> jobIds = new HashMap<>();
    private final Map<Long, Long> ends = new HashMap<>();

    WorkingRequests(StandInServer server) {
        this.server = server;
        jobs = server.data("jobs.json").getAsJsonArray();
    }

    @Override
    public JsonObject answer(int requestId, JsonObject body, StandInServer.User user) {
        switch (requestId) {
            case 64:
                if (user == null) return StandInServer.fail(1, "用户不存在");
                JsonArray list = new JsonArray();
                for (int i = 0; i < jobs.size(); i++) {
                    list.add(job(user, jobs.get(i).getAsJsonObject()));
                }
                JsonObject data = new JsonObject();
                data.add("jobList", list);
                return StandInServer.ok(data);
            case 65:
                if (user == null) return StandInServer.fail(1, "用户不存在");
                return work(user, body.getAsJsonObject("job"));
            case 66:
                if (user == null) return StandInServer.fail(1, "用户不存在");
                return reward(user, body.getAsJsonObject("job"));
            default:
                return null;
        }
    }

    private JsonObject work(StandInServer.User user, JsonObject request) {
        JsonObject job = find(request.get("id").getAsInt());
        if (job == null) return StandInServer.fail(2, "没有这份工作");
        Integer current = jobIds.get(user.userId);
        if (current != null) {
            return StandInServer.fail(3, ends.get(user.userId) > server.now() ? "正在打工中" : "请先领取奖励");
        }
        jobIds.put(user.userId, job.get("id").getAsInt());
        ends.put(user.userId, server.now() + job.get("jobTime").getAsInt());
        JsonObject data = new JsonObject();
        data.add("job", job(user, job));
        return StandInServer.ok(data);
    }

    private JsonObject reward(StandInServer.User user, JsonObject request) {
        JsonObject job = find(request.get("id").getAsInt());
        if (job == null) return StandInServer.fail(2, "没有这份工作");
        Integer current = jobIds.get(user.userId);
        if (current == null || current != job.get("id").getAsInt()) return StandInServer.fail(4, "没有可领取的奖励");
        if (ends.get(user.userId) > server.now()) return StandInServer.fail(5, "工作还没完成");
        jobIds.remove(user.userId);
        ends.remove(user.userId);
        int pay = job.get("maxWage").getAsInt() * (request.has("isDouble") && request.get("isDouble").getAsInt() == 1 ? 2 : 1);
        if (job.get("jobType").getAsInt() == 1) {
            server.addSteps(user, pay);
        } else {
            server.credit(user, pay);
        }
        JsonObject data = new JsonObject();
        data.addProperty("money", pay);
        data.addProperty("totalMoney", user.money);
        data.addProperty("step", server.todaySteps(user));
        return StandInServer.ok(data);
    }

    /** The job as this user sees it: seconds worked (-1 when not started) and pay earned so far. */
    private JsonObject job(StandInServer.User user, JsonObject job) {
        JsonObject item = job.deepCopy();
        int jobTime = job.get("jobTime").getAsInt();
        int betTime = -1;
        Integer current = jobIds.get(user.userId);
        if (current != null && current == job.get("id").getAsInt()) {
            betTime = (int) Math.max(0, jobTime - Math.max(0, ends.get(user.userId) - server.now()));
        }
        item.addProperty("betTime", betTime);
        item.addProperty("wage", betTime < 0 ? 0 : (int) ((long) job.get("maxWage").getAsInt() * betTime / jobTime));
        return item;
    }

    private JsonObject find(int id) {
        for (int i = 0; i < jobs.size(); i++) {
            JsonObject job = jobs.get(i).getAsJsonObject();
            if (job.get("id").getAsInt() == id) return job;
        }
        return null;
    }
}
