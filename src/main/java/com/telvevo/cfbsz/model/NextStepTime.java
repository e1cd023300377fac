/*
 * greenDAO entity: when the user may next press the home tab's step gold button (getFloatStep 1), as server epoch
 * seconds. One row per user; table NEXT_STEP_TIME, see NextStepTimeDao.
 */
package com.telvevo.cfbsz.model;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

@Entity
public class NextStepTime {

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
