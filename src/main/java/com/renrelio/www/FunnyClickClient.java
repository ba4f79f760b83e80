/*
 * Hosts the Cocos2d-x game activity and bridges static calls from the game to Android services.
 * onCreate stores the activity in the static instance and sets up the Purchase SDK with an
 * IAPListener. It then refreshes the online config. The static helpers all reach the activity
 * through instance, so they need onCreate to have run. activate and exitGame only post messages to
 * the Handler h, which places the order or shows the exit dialog. Purchase results come back
 * through mListener.
 */
package com.renrelio.www;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.chinaMobile.MobileAgent;
import com.dataeye.DCAgent;
import com.umeng.onlineconfig.OnlineConfigAgent;
import com.syvora.zhaomaoxian.R;

import mm.purchasesdk.Purchase;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

public class FunnyClickClient extends Cocos2dxActivity {
	private static final String APPID = "YOUR_MM_APP_ID";
	private static final String APPKEY = "YOUR_MM_APP_KEY";
	static final int ANDROID_EXIT = 3;
	static final int PAYSDK = 4;
	static boolean showNormal = true;
	/**
	 * Null until onCreate runs; every static helper dereferences it, so a call before then throws.
	 */
	public static FunnyClickClient instance = null;
	public static Purchase purchase;
	private IAPListener mListener;
	static {
		// Runs when the class is first initialized, so the native library is loaded before any
		// lifecycle method.
		System.loadLibrary("cocos2dcpp");
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.i("", "onCreate start!");
		instance = this;
		mListener = new IAPListener(instance);
		purchase = Purchase.getInstance();
		try {
			purchase.setAppInfo(APPID, APPKEY);
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		try {
			purchase.init(instance, mListener);
		} catch (Exception e) {
			e.printStackTrace();
			// A setAppInfo failure is only logged, but an init failure returns here and skips the
			// online config update below.
			return;
		}
		OnlineConfigAgent.getInstance().updateOnlineConfig(instance);
	}
	@Override
	protected void onDestroy(){
		super.onDestroy();
		DCAgent.onKillProcessOrExit();
	}
	@Override
	public void onResume() {
		super.onResume();
		try {
			MobileAgent.onResume(instance);
		} catch (Exception e) {
			e.printStackTrace();
		}
		DCAgent.onResume(instance);
	}
	@Override
	public void onPause() {
		super.onPause();
		try {
			MobileAgent.onPause(instance);
		} catch (Exception e) {
			e.printStackTrace();
		}
		DCAgent.onPause(instance);
	}
	@Override
	public Cocos2dxGLSurfaceView onCreateView() {
		Cocos2dxGLSurfaceView glSurfaceView = new Cocos2dxGLSurfaceView(this);
		 // The arguments are red, green, blue, alpha, depth and stencil sizes: RGB565 colour with
		 // no alpha, a 16-bit depth buffer and an 8-bit stencil buffer.
		 glSurfaceView.setEGLConfigChooser(5, 6, 5, 0, 16, 8);

		return glSurfaceView;
	}
	/**
	 * Created while the activity is constructed, so it is bound to the main thread's looper;
	 * messages are handled there whatever thread sent them.
	 */
	private Handler h=new Handler()
	{
		public void handleMessage(Message msg) {
			switch (msg.what)
			{
			case ANDROID_EXIT:
				AlertDialog.Builder a=new AlertDialog.Builder(instance);
				a.setTitle("温馨提示").setIcon(R.drawable.icon).setMessage("确定退出找毛线吗？").setPositiveButton("确定", new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// finish alone would not end the process; System.exit(0) ends it at once.
						finish();
						System.exit(0);
					}
				}).setNegativeButton("取消", null).show();
				break;
			case PAYSDK:
				// The id comes from the bundle built by activate; an order failure is only logged,
				// and results go to the same listener passed to init.
				final String productIdSet = msg.getData().getString("productId");
				Log.d("FunnyClickClient", "TestPayInInIn "+productIdSet);
				try {
					purchase.order(instance, productIdSet, mListener);
				} catch (Exception e1) {
					e1.printStackTrace();
				}
				break;
			}
		}
	};
	
	public static void activate(String info,int money,String code,String description)
	{
		// Safe to call from any thread because it only packs the request and posts it; the order
		// itself is placed later on the main thread.
		Message msg = instance.h.obtainMessage();
		msg.arg1=money;
		Bundle bundleData = new Bundle();
		bundleData.putString("productId",code);
		bundleData.putString("productName", description);
		msg.setData(bundleData);
		msg.what=PAYSDK;
		instance.h.sendMessage(msg);
	}
	/**
	 * Builds '#'-separated key:value pairs; with the fixed values the result is
	 * "buyOrGet:1#pauseImg:2#popGiftBag:2#haveBuyButton:2#lackPopBuy:2#mmSpecial:2#testOpen:1",
	 * followed by "#url:" and the value only when the online "url" parameter is non-empty.
	 */
	public static String getOnlineConfig()
	{
		String returnValue = "";
		// Fixed values; only "url" is read from the Umeng online config
		String tempString1 = "1";
		if(!TextUtils.isEmpty(tempString1))
		{
			returnValue = returnValue + "buyOrGet:" + tempString1; 
		}
		tempString1 = "2";
		if(!TextUtils.isEmpty(tempString1))
		{
			returnValue = returnValue + "#pauseImg:" + tempString1; 
		}
		tempString1 = "2";
		if(!TextUtils.isEmpty(tempString1))
		{
			returnValue = returnValue + "#popGiftBag:" + tempString1; 
		}
		tempString1 = "2";
		if(!TextUtils.isEmpty(tempString1))
		{
			returnValue = returnValue + "#haveBuyButton:" + tempString1;	 
		}
		tempString1 = "2";
		if(!TextUtils.isEmpty(tempString1))
		{
			returnValue = returnValue + "#lackPopBuy:" + tempString1; 
		}
		tempString1 = "2";
		if(!TextUtils.isEmpty(tempString1))
		{
			returnValue = returnValue + "#mmSpecial:" + tempString1; 
		}
		tempString1 = "1";
		if(!TextUtils.isEmpty(tempString1))
		{
			returnValue = returnValue + "#testOpen:" + tempString1; 
		}
		tempString1 = OnlineConfigAgent.getInstance().getConfigParams(instance, "url");
		if(!TextUtils.isEmpty(tempString1))
		{
			returnValue = returnValue + "#url:" + tempString1; 
		}
		
		return returnValue;
	}
	
	/**
	 * Returns true as soon as any network reports CONNECTED, and false when the service is missing
	 * or no networks are listed.
	 */
	public static boolean isNetValid(){
		ConnectivityManager cManager = (ConnectivityManager) instance.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
		if (cManager != null) {
			// 获得所有网络连接信息
			NetworkInfo[] infos = cManager.getAllNetworkInfo();
			if (infos != null && infos.length > 0) {
				for (int i = 0; i < infos.length; i++) {
					if (infos[i].getState() == NetworkInfo.State.CONNECTED) {
						// 存在一条已经连通的网络
						return true;
					}
				}
			}
		}
		return false;	
	}
	public static void exitGame()
	{
		Message msg=Message.obtain();
		msg.what=ANDROID_EXIT;
		instance.h.sendMessage(msg);
	}

}
