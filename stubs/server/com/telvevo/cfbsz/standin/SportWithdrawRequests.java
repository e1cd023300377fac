/*
 * Part of the stand-in server (see StandInServer): the sport ranking and withdrawal screens' requests.
 */
package com.telvevo.cfbsz.standin;

import com.google.gson.JsonObject;

class SportWithdrawRequests implements StandInServer.Requests {

    private final StandInServer server;

    SportWithdrawRequests(StandInServer server) {
        this.server = server;
    }

    @Override
    public JsonObject answer(int requestId, JsonObject body, StandInServer.User user) {
        return null;
    }
}
