/*
 * Part of the stand-in server (see StandInServer): the balloon and quiz screens' requests.
 */
package com.telvevo.cfbsz.standin;

import com.google.gson.JsonObject;

class BalloonQuizRequests implements StandInServer.Requests {

    private final StandInServer server;

    BalloonQuizRequests(StandInServer server) {
        this.server = server;
    }

    @Override
    public JsonObject answer(int requestId, JsonObject body, StandInServer.User user) {
        return null;
    }
}
