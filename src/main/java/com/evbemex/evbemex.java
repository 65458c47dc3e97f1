/*
 * Connects the game's native code to the EgamePay SMS payment SDK. showPayDialog takes a 1-based
 * item key and posts it to a Handler, which maps the key to a pay code and starts EgamePay.pay.
 * Each payment result goes back to native code through callC: 1 for success, and -1 for failure or
 * cancel. onCreate must run before any payment, because it sets the activity references that the
 * listeners and static getters read.
 */
package com.evbemex;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Button;
import android.widget.Toast;

import cn.egame.terminal.smspay.EgamePay;
import cn.egame.terminal.smspay.EgamePayListener;

import org.cocos2dx.lib.Cocos2dxActivity;

public class evbemex extends Cocos2dxActivity{
	
	Button payButton1;
	Button payButton2;
	Activity thisActivity;
	String payAlias = "";
	private AlertDialog mDialog = null;
	private static Activity sActivity = null;

	private String[] titleStrs = new String[] {
		"正版验证","角色莫伊","角色安嘉怡","角色滕菲", 
		"九天龙爪","时来运转x3","主角技能x3","神秘旋风x3",
		"1000金币","2200金币","3500金币","5800金币",
		};
	private String[] messageStrs = new String[] {
		"购买全部关卡",
		"开启角色莫伊，并获得技能“女王之怒”",
		"开启角色安嘉怡，并获得技能“完美风暴”",
		"开启角色滕菲，并获得技能“魔幻闪光”",
		"击飞所有炸弹",
		"立刻复活2，增加30秒时间，赠送并使用一个主角技能",
		"主角技能x3",
		"神秘旋风x3",
		"购买1000金币",
		"购买2000金币，并赠送200金币",
		"购买3000金币，并赠送500金币",
		"购买5000金币，并赠送800金币",
		};
	private String[] payAliasStrs = new String[] {
		"123736","127173","127174","127175",
		"127176","119972","119973","119974",
		"119975","119976","119977","119978",
		// 正版验证,角色莫伊,角色安嘉怡,角色滕菲
		// 九天龙爪,时来运转x3,主角技能x3,神秘旋风x3
		// 1000,2200,3500,5800
		};

	/**
	 * This Handler uses the Looper of the thread that constructed the activity, normally the UI
	 * thread, so the SDK call starts there rather than on the caller's thread.
	 */
	private Handler mHandlerIn = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			
			// The key is 1-based: key 1 reads payAliasStrs[0] and key 12 reads payAliasStrs[11].
			// Key 0 or a key above 12 throws ArrayIndexOutOfBoundsException.
			int payID = (Integer)msg.obj;
			// Storing the code in the field lets payButton1_OnClickListener pay for the same item
			// again.
			payAlias = payAliasStrs[payID - 1];
	        EgamePay.pay(thisActivity, payAlias, new EgamePayListener() {
	            @Override
	            public void paySuccess(String payCodeString) {
	            	Toast.makeText(thisActivity, "道具("+payCodeString+")支付成功。", Toast.LENGTH_LONG).show();
	            	// Only success reports 1; both failure and cancel report -1.
	            	callC(1);
	            }
	            @Override
	            public void payFailed(String payCodeString, int error) {
	            	Toast.makeText(thisActivity, "道具("+payCodeString+")支付失败："+error, Toast.LENGTH_LONG).show();
	            	callC(-1);
	            }
	            @Override
	            public void payCancel(String payCodeString) {
	            	Toast.makeText(thisActivity, "道具("+payCodeString+")支付操作被取消。", Toast.LENGTH_LONG).show();
	            	callC(-1);
	            }   
	        });
	        System.out.println("init dialog");
			return true;
		}    
	});
	/**
	 * Starts the same payment as the handler, using whichever payAlias was stored last.
	 */
	private DialogInterface.OnClickListener payButton1_OnClickListener = new DialogInterface.OnClickListener() {
		@Override
		public void onClick(DialogInterface dialog, int which) {
	        EgamePay.pay(thisActivity, payAlias, new EgamePayListener() {
	            @Override
	            public void paySuccess(String payCodeString) {
	            	Toast.makeText(thisActivity, "道具("+payCodeString+")支付成功。", Toast.LENGTH_LONG).show();
	            	callC(1);
	            }
	            @Override
	            public void payFailed(String payCodeString, int error) {
	            	Toast.makeText(thisActivity, "道具("+payCodeString+")支付失败："+error, Toast.LENGTH_LONG).show();
	            	callC(-1);
	            }
	            @Override
	            public void payCancel(String payCodeString) {
	            	Toast.makeText(thisActivity, "道具("+payCodeString+")支付操作被取消。", Toast.LENGTH_LONG).show();
	            	callC(-1);
	            }   
	        });
	}};
	
	public static Context STATIC_REF = null;
	
	static {
		// Runs once when the class loads, before any instance exists, so the native callBack can
		// be resolved.
		System.loadLibrary("game");
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		
		// All three fields point to the same activity and stay null until onCreate runs.
		thisActivity = this;
		sActivity = this;
		STATIC_REF = this;
		
		mDialog = new AlertDialog.Builder(this).create();
		mDialog.setButton("确定", payButton1_OnClickListener);
		// Cancelling the dialog reports -1, the same flag as a failed payment.
		mDialog.setButton2("取消", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				System.out.println("cancel");
				callC(-1);
		}});
		
	}
	
	public static Context getContext(){
		return STATIC_REF;
	}
		
	/**
	 * Native code receives the result through callBack.
	 */
	public static void callC(int flag){
		callBack(flag);
        System.out.println("callback dialog");
	}
	
	public void showPayDialog(int key) {
		System.out.println("showwwww");
    // sendMessage only queues the boxed key, so showPayDialog returns before the payment starts.
    Message mes = new Message();
		mes.obj = key;
		mHandlerIn.sendMessage(mes);
        System.out.println("showPay dialog");
	}
		
    public static Object getActivity(){
    	return sActivity;
    }
		
    /**
     * Implemented in the native library loaded by the static block.
     */
    public static native void callBack(int _flag);
}
