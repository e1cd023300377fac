/*
 * Declares the Retrofit endpoints the app calls; each becomes an HTTP request through the proxy
 * that ApiManager creates. All but two methods POST an Ask object as JSON to the same relative
 * path, sdkData.shtml, with the same three query parameters. On the wire these calls therefore
 * differ only in requestId, a, b and the body. They return RxJava Observables, which with
 * RxJavaCallAdapterFactory send the request when subscribed. The two WeChat methods instead GET a
 * full URL passed through @Url, which replaces the base URL, and return the raw body as a Call for
 * the caller to execute or enqueue.
 */
package com.telvevo.cfbsz.api;

import com.telvevo.cfbsz.model.BaseResponse;
import com.telvevo.cfbsz.model.DayStepRedGold;
import com.telvevo.cfbsz.model.GetBalloonByVideo;
import com.telvevo.cfbsz.model.Info;
import com.telvevo.cfbsz.model.LoginUser;
import com.telvevo.cfbsz.model.MoneyBack;
import com.telvevo.cfbsz.model.Question;
import com.telvevo.cfbsz.model.RankItem;
import com.telvevo.cfbsz.model.Request.Ask;
import com.telvevo.cfbsz.model.SportRank;
import com.telvevo.cfbsz.model.TotalMoney;
import com.telvevo.cfbsz.model.TotalStep;
import com.telvevo.cfbsz.model.VideoStep;
import com.telvevo.cfbsz.model.WxStep;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.Url;

import rx.Observable;

/**
 * The declared BaseResponse payload type only tells Gson how to parse the reply; it does not
 * affect what is sent. A caller therefore needs the method whose payload type, such as TotalStep,
 * MoneyBack or LoginUser, matches the reply that the server gives for the requestId sent. If the
 * types do not match, nothing fails at the call site; the reply's fields simply land in the wrong
 * places or stay null.
 */
public interface BusinessApiService<T> {

    /**
     * Retrofit writes the int parameters as query text, so requestId 3, a 1 and b 2 become
     * ?requestId=3&a=1&b=2 on sdkData.shtml. Methods typed BaseResponse<Object>, like this one,
     * get data parsed by Gson into generic maps, lists, strings or numbers instead of a model
     * class, so callers read fields by key. Every call here goes through ApiManager's interceptor,
     * so replies are logged and, when offline, requests that carry Cache-Control directives are
     * answered only from cache.
     */
    @POST("sdkData.shtml")
    Observable<BaseResponse<Object>> sendParentId(@Query("requestId")int requestId, @Query("a") int a, @Query("b")int b, @Body Ask ask);

    //提交步数
    @POST("sdkData.shtml")
    Observable<BaseResponse<TotalStep>> sendStepNum(@Query("requestId")int requestId, @Query("a") int a, @Query("b")int b, @Body Ask ask);

    //浮窗内容
    @POST("sdkData.shtml")
    Observable<BaseResponse<TotalMoney>> getFloatRedGold(@Query("requestId")int requestId, @Query("a") int a, @Query("b")int b, @Body Ask ask);

    //浮窗内容
    @POST("sdkData.shtml")
    Observable<BaseResponse<TotalStep>> getFloatStep(@Query("requestId")int requestId, @Query("a") int a, @Query("b")int b, @Body Ask ask);

    //浮窗答题
    @POST("sdkData.shtml")
    Observable<BaseResponse<MoneyBack>> sendAnswer(@Query("requestId")int requestId, @Query("a") int a, @Query("b")int b, @Body Ask ask);

    //获取答题
    @POST("sdkData.shtml")
    Observable<BaseResponse<Question>> getQuestions(@Query("requestId")int requestId, @Query("a") int a, @Query("b")int b, @Body Ask ask);

    //获取气球列表
    @POST("sdkData.shtml")
    Observable<BaseResponse<Object>> getBalloons(@Query("requestId")int requestId, @Query("a") int a, @Query("b")int b, @Body Ask ask);

    //点击气球
    @POST("sdkData.shtml")
    Observable<BaseResponse<MoneyBack>> bitBalloon(@Query("requestId")int requestId, @Query("a") int a, @Query("b")int b, @Body Ask ask);

    //获取邀请气球登陆的好友
    @POST("sdkData.shtml")
    Observable<BaseResponse<Object>> getBalloonFriends(@Query("requestId")int requestId, @Query("a") int a, @Query("b")int b, @Body Ask ask);

    //邀请气球获得气球数量
    @POST("sdkData.shtml")
    Observable<BaseResponse<GetBalloonByVideo>> getBalloonByVideo(@Query("requestId")int requestId, @Query("a") int a, @Query("b")int b, @Body Ask ask);

    //提交建议或者反馈
    @POST("sdkData.shtml")
    Observable<BaseResponse<Object>> sendSuggestion(@Query("requestId")int requestId, @Query("a") int a, @Query("b")int b, @Body Ask ask);

    //获取好友列表
    @POST("sdkData.shtml")
    Observable<BaseResponse<Object>> getFriendList(@Query("requestId")int requestId, @Query("a") int a, @Query("b")int b, @Body Ask ask);

    //提交视频浏览奖励数据
    @POST("sdkData.shtml")
    Observable<BaseResponse<VideoStep>> videoRewardStep(@Query("requestId")int requestId, @Query("a") int a, @Query("b")int b, @Body Ask ask);

    //提交观看视频数据
    @POST("sdkData.shtml")
    Observable<BaseResponse<Object>> videoRewardQuestion(@Query("requestId")int requestId, @Query("a") int a, @Query("b")int b, @Body Ask ask);

    //微信相关

    //获取微信openid
    @GET
    Call<ResponseBody> getWxOpenId(@Url String url);

    //获取微信用户信息
    @GET
    Call<ResponseBody> getWxUserInfo(@Url String url);

    //注册账户
    @POST("sdkData.shtml")
    Observable<BaseResponse<LoginUser>> registAndLogin(@Query("requestId")int requestId, @Query("a") int a, @Query("b")int b, @Body Ask ask);

    //注册账户(微信)
    @POST("sdkData.shtml")
    Observable<BaseResponse<LoginUser>> registAndLoginWx(@Query("requestId")int requestId, @Query("a") int a, @Query("b")int b, @Body Ask ask);

    //绑定手机(微信)
    @POST("sdkData.shtml")
    Observable<BaseResponse<LoginUser>> bandWX(@Query("requestId")int requestId, @Query("a") int a, @Query("b")int b, @Body Ask ask);

    //上传userid
    @POST("sdkData.shtml")
    Observable<BaseResponse<LoginUser>> getUserInfo(@Query("requestId")int requestId, @Query("a") int a, @Query("b")int b, @Body Ask ask);

    //近期流水
    @POST("sdkData.shtml")
    Observable<BaseResponse<Info>> getInfo(@Query("requestId")int requestId, @Query("a") int a, @Query("b")int b, @Body Ask ask);

    //运动排行榜
    @POST("sdkData.shtml")
    Observable<BaseResponse<SportRank>> getSportRank(@Query("requestId")int requestId, @Query("a") int a, @Query("b")int b, @Body Ask ask);

    //领取运动排名奖励
    @POST("sdkData.shtml")
    Observable<BaseResponse<RankItem>> getSportReward(@Query("requestId")int requestId, @Query("a") int a, @Query("b")int b, @Body Ask ask);

    //读取微信当天步数数据
    @POST("sdkData.shtml")
    Observable<BaseResponse<WxStep>> getStepWx(@Query("requestId")int requestId, @Query("a") int a, @Query("b")int b, @Body Ask ask);

    //微信读取当天最新步数和奖励
    @POST("sdkData.shtml")
    Observable<BaseResponse<DayStepRedGold>> getRedList(@Query("requestId")int requestId, @Query("a") int a, @Query("b")int b, @Body Ask ask);


}
