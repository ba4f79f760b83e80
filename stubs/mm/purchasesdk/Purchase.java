package mm.purchasesdk;

import android.content.Context;
import android.util.Log;

/** Stand-in for the billing SDK: no billing service here, so every order answers unpaid. */
public class Purchase {
	static final String INIT_OK = "100";
	static final String UNPAID = "401";
	private static Purchase instance;

	public static Purchase getInstance() {
		if (instance == null) instance = new Purchase();
		return instance;
	}

	public static String getReason(String code) {
		if (INIT_OK.equals(code)) return "初始化成功";
		if (UNPAID.equals(code)) return "未付费，订购未完成";
		return "未知错误 " + code;
	}

	public void setAppInfo(String appId, String appKey) {
		Log.d("Purchase", "app info " + appId);
	}

	public void init(Context context, OnPurchaseListener listener) {
		listener.onInitFinish(INIT_OK);
	}

	public void order(Context context, String paycode, OnPurchaseListener listener) {
		Log.d("Purchase", "order " + paycode);
		// Reports at once, always unpaid and with null details, and takes no payment, unlike the
		// real billing flow.
		listener.onBillingFinish(UNPAID, null);
	}
}
