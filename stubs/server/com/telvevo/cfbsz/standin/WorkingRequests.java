/*
 * Part of the stand-in server (see StandInServer): the 打工 tab's jobs requests.
 */
package com.telvevo.cfbsz.standin;

import com.google.gson.JsonObject;

class WorkingRequests implements StandInServer.Requests {

    private final StandInServer server;

    WorkingRequests(StandInServer server) {
        this.server = server;
    }

    @Override
    public JsonObject answer(int requestId, JsonObject body, StandInServer.User user) {
        return null;
    }
}
