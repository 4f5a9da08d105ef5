/*
 * Bridges the game's native code and the GameInterface billing SDK. init saves a Handler and calls
 * login. login only builds the payment and login callbacks into static fields, so it must run
 * before setLoginListener or payback hands them to the SDK. CMPayGame wraps a billing request in a
 * CMPayMessage and posts it to the saved Handler as message 3, and payback submits a CMPayMessage
 * to doBilling. Successful purchases of items 027 to 051 go back to native code through
 * nativeBuyItemOk1, and the login callback records the user id that GetUserName returns.
 */
package com.calsario.ttyxy;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import cn.cmgame.billing.api.GameInterface;
import cn.cmgame.demo.CMPayMessage;

public class JniHelper extends Handler{    		//供JNI层调用的计费与登录接口    


	
	/**
	 * Must be set by init before CMPayGame runs, since CMPayGame obtains its Message from it.
	 */
	public static Handler mHandler;
	/**
	 * Created by login and passed to doBilling by payback, so login has to run first.
	 */
	private static GameInterface.IPayCallback billingCallback;
	/**
	 * Stays empty until the login callback reports result 1 or 2.
	 */
	public static String username="";
	public static GameInterface.ILoginCallback ilogCallback;

	public static void init(Handler handler) {    //保存Handler并创建回调    
		mHandler = handler;

		login();
	} 

	public static boolean GetMusicEnable() {
		return GameInterface.isMusicEnabled(); 
	}

	public static void login(){
		String[] cpParams = new String[1];
		//由两个随机数拼接而成，未被使用
		cpParams[0] = Math.round(Math.random() * 100000000) + ""
				+ Math.round(Math.random() * 100000000);
		billingCallback = new GameInterface.IPayCallback() {

			@Override
			public void onResult(int resultCode, String arg1, Object arg2) {
				String result = "";
				
				switch (resultCode) {
				case 1://购买成功

					result = "购买道具：[" + arg1 + "] 成功！";
					
					Boolean bool1 = arg1.equals("027");
					Boolean bool2 = arg1.equals("028");
					Boolean bool3 = arg1.equals("029");
					Boolean bool4 = arg1.equals("030");
					Boolean bool5 = arg1.equals("031");
					Boolean bool6 = arg1.equals("032");
					Boolean bool7 = arg1.equals("033");
					Boolean bool8 = arg1.equals("034");
					Boolean bool9 = arg1.equals("035");
					Boolean bool10 = arg1.equals("036");
					Boolean bool11 = arg1.equals("037");
					Boolean bool12 = arg1.equals("038");
					Boolean bool13 = arg1.equals("039");
					Boolean bool14 = arg1.equals("040");
					Boolean bool15 = arg1.equals("041");
					Boolean bool16 = arg1.equals("042");
					Boolean bool17 = arg1.equals("043");
					Boolean bool18 = arg1.equals("044");
					Boolean bool19 = arg1.equals("045");
					Boolean bool20 = arg1.equals("046");
					Boolean bool21 = arg1.equals("047");
					Boolean bool22 = arg1.equals("048");
					Boolean bool23 = arg1.equals("049");
					Boolean bool24 = arg1.equals("050");
					Boolean bool25 = arg1.equals("051");
					// Only codes 027 through 051 reach native code; any other successful purchase
					// just gets the toast.
					if(bool1|bool2|bool3|bool4|bool5|bool6|bool7|bool8|bool9|bool10|bool11|bool12|bool13|bool14|bool15|bool16|bool17|bool18|bool19|bool20|bool21|bool22|bool23|bool24|bool25)
					{
						// parseInt drops the leading zero, so "027" is passed as 27.
						int i = Integer.parseInt(arg1);
						nativeBuyItemOk1(i);
					}
					
					break;
				case 2://购买失败
					result = "购买道具：[" + arg1 + "] 失败！";
					break;
				default:
					result = "购买道具：[" + arg1 + "] 取消！resultstate:"
							+ resultCode;
					break;
				}
				// Every outcome, including unknown result codes, ends in a short toast.
				Toast.makeText(DaDizhu.getContext(), result, Toast.LENGTH_SHORT)
						.show();
			}
		};

			ilogCallback = new GameInterface.ILoginCallback() {
			
			@Override
			public void onResult(int resultCode, String userId, Object arg2) {
				// Results 1 and 2 both store userId as username; any other code keeps the previous
				// value.
				if (1 == resultCode) {
					username = userId;
				} else if (11 != resultCode && 2 == resultCode) {
					username = userId;
				}
			}
		};
	}
	
	public static String GetUserName()//得到用户Id
	{
		return username;
	}
	
	/**
	 * Registers the callback built by login, which must already have run.
	 */
	public static void setLoginListener(Context context){
		GameInterface.setLoginListener(context, ilogCallback);
	}
	public static void payback(Context context,CMPayMessage msg){
		// Both SDK flags are always passed as true; the message's bSms and bRepeated fields are
		// not read here.
		GameInterface.doBilling(context, true, true, msg.billingIndex, msg.cpParam,  billingCallback);	
	}

	//通过Handler发送计费消息，cpParam左侧补"r"至16位
	private static void CMPayGame( boolean bSms, boolean bRepeated, String billingIndex, String cpParam ) {
	
		String newCpParam = "";
		
		Message msg = mHandler.obtainMessage();  
        msg.what = 3;   
        CMPayMessage message = new CMPayMessage();
        message.bSms = bSms;
        message.bRepeated =bRepeated;
        message.billingIndex = billingIndex;
        
        // For cpParam "abc" (length 3), 13 "r" characters are prepended, giving 16; a value of 16
        // or more characters is used unchanged.
        int lenParam = cpParam.length();
        if( lenParam < 16 ) {
        	for( int i = 0 ; i < 16 - lenParam ; i ++ ) {
        		newCpParam += "r";
        	}
        }
        newCpParam += cpParam;
        message.cpParam =  newCpParam;
        msg.obj = message;  
        // sendToTarget queues the message on mHandler's thread, so the caller does not handle the
        // request itself.
        msg.sendToTarget();  
	}	
	
	public static void GameExit() {
		// Shows the SDK's exit prompt; confirming ends the whole process at once, and cancelling
		// leaves everything as it was.
		Context context = DaDizhu.getContext();
		GameInterface.exit(context, new GameInterface.GameExitCallback() {

			@Override
			public void onConfirmExit() {// 用户确认退出
				android.os.Process.killProcess(android.os.Process.myPid());
			}

			@Override
			public void onCancelExit() {
				// 用户取消退出，不做处理
			}
		});
	}
	
	

	
	protected void finish() {
		
	}
    
	//将购买成功的道具编号通知JNI端
	public static native void nativeBuyItemOk1(int billingIndex);

}
