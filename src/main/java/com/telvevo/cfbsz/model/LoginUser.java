/*
 * The logged-in user as the server returns it (login, WeChat login/bind, user info). Money values
 * are in 1/10000 yuan. openId is empty when the account is not bound to WeChat.
 */
package com.telvevo.cfbsz.model;

public class LoginUser {

    private long userId;
    private long parentUserId;
    private String openId;
    private String realName;
    private String userLogo;
    private long money;
    private long totalMoney;
    private int balloonNum;

    public long getUserId() {
        return userId;
    }

    public long getParentUserId() {
        return parentUserId;
    }

    public void setParentUserId(long parentUserId) {
        this.parentUserId = parentUserId;
    }

    public String getOpenId() {
        return openId;
    }

    public String getRealName() {
        return realName;
    }

    public String getUserLogo() {
        return userLogo;
    }

    public long getMoney() {
        return money;
    }

    public void setMoney(long money) {
        this.money = money;
    }

    public long getTotalMoney() {
        return totalMoney;
    }

    public int getBalloonNum() {
        return balloonNum;
    }

    public void setBalloonNum(int balloonNum) {
        this.balloonNum = balloonNum;
    }
}
