package com.telvevo.cfbsz.standin;

import java.util.List;

/** What the stand-in server's account area keeps, for tests. */
public final class AccountState {

    private AccountState() {
    }

    private static AccountRequests area(StandInServer server) {
        return server.area(AccountRequests.class);
    }

    /** The feedback the server kept for the user. */
    public static List<String> feedback(StandInServer server, long userId) {
        return area(server).feedback(userId);
    }
}
