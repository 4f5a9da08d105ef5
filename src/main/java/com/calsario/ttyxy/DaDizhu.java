/*
 * Activity that stores itself as a static context and gives JniHelper a main-looper handler, which
 * passes each message coded 3, with its CMPayMessage, to JniHelper.payback and drops all other
 * codes.
 */
package com.calsario.ttyxy;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import cn.cmgame.demo.CMPayMessage;

public class DaDizhu extends Activity {
	private static Context context;

	private final Handler handler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 3) {
				JniHelper.payback(context, (CMPayMessage) msg.obj);
			}
		}
	};

	public static Context getContext() {
		return context;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Set before JniHelper is initialised so the handler and getContext have a context; it is
		// null until the first onCreate.
		context = this;
		JniHelper.init(handler);
		JniHelper.setLoginListener(this);
	}
}
