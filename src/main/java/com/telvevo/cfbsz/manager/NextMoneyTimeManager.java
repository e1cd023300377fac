/*
 * Reads and replaces the signed-in user's NextMoneyTime row through greenDAO, using one lazily
 * created shared instance. Each call gets the DaoSession from the application object and filters
 * rows by AppUtil.getUserId(). Saving deletes that user's existing rows before storing the new
 * entity, so later reads return it.
 */
package com.telvevo.cfbsz.manager;

import com.telvevo.cfbsz.MyApplication;
import com.telvevo.cfbsz.model.DaoSession;
import com.telvevo.cfbsz.model.NextMoneyTime;
import com.telvevo.cfbsz.model.NextMoneyTimeDao;
import com.telvevo.cfbsz.util.AppUtil;

import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

public class NextMoneyTimeManager {
    /**
     * volatile makes the double-checked lock in getInstance hand other threads a fully constructed
     * object.
     */
    private static volatile NextMoneyTimeManager instance;
    private NextMoneyTimeManager(){
    }

    public static NextMoneyTimeManager getInstance(){
        if (instance==null){
            synchronized (NextMoneyTimeManager.class){
                if (instance==null){
                    instance=new NextMoneyTimeManager();
                }
            }
        }
        return instance;
    }
    public DaoSession getDaoSession(){
        return ((MyApplication)AppUtil.mContext).getDaoSession();
    }
    public NextMoneyTimeDao getNextMoneyTimeDao(){
        return getDaoSession().getNextMoneyTimeDao();
    }

    public NextMoneyTime getNextMoneyTime(){
        NextMoneyTimeDao dao=getNextMoneyTimeDao();
        QueryBuilder<NextMoneyTime> builder = dao.queryBuilder();
        builder.where(NextMoneyTimeDao.Properties.UserId.eq(AppUtil.getUserId()));
        List<NextMoneyTime> list = builder.list();

        // Returns null when the current user has no row; if several exist, the first one the query
        // yields is returned.
        if(list.size()>0){
            return list.get(0);
        }else {
            return null;
        }

    }

    public void saveNextMoneyTime(NextMoneyTime nextMoneyTime){


        NextMoneyTimeDao dao=getNextMoneyTimeDao();
        QueryBuilder<NextMoneyTime> builder = dao.queryBuilder();
        builder.where(NextMoneyTimeDao.Properties.UserId.eq(AppUtil.getUserId()));
        List<NextMoneyTime> list = builder.list();

        if(list.size()>0){
            dao.deleteInTx(list);
        }


        // The delete filter uses AppUtil.getUserId(), not the entity's own fields, so the entity
        // must carry that user id for getNextMoneyTime to find it again.
        dao.save(nextMoneyTime);

    }




}
