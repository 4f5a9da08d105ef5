/*
 * Runs one scripted session. It launches DaDizhu, splits the steps property on semicolons and
 * dispatches each step on its first word to a JniHelper call. It then prints the step with what it
 * observed. Purchases reuse JniHelperTest.buy, so they pass through the same reflective call and
 * looper idling.
 */
package com.calsario.ttyxy;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.os.Process;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowProcess;

/**
 * The start: launches the app under Robolectric and, standing in for the native game, makes its
 * calls from -Dsteps, e.g. "music;user;buy 027 abc;exit no;exit yes". Run only from the README.
 */
@RunWith(RobolectricTestRunner.class)
public class NativeGame {
	@Test
	public void play() throws Exception {
		Robolectric.buildActivity(DaDizhu.class).setup();
		// A missing property yields one empty step, which falls through to the skip branch, as
		// does a buy without both arguments.
		for (String step : System.getProperty("steps", "").split(";")) {
			String[] word = step.trim().split("\\s+");
			String answer;
			if (word[0].equals("music")) {
				answer = "music enabled: " + JniHelper.GetMusicEnable();
			} else if (word[0].equals("user")) {
				answer = "user id: \"" + JniHelper.GetUserName() + "\"";
			} else if (word[0].equals("buy") && word.length == 3) {
				answer = "toast: " + JniHelperTest.buy(word[1], word[2]);
			} else if (word[0].equals("exit") && word.length == 2 && word[1].matches("yes|no")) {
				// Cleared so that a dialog from an earlier exit step is not mistaken for this one;
				// a null dialog then means GameExit showed none.
				ShadowAlertDialog.reset();
				JniHelper.GameExit();
				AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
				if (dialog != null) {
					// yes clicks the positive exit button, no the negative cancel button.
					dialog.getButton(word[1].equals("yes") ? DialogInterface.BUTTON_POSITIVE : DialogInterface.BUTTON_NEGATIVE).performClick();
					shadowOf(Looper.getMainLooper()).idle();
				}
				// For example, exit no should print shown true and killed false.
				answer = "exit dialog shown: " + (dialog != null) + ", process killed: " + ShadowProcess.wasKilled(Process.myPid());
			} else {
				answer = "unknown or incomplete step, skipped";
			}
			System.out.println(step.trim() + " -> " + answer);
		}
	}
}
