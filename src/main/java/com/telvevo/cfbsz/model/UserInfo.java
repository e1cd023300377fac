/*
 * greenDAO entity: a user's locally kept step count (floatStep). Table USER_INFO, see UserInfoDao.
 */
package com.telvevo.cfbsz.model;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

@Entity
public class UserInfo {

    /**
     * Unlike NextMoneyTime and NextStepTime, this key is not marked autoincrement; a null _id
     * still lets SQLite choose the row id on insert, but the ids of deleted rows may be used
     * again.
     */
    @Id
    private Long _id;
    private long userId;
    private long floatStep;

    public Long get_id() {
        return _id;
    }

    public void set_id(Long _id) {
        this._id = _id;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public long getFloatStep() {
        return floatStep;
    }

    public void setFloatStep(long floatStep) {
        this.floatStep = floatStep;
    }
}
