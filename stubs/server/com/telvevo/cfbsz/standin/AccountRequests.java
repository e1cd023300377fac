/*
 * Part of the stand-in server (see StandInServer): the login, WeChat and feedback requests.
 */
package com.telvevo.cfbsz.standin;

import com.google.gson.JsonObject;

class AccountRequests implements StandInServer.Requests {

    private final StandInServer server;

    AccountRequests(StandInServer server) {
        this.server = server;
    }

    @Override
    public JsonObject answer(int requestId, JsonObject body, StandInServer.User user) {
        return null;
    }
}
