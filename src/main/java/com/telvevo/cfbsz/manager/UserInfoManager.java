/*
 * Reads a user's UserInfo row and adds a step amount to the signed-in user's row through greenDAO,
 * via one lazily created instance. getUserInfoById loads at most one row for a user id.
 * saveUserStep reuses that lookup inside a session transaction, deleting the user's rows and
 * inserting an updated copy, so the read, delete and insert commit together.
 */
package com.telvevo.cfbsz.manager;

import com.telvevo.cfbsz.MyApplication;
import com.telvevo.cfbsz.model.DaoSession;
import com.telvevo.cfbsz.model.UserInfo;
import com.telvevo.cfbsz.model.UserInfoDao;
import com.telvevo.cfbsz.util.AppUtil;

import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

public class UserInfoManager {
    /**
     * volatile lets the double-checked lock in getInstance publish a fully built instance to other
     * threads.
     */
    private static volatile UserInfoManager instance;
    private UserInfoManager(){
    }

    public static UserInfoManager getInstance(){


        if (instance==null){
            synchronized (UserInfoManager.class){
                if (instance==null){
                    instance=new UserInfoManager();
                }
            }
        }
        return instance;
    }
    public DaoSession getDaoSession(){
        return ((MyApplication)AppUtil.mContext).getDaoSession();
    }
    public UserInfoDao getUserInfoDao(){
        return getDaoSession().getUserInfoDao();
    }

    public UserInfo getUserInfoById(long userId){

        UserInfoDao userInfoDao=getUserInfoDao();
        QueryBuilder<UserInfo> builder = userInfoDao.queryBuilder();
        builder.where(UserInfoDao.Properties.UserId.eq(userId));
        // limit(1) loads at most one row; the method returns null when no row matches the id.
        builder.limit(1);
        List<UserInfo> userInfoList = builder.list();
        if(userInfoList.size()>0){
            return  userInfoList.get(0);
        }else{
            return null;
        }

    }


    /**
     * For example, a stored float step of 1200 plus floatStep 300 leaves a single row holding
     * 1500. If the current user has no row, the transaction ends without changes.
     */
    public void saveUserStep(final long floatStep){
        final UserInfoDao userInfoDao=getUserInfoDao();
        DaoSession session=getDaoSession();
        session.runInTx(new Runnable() {
            @Override
            public void run() {
                UserInfo userInfoById = getUserInfoById(AppUtil.getUserId());
                if (userInfoById==null)
                    return;
                // Clearing the key means the insert below does not carry over the key of the row
                // deleted just before it.
                userInfoById.set_id(null);
                userInfoById.setFloatStep(userInfoById.getFloatStep()+floatStep);
                QueryBuilder<UserInfo> builder = userInfoDao.queryBuilder();
                builder.where(UserInfoDao.Properties.UserId.eq(AppUtil.getUserId()));
                List<UserInfo> list = builder.list();
                if(list.size()>0){
                    // Every row for the user is removed, so after the insert the updated copy is
                    // the only one matching that user id.
                    userInfoDao.deleteInTx(list);
                }
                userInfoDao.insertInTx(userInfoById);

            }
        });


    }


}
