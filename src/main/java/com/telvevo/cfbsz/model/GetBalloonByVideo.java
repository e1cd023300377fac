/*
 * Answer of the balloon reward for a watched video: the balloons gained and the updated user, whose
 * balloonNum is the new balloon count.
 */
package com.telvevo.cfbsz.model;

public class GetBalloonByVideo {

    private int balloonNum;
    private LoginUser user;

    public int getBalloonNum() {
        return balloonNum;
    }

    public LoginUser getUser() {
        return user;
    }
}
