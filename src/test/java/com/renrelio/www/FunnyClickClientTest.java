/*
 * Robolectric tests that launch the manifest's launcher activity and check its behaviour through
 * what it logs, prints to System.out and leaves in Robolectric's shadows. launch() runs before
 * every test, so each test starts with an activity already created, started and resumed. The
 * static FunnyClickClient calls in the tests are made only after that. The billing and
 * usage-reporting classes log under fixed tags, and logged() searches those tags to see which
 * calls were made.
 */
package com.renrelio.www;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.ViewGroup;

import com.syvora.zhaomaoxian.MMGameApplication;
import com.syvora.zhaomaoxian.R;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;

import mm.purchasesdk.OnPurchaseListener;
import mm.purchasesdk.Purchase;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class FunnyClickClientTest {
	/**
	 * Wildcard type because the concrete activity class is read from the manifest at run time.
	 */
	private ActivityController<? extends FunnyClickClient> controller;

	/** Starts the launcher activity that the manifest names, as the host does. */
	@Before
	public void launch() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		// Resolves the launcher intent the way a home screen would, so the test follows whatever
		// class the manifest declares.
		Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		// asSubclass throws ClassCastException if the launcher class does not extend
		// FunnyClickClient. setup() drives create, start, post-create, resume and visible.
		controller = Robolectric.buildActivity(
				Class.forName(intent.getComponent().getClassName()).asSubclass(FunnyClickClient.class), intent).setup();
	}

	private static boolean logged(String tag, String text) {
		// Matches a substring of any message logged under the tag, so extra text after the event
		// name is allowed, for example "onResume" plus the class name.
		return ShadowLog.getLogsForTag(tag).stream().anyMatch(l -> l.msg.contains(text));
	}

	/** What IAPListener prints once it has told the game an order's result. */
	private static String order(String code) {
		// Keeps the real stream so the finally block can put it back even if activate throws, and
		// later output is not captured by mistake.
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setOut(new PrintStream(printed, true, StandardCharsets.UTF_8));
		try {
			FunnyClickClient.activate("info", 6, code, "description");
			// Runs the tasks posted to the main looper before capture stops, so a result printed
			// from a posted task is still caught.
			shadowOf(Looper.getMainLooper()).idle();
		} finally {
			System.setOut(out);
		}
		// Decodes with the same UTF-8 charset the capturing stream was built with, so the Chinese
		// result text compares correctly.
		return printed.toString(StandardCharsets.UTF_8);
	}

	@Test
	public void launchShowsTheGameViewAndInitsBilling() {
		assertTrue(RuntimeEnvironment.getApplication() instanceof MMGameApplication);
		assertTrue(logged("Helper", "install"));
		ViewGroup content = controller.get().findViewById(android.R.id.content);
		assertTrue(content.getChildAt(0) instanceof Cocos2dxGLSurfaceView);
		assertTrue(logged("IAPListener", "Init finish"));
	}

	@Test
	public void anOrderIsUnpaidUnlessTheBillingAnswersPaid() {
		// The default Purchase answers every order with its unpaid code, so the result prefix is
		// printed without the success text.
		String printed = order("30000877");
		assertTrue(logged("Purchase", "order 30000877"));
		assertTrue(printed.startsWith("订购结果：") && !printed.contains("订购成功"));

		// Replaces the static billing object for the rest of the run. The new answer carries code
		// "1030000" and a details map.
		FunnyClickClient.purchase = new Purchase() {
			@Override
			public void order(Context context, String paycode, OnPurchaseListener listener) {
				HashMap<String, String> details = new HashMap<>();
				details.put("LeftDay", " ");
				details.put("OrderId", "42");
				details.put("Paycode", paycode);
				listener.onBillingFinish("1030000", details);
			}
		};
		// The expected line comes from the map: OrderId "42" and the paycode passed in, 30000878.
		// LeftDay is set but does not appear in the line.
		assertEquals("订购结果：订购成功,OrderID ： 42,Paycode:30000878\n", order("30000878"));
	}

	@Test
	public void onlineConfigJoinsEveryKeyAndTheUrl() {
		String fixed = "buyOrGet:1#pauseImg:2#popGiftBag:2#haveBuyButton:2#lackPopBuy:2#mmSpecial:2#testOpen:1";
		// With nothing stored, the url pair is left off and the string ends at testOpen:1.
		assertEquals(fixed, FunnyClickClient.getOnlineConfig());
		// commit() writes at once, so the next call reads the url from the same "online_config"
		// preferences.
		controller.get().getSharedPreferences("online_config", Context.MODE_PRIVATE).edit()
				.putString("url", "http://localhost/game").commit();
		assertEquals(fixed + "#url:http://localhost/game", FunnyClickClient.getOnlineConfig());
	}

	@Test
	public void netIsValidOnlyWhileANetworkIsConnected() {
		// Robolectric starts with a connected network, so the check passes before anything is
		// changed.
		assertTrue(FunnyClickClient.isNetValid());
		ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(manager).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, ShadowNetworkInfo.newInstance(
				NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.DISCONNECTED));
		assertFalse(FunnyClickClient.isNetValid());
	}

	@Test
	public void exitAsksFirstAndCancelGoesOn() {
		FunnyClickClient.exitGame();
		// The dialog is only readable after the posted work runs.
		shadowOf(Looper.getMainLooper()).idle();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("温馨提示", shadowOf(dialog).getTitle());
		assertEquals("确定退出找毛线吗？", shadowOf(dialog).getMessage());
		assertEquals(R.drawable.icon, shadowOf(dialog).getIconId());
		// Pressing the negative button must close the dialog without finishing the activity.
		dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(dialog.isShowing());
		assertFalse(controller.get().isFinishing());
	}

	@Test
	public void usageIsReportedOnResumePauseAndDestroy() {
		// Already logged, because setup() resumed the activity in launch().
		assertTrue(logged("MobileAgent", "onResume") && logged("DCAgent", "onResume"));
		// Destroy is where the exit event must be reported, after the pause events.
		controller.pause().stop().destroy();
		assertTrue(logged("MobileAgent", "onPause") && logged("DCAgent", "onPause"));
		assertTrue(logged("DCAgent", "onKillProcessOrExit"));
	}
}
