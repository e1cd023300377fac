/*
 * Reads and replaces the signed-in user's NextStepTime row through greenDAO, using one lazily
 * created shared instance. Both methods take the DaoSession from the application object and filter
 * by AppUtil.getUserId(). saveNextStepTime removes every matching row first, then saves the given
 * entity.
 */
package com.telvevo.cfbsz.manager;

import com.telvevo.cfbsz.MyApplication;
import com.telvevo.cfbsz.model.DaoSession;
import com.telvevo.cfbsz.model.NextStepTime;
import com.telvevo.cfbsz.model.NextStepTimeDao;
import com.telvevo.cfbsz.util.AppUtil;

import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

public class NextStepTimeManager {
    /**
     * volatile lets the double-checked locking in getInstance safely publish the single instance
     * across threads.
     */
    private static volatile NextStepTimeManager instance;
    private NextStepTimeManager(){
    }

    public static NextStepTimeManager getInstance(){
        if (instance==null){
            synchronized (NextStepTimeManager.class){
                if (instance==null){
                    instance=new NextStepTimeManager();
                }
            }
        }
        return instance;
    }
    public DaoSession getDaoSession(){
        return ((MyApplication)AppUtil.mContext).getDaoSession();
    }
    public NextStepTimeDao getNextStepTimeDao(){
        return getDaoSession().getNextStepTimeDao();
    }

    public NextStepTime getNextStepTime(){
        NextStepTimeDao dao=getNextStepTimeDao();
        QueryBuilder<NextStepTime> builder = dao.queryBuilder();
        builder.where(NextStepTimeDao.Properties.UserId.eq(AppUtil.getUserId()));
        List<NextStepTime> list = builder.list();

        // Returns null when no row matches; otherwise it returns the first row of the query
        // result.
        if(list.size()>0){
            return list.get(0);
        }else {
            return null;
        }

    }

    public void saveNextStepTime(NextStepTime nextStepTime){


        NextStepTimeDao dao=getNextStepTimeDao();
        QueryBuilder<NextStepTime> builder = dao.queryBuilder();
        builder.where(NextStepTimeDao.Properties.UserId.eq(AppUtil.getUserId()));
        List<NextStepTime> list = builder.list();

        if(list.size()>0){
            dao.deleteInTx(list);
        }

        // Runs after the delete, so old rows for this user are gone before the new one is stored;
        // the entity's user id should match AppUtil.getUserId().
        dao.save(nextStepTime);

    }



}
