/*
 * Part of the stand-in server (see StandInServer): the invite-code binding requests.
 */
package com.telvevo.cfbsz.standin;

import com.google.gson.JsonObject;

class InviteRequests implements StandInServer.Requests {

    private final StandInServer server;

    InviteRequests(StandInServer server) {
        this.server = server;
    }

    @Override
    public JsonObject answer(int requestId, JsonObject body, StandInServer.User user) {
        return null;
    }
}
