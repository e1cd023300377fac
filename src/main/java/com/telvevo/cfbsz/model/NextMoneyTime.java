/*
 * greenDAO entity: when the user may next press the home tab's red packet button (getFloatRedGold 4), as server epoch
 * seconds. One row per user; table NEXT_MONEY_TIME, see NextMoneyTimeDao.
 */
package com.telvevo.cfbsz.model;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

@Entity
public class NextMoneyTime {

    @Id(autoincrement = true)
    private Long id;
    private long userId;
    private long nextDate;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public long getNextDate() {
        return nextDate;
    }

    public void setNextDate(long nextDate) {
        this.nextDate = nextDate;
    }
}
