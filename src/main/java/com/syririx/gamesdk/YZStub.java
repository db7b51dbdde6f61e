/*
 * Adapts the YZPlatform hooks to BDGameSDK: onCreate reads appid, appkey and orientation from
 * YZSdkConfig, builds the ad-page and analytics helpers, and starts an asynchronous SDK init.
 * Login requests that arrive before init reports success are parked in isNeedLogin and replayed
 * from the init callback. Every successful login ends in loginSuccess, whether it came directly,
 * from a floating-window account switch or from a relogin after session expiry. loginSuccess fills
 * the shared YZOnlineUser singleton and notifies the last listener passed to login. pay turns
 * YZPayParams into a PayOrderInfo and reports the outcome only as a toast.
 */
package com.syririx.gamesdk;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.baidu.gamesdk.ActivityAdPage;
import com.baidu.gamesdk.ActivityAdPage.Listener;
import com.baidu.gamesdk.ActivityAnalytics;
import com.baidu.gamesdk.BDGameSDK;
import com.baidu.gamesdk.BDGameSDKSetting;
import com.baidu.gamesdk.BDGameSDKSetting.Domain;
import com.baidu.gamesdk.BDGameSDKSetting.Orientation;
import com.baidu.gamesdk.IResponse;
import com.baidu.platformsdk.PayOrderInfo;
import com.syririx.yzonlinesdk.YZPlatform;
import com.syririx.yzonlinesdk.config.ScreenOrientation;
import com.syririx.yzonlinesdk.pay.YZPayParams;
import com.syririx.yzonlinesdk.user.YZOnlineLoginListener;
import com.syririx.yzonlinesdk.user.YZOnlineUser;
import com.syririx.yzonlinesdk.utils.YZSdkConfig;

import java.util.Timer;
import java.util.TimerTask;

public class YZStub extends YZPlatform {
	
	/**
	 * Set true only by result code 0 from BDGameSDK.init; any other code resets it, so login keeps
	 * deferring.
	 */
	private boolean isInitFinish = false;

	//百度sdk
	private ActivityAdPage mActivityAdPage;
	/**
	 * Both helpers are created in initSDK, so onResume, onPause and onStop assume onCreate has
	 * already run; before that these fields are null.
	 */
	private ActivityAnalytics mActivityAnalytics;

	private int APP_ID;
	private String APP_KEY;
	private Orientation orientation;
	
	/**
	 * Marks a single pending login; a second login before init only overwrites loginListener, so
	 * only the latest listener is answered.
	 */
	private boolean isNeedLogin = false;
	private YZOnlineLoginListener loginListener = null;
	
	@Override
	public void onCreate(Activity ctx) {
		super.onCreate(ctx);

		// Config must be read before initSDK because the settings object consumes APP_ID, APP_KEY
		// and orientation.
		initConfig();

		//sdk初始化
		initSDK();
	}
	
	@Override
	public void onResume(Activity activity) {
		super.onResume(activity);
		//广告页
		mActivityAdPage.onResume();
		//数据统计
		mActivityAnalytics.onResume();
	}

	@Override
	public void onPause(Activity activity) {
		super.onPause(activity);
		//广告页
		mActivityAdPage.onPause();
		//数据统计
		mActivityAnalytics.onPause();
	}

	@Override
	public void onStop(Activity activity) {
		super.onStop(activity);
		//广告页
		mActivityAdPage.onStop();
	}
	@Override
	public void onDestroy(Activity activity) {
		super.onDestroy(activity);
		BDGameSDK.destroy();
	}
	
	/**
	 * appid must parse as an int, or Integer.parseInt throws NumberFormatException out of
	 * onCreate.
	 */
	private void initConfig()
	{
		//读取应用信息
		APP_ID = Integer.parseInt(YZSdkConfig.getInstance(activity).getParams("appid"));
		APP_KEY = YZSdkConfig.getInstance(activity).getParams("appkey");
				
		// Only an exact match with ScreenOrientation.Landscape's string selects landscape; any
		// other value, including null, gives portrait because equals(null) is false.
		if (ScreenOrientation.Landscape.toString().equals(getScreenOrientation()))
			orientation = Orientation.LANDSCAPE;
		else
			orientation = Orientation.PORTRAIT;
	}
	
	private void initSDK()
	{
		//数据统计
		mActivityAnalytics = new ActivityAnalytics(this.activity);
		//广告页
		mActivityAdPage = new ActivityAdPage(this.activity, new Listener() {
			@Override
			public void onClose() {
				showToast("继续游戏");
			}
		});

		BDGameSDKSetting mBDGameSDKSetting = new BDGameSDKSetting();
		mBDGameSDKSetting.setAppID(APP_ID);
		mBDGameSDKSetting.setAppKey(APP_KEY);
		mBDGameSDKSetting.setDomain(Domain.RELEASE);
		mBDGameSDKSetting.setOrientation(orientation);
		
		BDGameSDK.init(activity, mBDGameSDKSetting, new IResponse<Void>() {
			@Override
			public void onResponse(int resultCode, String resultDesc, Void extraData) {
				// Only code 0 counts as success; every other code leaves init unfinished and shows
				// a toast.
				switch (resultCode) {
					case 0:
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								BDGameSDK.getAnnouncementInfo(activity);//可以在登录之前去获取公告，也可以不获取
							}
						});
						Log.e(TAG, "baidu sdk init success");
						isInitFinish = true;
						// 初始化完成前请求过的登录在此补做
						if(isNeedLogin)
						{
							// Cleared before calling login so the replayed call, now seeing
							// isInitFinish true, goes straight to sdkLogin instead of parking
							// again.
							isNeedLogin = false;
							login(activity, loginListener);
						}
						break;
	
					default:
						isInitFinish = false;
						showToast("SDK初始化失败");
						break;
				}
			}
		});

		// Both listeners are registered right after init is started, without waiting for its
		// callback.
		setSuspendWindowChangeAccountListener();
        setSessionInvalidListener();
	}
	
	private void setSuspendWindowChangeAccountListener() {
		
		// 悬浮窗中登出或切换帐号的回调
        BDGameSDK.setSuspendWindowChangeAccountListener(new IResponse<Void>(){

			@Override
			public void onResponse(int resultCode, String resultDesc, Void extraData) {
				switch (resultCode) {
				case 0:
					// Code 0 means the account changed: the game first hears a logout, and 500 ms
					// later loginSuccess reports the new user on the UI thread, using the listener
					// stored by the last login call.
					safeCallLogoutListener();
					Timer timer = new Timer();
					timer.schedule(new TimerTask() {
						@Override
						public void run() {
							runOnUiThread(new Runnable() {
								@Override
								public void run() {
									//切换到新账号，重新设置登录信息
									loginSuccess();
								}
							});
							// The one-shot Timer cancels itself so its background thread ends
							// after this task.
							timer.cancel();
						}
					}, 500);
					break;
				case -20:
					//用户登出
					safeCallLogoutListener();
					break;
				default:
					break;
				}
				
			}
        	
        });
	}
	
    private void setSessionInvalidListener() {
        BDGameSDK.setSessionInvalidListener(new IResponse<Void>() {

            @Override
            public void onResponse(int resultCode, String resultDesc, Void extraData) {
                // On expiry the game is told of the logout and login is reissued with the stored
                // listener; if init is not finished, that login is parked instead.
                if (resultCode == 0) {
                    // 会话失效：先登出，再重新登录
                	safeCallLogoutListener();
                	//重新登录
                	login(activity, loginListener);
                }
            }
        });
    	
    }	
	
	@Override
	public void login(Context context,final YZOnlineLoginListener listen) {
		loginListener = listen;
		// The listener is stored before the check so that the deferred replay and later relogins
		// reuse it.
		if(isInitFinish == false)
		{
			isNeedLogin = true;
			return;
		}
		
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				sdkLogin();
			}
		});
	}
	
	private void sdkLogin()
	{
		BDGameSDK.login(new IResponse<Void>() {
			@Override
			public void onResponse(int resultCode, String resultDesc, Void extraData) {
				String str;
				Log.d("login", "this resultCode is " + resultCode);
				// Only code 0 reaches loginSuccess; cancel (-20) and failures only show a toast
				// and never call the listener.
				switch (resultCode) {
				case 0:
					str = "登录成功";
					loginSuccess();
					break;
				case -20:
					str = "取消登录";
					break;
				default:
					str = "登录失败";
					break;
				}
				showToast(str);
			}
		});
		
	}
	
	private void loginSuccess()
	{
		//显示浮点按钮
		BDGameSDK.showFloatView(activity);

		// The shared YZOnlineUser singleton is filled from BDGameSDK's current session and then
		// handed to loginListener.
		YZOnlineUser.getInstance().setUid(BDGameSDK.getLoginUid());
		YZOnlineUser.getInstance().setToken(BDGameSDK.getLoginAccessToken());
		YZOnlineUser.getInstance().setSdkId("100301");
		YZOnlineUser.getInstance().setVersion("3.5.2");
		YZOnlineUser.getInstance().setAppId(getYZAppId());
		loginListener.onSuccess(YZOnlineUser.getInstance());		
	}

	@Override
	public void pay(YZPayParams params) {
		// Money must be a whole-number string: appending "00" turns "6" into "600" cents, while
		// "6.5" becomes "6.500", which Long.parseLong in buildOrderInfo rejects.
		String price = params.getParam("Money");
		String orderId = params.getParam("Order_Id");
		String productName = params.getParam("Product_Name");
		String payURL = params.getParam("Pay_CallbackUrl");
		// 金额换算为分
		PayOrderInfo payOrderInfo = buildOrderInfo(orderId, productName, price + "00");
		// The result only drives a toast; no pay listener is called here.
		BDGameSDK.pay(payOrderInfo, payURL, new IResponse<PayOrderInfo>() {
			@Override
			public void onResponse(int resultCode, String resultDesc, PayOrderInfo extraData) {
				String resultStr = "";
				switch (resultCode) {
				case 0:
					resultStr = "支付成功:" + resultDesc;
					break;
				case -30:
					resultStr = "取消支付";
					break;
				case -31:
					resultStr = "支付失败：" + resultDesc;
					break;
				case -32:
					resultStr = "订单已经提交，支付结果未知";
				default:
					break;
				}
				showToast(resultStr);
			}
		});
	}
	
	private PayOrderInfo buildOrderInfo(String cpOrderId ,String goodsName,String totalAmount) {
		// The ratio is fixed at 1, and the game's order id doubles as extInfo.
		int ratio = 1;
		String extInfo = cpOrderId;
		PayOrderInfo payOrderInfo = new PayOrderInfo();
		payOrderInfo.setCooperatorOrderSerial(cpOrderId);
		payOrderInfo.setProductName(goodsName);
		// The amount is passed through unchanged as cents; non-digit text throws
		// NumberFormatException.
		long p = Long.parseLong(totalAmount);
		payOrderInfo.setTotalPriceCent(p);
		payOrderInfo.setRatio(ratio);
		payOrderInfo.setExtInfo(extInfo);
		return payOrderInfo;
	}

	@Override
	public void logout(Context context) {
		super.logout(context);
		// super.logout runs first, then BDGameSDK's own logout.
		BDGameSDK.logout();
	}
    
    private void safeCallLogoutListener(){
        // _logoutListener is inherited; when none is set, logout events are dropped.
        if(_logoutListener != null){
            _logoutListener.onLogout("Logout");
        }
    }
}
