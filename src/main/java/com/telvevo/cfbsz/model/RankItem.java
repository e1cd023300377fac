/*
 * One row of the sport ranking: rank, name, step total and reward money (1/10000 yuan). The sport
 * reward answer (requestId 19) is read as a RankItem too.
 */
package com.telvevo.cfbsz.model;

public class RankItem {

    private String rank;
    private String realName;
    private int totalNum;
    private int money;

    public String getRank() {
        return rank;
    }

    public String getRealName() {
        return realName;
    }

    public int getTotalNum() {
        return totalNum;
    }

    public int getMoney() {
        return money;
    }
}
