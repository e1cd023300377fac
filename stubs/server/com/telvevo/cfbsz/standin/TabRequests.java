/*
 * Part of the stand-in server (see StandInServer): the 赚赚 and 我的 tabs' requests.
 */
package com.telvevo.cfbsz.standin;

import com.google.gson.JsonObject;

class TabRequests implements StandInServer.Requests {

    private final StandInServer server;

    TabRequests(StandInServer server) {
        this.server = server;
    }

    @Override
    public JsonObject answer(int requestId, JsonObject body, StandInServer.User user) {
        return null;
    }
}
