/*
 * Robolectric tests launch DaDizhu, then call JniHelper as the native game would. They check
 * results through GameInterface's static fields, toasts, dialogs and process state. Before each
 * test, start resets the billing result and the music flag, so each test sets only what it
 * changes. buy and pressExit idle the main looper so queued work has run before anything is
 * asserted.
 */
package com.calsario.ttyxy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.os.Process;

import java.lang.reflect.Method;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import cn.cmgame.billing.api.GameInterface;

@RunWith(RobolectricTestRunner.class)
public class JniHelperTest {
	private Activity activity;

	@Before
	public void start() {
		// These fields are static and outlive a test, so they are reset each time; 2 selects the
		// unpaid outcome.
		GameInterface.payResult = 2;
		GameInterface.musicEnabled = true;
		activity = Robolectric.buildActivity(DaDizhu.class).setup().get();
	}

	// as the native game calls it: JNI ignores private
	static String buy(String billingIndex, String cpParam) throws Exception {
		// Looked up by its exact private signature, since the native side reaches it through JNI
		// rather than Java access.
		Method pay = JniHelper.class.getDeclaredMethod("CMPayGame", boolean.class, boolean.class, String.class, String.class);
		pay.setAccessible(true);
		// The null receiver works because the method is static.
		pay.invoke(null, true, false, billingIndex, cpParam);
		// Runs whatever the purchase queued on the main looper, so the latest toast reflects this
		// call.
		shadowOf(Looper.getMainLooper()).idle();
		return ShadowToast.getTextOfLatestToast();
	}

	/**
	 * Assumes the latest dialog is the one GameExit just showed.
	 */
	static void pressExit(int button) {
		JniHelper.GameExit();
		((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void startRunsApplicationAndRegistersSignIn() {
		assertTrue(activity.getApplication() instanceof CmgameApplication);
		// Passes only if activity startup made JniHelper's callback GameInterface's login
		// listener.
		assertSame(JniHelper.ilogCallback, GameInterface.loginListener);
	}

	@Test
	public void paidPurchasePadsCpParamAndTellsNativeGame() throws Exception {
		GameInterface.payResult = 1;
		assertEquals("购买道具：[027] 成功！", buy("027", "ab"));
		assertEquals("027", GameInterface.lastBillingIndex);
		// Expects a short cpParam to be left-padded with r to 16 characters: ab gains 14 r's.
		assertEquals("rrrrrrrrrrrrrrab", GameInterface.lastCpParam);
		// A value already 16 characters long must go through unchanged.
		buy("027", "0123456789abcdef");
		assertEquals("0123456789abcdef", GameInterface.lastCpParam);
	}

	@Test
	public void unpaidOrOtherResultToastsFailureOrCancel() throws Exception {
		assertEquals("购买道具：[027] 失败！", buy("027", "ab"));
		GameInterface.payResult = 3;
		// Any code other than 1 or 2, here 3, should toast cancel with the raw result state
		// appended.
		assertEquals("购买道具：[027] 取消！resultstate:3", buy("027", "ab"));
	}

	@Test
	public void signInStoresUserIdOnlyOnOneOrTwo() {
		GameInterface.loginListener.onResult(1, "u1", null);
		assertEquals("u1", JniHelper.GetUserName());
		// Code 11 must leave the stored id unchanged; only 1 and 2 overwrite it.
		GameInterface.loginListener.onResult(11, "u3", null);
		assertEquals("u1", JniHelper.GetUserName());
		GameInterface.loginListener.onResult(2, "u2", null);
		assertEquals("u2", JniHelper.GetUserName());
	}

	@Test
	public void musicFollowsSdkSetting() {
		assertTrue(JniHelper.GetMusicEnable());
		GameInterface.musicEnabled = false;
		assertFalse(JniHelper.GetMusicEnable());
	}

	@Test
	public void exitKillsOnlyOnConfirm() {
		// Cancel is checked first, because a confirm marks the process killed for the rest of the
		// test.
		pressExit(DialogInterface.BUTTON_NEGATIVE);
		assertFalse(ShadowProcess.wasKilled(Process.myPid()));
		pressExit(DialogInterface.BUTTON_POSITIVE);
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
	}
}
