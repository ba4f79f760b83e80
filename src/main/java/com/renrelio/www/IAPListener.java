/*
 * Receives Purchase SDK callbacks for FunnyClickClient and forwards the outcome of each order to
 * native code. onBillingFinish is the only callback with an effect. It builds a result message and
 * calls AppReflect.getChinaMobileSDKBuyInfo with flag 1 for the status codes it treats as success,
 * or 2 otherwise. The other callbacks do nothing.
 */
package com.renrelio.www;

import android.content.Context;
import android.util.Log;

import java.util.HashMap;

import mm.purchasesdk.OnPurchaseListener;
import mm.purchasesdk.Purchase;

import org.cocos2dx.lib.AppReflect;

public class IAPListener implements OnPurchaseListener{

	private final String TAG = "IAPListener";
	private FunnyClickClient context;
	
	public IAPListener(Context context) {
		// Throws ClassCastException unless given a FunnyClickClient.
		this.context = (FunnyClickClient) context;
	}
	
	@Override
	public void onAfterApply() {
		
	}

	@Override
	public void onAfterDownload() {
		
	}

	@Override
	public void onBeforeApply() {
		
	}

	@Override
	public void onBeforeDownload() {
		
	}

	@Override
	public void onBillingFinish(String code, HashMap arg1) {
		Log.d(TAG, "billing finish, status code = " + code);
		String result = "订购结果：订购成功";
		
		// Status codes treated as a successful order
		if("1030000".equalsIgnoreCase(code) || "1020000".equalsIgnoreCase(code) || "1090003".equalsIgnoreCase(code)){

			// Each non-blank field found in the map is appended; for example, only OrderId "A1"
			// gives "订购结果：订购成功,OrderID ： A1".
			if (arg1 != null) {

				String leftDay = (String) arg1.get("LeftDay");
				if (leftDay != null && leftDay.trim().length() != 0) 
					result = result + ",剩余时间 ： " + leftDay;

				// 交易ID
				String orderID = (String) arg1.get("OrderId");
				if (orderID != null && orderID.trim().length() != 0) 
					result = result + ",OrderID ： " + orderID;

				// 商品代码
				String paycode = (String) arg1.get("Paycode");
				if (paycode != null && paycode.trim().length() != 0) 
					result = result + ",Paycode:" + paycode;

				String tradeID = (String) arg1.get("TradeID");
				if (tradeID != null && tradeID.trim().length() != 0) 
					result = result + ",tradeID:" + tradeID;
				
				// 订购类型
				String ordertype =(String)arg1.get("OrderType");
				if(ordertype != null && ordertype.trim().length() != 0)
					result = result + ",ORDERTYPE:" + ordertype;
				
			}
			AppReflect.getChinaMobileSDKBuyInfo(1, result);
		} else {
			// For any other code, the message is the SDK's reason text for that code, reported
			// with flag 2.
			result = "订购结果："+ Purchase.getReason(code);
			AppReflect.getChinaMobileSDKBuyInfo(2, result);
		}
		System.out.println(result);
	}

	@Override
	public void onInitFinish(String code) {
		Log.d(TAG, "Init finish, status code = " + code);
		String msg="初始化结果：" + Purchase.getReason(code);
	}

	@Override
	public void onQueryFinish(String code, HashMap arg1) {
		
	}

	@Override
	public void onUnsubscribeFinish(String code) {
		
	}

}
