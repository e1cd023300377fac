/*
 * Answer of the sport ranking (requestId 18): the ranking rows and the user's own row.
 */
package com.telvevo.cfbsz.model;

import java.util.List;

public class SportRank {

    private List<RankItem> rankList;
    private RankItem userRank;

    public List<RankItem> getRankList() {
        return rankList;
    }

    public RankItem getUserRank() {
        return userRank;
    }
}
