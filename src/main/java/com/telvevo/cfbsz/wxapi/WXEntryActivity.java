/*
 * Bridges the WeChat open SDK back into the app: onCreate and onNewIntent hand the incoming intent
 * to IWXAPI, which calls onResp. A return from a mini program triggers a step sync that caches the
 * step count and sync time and posts WXSyncStepEvent. An auth response with state wx_login or
 * wx_band sends the code to the server, saves the returned user and opens MainActivity. Other
 * responses are treated as share results, and most paths end by finishing the activity.
 */
package com.telvevo.cfbsz.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.WindowManager;
import android.widget.Toast;

import com.telvevo.cfbsz.api.ApiManager;
import com.telvevo.cfbsz.api.RxSubscriber;
import com.telvevo.cfbsz.constants.Constants;
import com.telvevo.cfbsz.event.WXSyncStepEvent;
import com.telvevo.cfbsz.model.BaseResponse;
import com.telvevo.cfbsz.model.LoginUser;
import com.telvevo.cfbsz.model.WxStep;
import com.telvevo.cfbsz.ui.activity.MainActivity;
import com.telvevo.cfbsz.util.AppUtil;
import com.telvevo.cfbsz.util.LogUtil;
import com.telvevo.cfbsz.util.SpUtil;
import com.telvevo.cfbsz.utils.SPUtils;
import com.telvevo.cfbsz.utils.event.BaseEvent;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

	public int WX_LOGIN=1;

	private IWXAPI iwxapi;
	private SendAuth.Resp resp;
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// setIntent keeps getIntent in step with the intent that reopened this running activity.
		setIntent(intent);
		iwxapi.handleIntent(intent, this); // 必须调用此句话
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//全屏显示
		getWindow().setFlags( WindowManager.LayoutParams.FLAG_FULLSCREEN ,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// The API handle must exist before handleIntent; the true argument asks the SDK to check
		// the app signature.
		iwxapi = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", true);
		// Exceptions from handleIntent are printed and swallowed, leaving the activity open.
		try {
			Intent intent = getIntent();
			iwxapi.handleIntent(intent, this);// 必须调用此句话
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 同步微信步数
	 */
	private void getStepByWx() {
		// The request runs on the io scheduler and delivers to the main thread; errors are
		// ignored.
		ApiManager.getInstance().getStepWx(Constants.GET_53_GET_STEP_WX, 0,0, AppUtil.getAskDeviceAndUser("")).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
				.subscribe(new RxSubscriber<BaseResponse<WxStep>>() {
					@Override
					protected void onNextResp(BaseResponse<WxStep> data) {
						// A missing body or data leaves the cached step and time unchanged.
						if (data == null || data.data == null) return;
						//存本地
						SpUtil.setInt("sp_key_int_wx_step", data.data.getStep());
						//同步时间
						SpUtil.setLong("sp_key_long_wx_step_time", System.currentTimeMillis());
						// Posted after both values are saved, so subscribers reading them see the
						// new step and sync time.
						EventBus.getDefault().post(new WXSyncStepEvent());
					}

					@Override
					protected void onErrorResp(String message, int statusCode) {

					}
				});
	}

	// 微信发送请求到第三方应用时，会回调到该方法
	@Override
	public void onReq(BaseReq req) {

	}

	// 第三方应用发送到微信的请求处理后的响应结果，会回调到该方法

	@Override
	public void onResp(BaseResp baseResp) {

		Log.e("szwx_ice","aaaaaaaaaaaa");
		// 拉起小程序后返回
		if (baseResp.getType() == ConstantsAPI.COMMAND_LAUNCH_WX_MINIPROGRAM){
			// The cast holds because the type check above matched the mini-program command.
			WXLaunchMiniProgram.Resp launchMiniProResp = (WXLaunchMiniProgram.Resp) baseResp;
			String extraData =launchMiniProResp.extMsg; //对应小程序组件 <button open-type="launchApp"> 中的 app-parameter 属性 
			LogUtil.e("MiniPro: "+extraData);
			//获取微信步数
			getStepByWx();
			// Nothing here cancels the sync when the activity finishes, so its callbacks still
			// store the step and post the event.
			finish();
			return;
		}
		// Login and bind both arrive as SendAuth.Resp; the state string given with the request
		// tells them apart.
		if (baseResp instanceof SendAuth.Resp) {
			resp = (SendAuth.Resp) baseResp;
			// 错误码  0：成功     -2:用户取消授权      -4：用户拒绝授权
			switch (resp.errCode) {
				case BaseResp.ErrCode.ERR_AUTH_DENIED://用户拒绝授权;
					Toast.makeText(this, "用户拒绝授权", Toast.LENGTH_LONG).show();
					finish();
					break;
				case BaseResp.ErrCode.ERR_USER_CANCEL://用户取消登录
					Toast.makeText(this, "用户取消登录", Toast.LENGTH_LONG).show();
					finish();
					break;
				case BaseResp.ErrCode.ERR_OK://发送成功
					// String.valueOf turns a null code into the text "null" rather than passing
					// null on.
					final String code = String.valueOf(resp.code);
					final String state = resp.state;
					// States other than wx_login and wx_band skip both requests and do not finish.
					if ("wx_login".equals(state)) {
						//微信登录，成功后跳转首页
						ApiManager.getInstance().registAndLogin(Constants.REGIST_LOGIN_WX, 0,0,AppUtil.getAskDevice(code)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
								.subscribe(new RxSubscriber<BaseResponse<LoginUser>>() {
									@Override
									protected void onNextResp(BaseResponse<LoginUser> data) {
										if (data == null || data.data == null) return;
										SpUtil.setString("sp_key_string_loginby", "login_wx");
										AppUtil.saveLoginUser(data.data);
										SPUtils.putBoolean(WXEntryActivity.this, SPUtils.IS_WEIXIN_LOGIN, true);//微信登录
										EventBus.getDefault().post(new BaseEvent(10017));
										EventBus.getDefault().post(new BaseEvent(10016));
										EventBus.getDefault().post(new BaseEvent(10012));
										startActivity(new Intent(WXEntryActivity.this, MainActivity.class));

										finish();

									}

									@Override
									protected void onErrorResp(String message, int statusCode) {
										// Errors are logged and the activity closes with stored
										// login state untouched.
										LogUtil.d(message);
										finish();
									}
								});
					} else if ("wx_band".equals(state)) {//绑定
						// Binding saves the returned user and opens MainActivity, but unlike login
						// it sets no WeChat-login flag and posts no events.
						ApiManager.getInstance().bandWX(Constants.GET_49__BAND_WX, 0,0,AppUtil.getAskDeviceAndUser(code)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
								.subscribe(new RxSubscriber<BaseResponse<LoginUser>>() {
									@Override
									protected void onNextResp(BaseResponse<LoginUser> data) {
										if (data == null || data.data == null) return;
										SpUtil.setString("sp_key_string_loginby", "login_wx");
										AppUtil.saveLoginUser(data.data);

                                        startActivity(new Intent(WXEntryActivity.this, MainActivity.class));
										finish();

									}

									@Override
									protected void onErrorResp(String message, int statusCode) {
										LogUtil.d(message);
										finish();
									}
								});
					}

					break;
			}
		} else {
			// Any response that is neither a mini-program return nor an auth result lands here;
			// each of the three listed codes just finishes.
			System.out.println("------------分享回调------------");
			switch (baseResp.errCode) {
				case BaseResp.ErrCode.ERR_OK://分享成功
					finish();
					break;
				case BaseResp.ErrCode.ERR_USER_CANCEL://用户取消

					finish();
					break;
				case BaseResp.ErrCode.ERR_AUTH_DENIED://拒绝授权
					finish();
					break;
			}
		}
	}
}
