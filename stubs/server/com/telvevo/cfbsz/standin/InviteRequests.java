/*
 * Part of the stand-in server (see StandInServer): the invite-code binding requests.
 */
package com.telvevo.cfbsz.standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;


class InviteRequests implements StandInServer.Requests {

    private final StandInServer server;

    InviteRequests(StandInServer server) {
        this.server = server;
    }

    @Override
    public JsonObject answer(int requestId, JsonObject body, StandInServer.User user) {
        switch (requestId) {
            case 50:
                return bindParent(body, user);
            default:
                return null;
        }
    }

    /** Binds the inviter named by user.parentUserId, once per user; the inviter must be another user. */
    private JsonObject bindParent(JsonObject body, StandInServer.User user) {
        if (user == null) return StandInServer.fail(1, "用户不存在");
        if (user.parentUserId > 0) return StandInServer.fail(1, "已绑定邀请码");
        JsonElement id = body.getAsJsonObject("user").get("parentUserId");
        long parentUserId = id == null || id.isJsonNull() ? 0 : id.getAsLong();
        if (parentUserId == user.userId) return StandInServer.fail(1, "不能绑定自己的邀请码");
        if (!server.users.containsKey(parentUserId)) return StandInServer.fail(1, "邀请码不存在");
        user.parentUserId = parentUserId;
        return StandInServer.ok(null);
    }
}
