/*
 * Part of the stand-in server (see StandInServer): the home tab's requests.
 */
package com.telvevo.cfbsz.standin;

import com.google.gson.JsonObject;

class HomeRequests implements StandInServer.Requests {

    private final StandInServer server;

    HomeRequests(StandInServer server) {
        this.server = server;
    }

    @Override
    public JsonObject answer(int requestId, JsonObject body, StandInServer.User user) {
        return null;
    }
}
