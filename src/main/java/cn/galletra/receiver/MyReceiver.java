/*
 * Handles push broadcasts from the JPush SDK. Registration, custom-message and
 * notification-received actions are only logged, and work starts only when the user opens a
 * notification. For an opened notification, the JSON in its extras is parsed. A "wonderful" key
 * starts WonderfulActivity with that value as "activity_url". A non-empty "orderid" key stores a
 * PushMessageBean through MessageManager and then asks OrderManager to query that order. Both keys
 * may appear in one payload, and each is handled in turn.
 */
package cn.galletra.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import cn.elritia.hotel.WonderfulActivity;
import cn.jpush.android.api.JPushInterface;
import cn.galletra.application.GalletraApplication;
import cn.galletra.util.AppLog;
import cn.galletra.manager.MessageManager;
import cn.galletra.manager.OrderManager;
import cn.galletra.manager.bean.PushMessageBean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 自定义接收器
 */
public class MyReceiver extends BroadcastReceiver {
	
	/**
	 * Overwritten at the start of every broadcast, so it holds the context of the latest one.
	 */
	Context context;
	private OrderManager orderManager;
	private MessageManager messageManager;
	/**
	 * Static, so every receiver instance shares it; it keeps the extras text of the most recently
	 * opened notification.
	 */
	private static String extraJson;
	
	@Override
	public void onReceive(Context context, Intent intent) {
		this.context=context;
		// The cast needs the app's Application object to be a GalletraApplication.
		orderManager=((GalletraApplication)context.getApplicationContext()).getOrderManager();
		messageManager=((GalletraApplication)context.getApplicationContext()).getMessageManager();
		Bundle bundle = intent.getExtras();
		Log.d("MyReceiver", "onReceive - " + intent.getAction() + ", extras: " + bundleToString(bundle));
		
		if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
			Log.d("MyReceiver", "接收Registration Id : " + bundle.getString(JPushInterface.EXTRA_REGISTRATION_ID));
		} else if(JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
			
			Log.d("MyReceiver", "接收到推送下来的自定义消息 "+bundle.getString(JPushInterface.EXTRA_MESSAGE));
		} else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
			Log.d("MyReceiver", "接收到推送下来的通知");
		} else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
			extraJson = bundle.getString(JPushInterface.EXTRA_EXTRA);
			try{
				JSONObject jsonMsg = null;
				if(extraJson != null)
				{
					// Malformed text makes this constructor throw JSONException, which the catch
					// below absorbs, so nothing is launched or stored.
					jsonMsg = new JSONObject(extraJson);

					AppLog.log("MyReceiver", "from msg------->"+jsonMsg);
				}else
				{
					AppLog.log("MyReceiver","msg为空");
					return;
				}
				if(jsonMsg.has("update")){
					
				}
				boolean isWon = jsonMsg.has("wonderful");
				boolean isOrderId = jsonMsg.has("orderid");
				if(isWon){
					String pushUrl = jsonMsg.getString("wonderful");
					Intent in = new Intent(context, WonderfulActivity.class);
					in.putExtra("activity_url",pushUrl);
					// A receiver's context is not an Activity, and Android requires this flag to
					// start an activity from such a context.
					in.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					context.startActivity(in);
				}
				if(isOrderId){
					String n_orderid = jsonMsg.getString("orderid");
					AppLog.log("MyReceiver", "n_orderid......"+n_orderid);
						// Skips an empty value: with {"orderid":""}, no message is stored and no
						// query is made.
						if(n_orderid != null && n_orderid.length() > 0){
							
							// getString throws JSONException if title or message is absent, and
							// the catch below absorbs it, so neither addMessage nor requestOrder
							// runs; a page already opened above stays open.
							String m_title = jsonMsg.getString("title");
							String m_msg = jsonMsg.getString("message");
							String m_orderid = jsonMsg.getString("orderid");
							PushMessageBean bean = new PushMessageBean(m_title,m_msg,m_orderid);
							
							// The message is recorded before the order query is issued.
							messageManager.addMessage(bean);
							
							requestOrder(n_orderid);
						}
				}
				
			}catch(JSONException jsonException){jsonException.printStackTrace();}
		}
	}

	// 拼接所有的 intent extra 数据
	private static String bundleToString(Bundle bundle) {
		// Builds one line per key; Bundle.getString yields null for a value that is not a String,
		// so that line reads "value:null".
		StringBuilder sb = new StringBuilder();
		for (String key : bundle.keySet()) {
			sb.append("\nkey:" + key + ", value:" + bundle.getString(key));
		}
		
		return sb.toString();
	}
	
	
	private void requestOrder(String orderId){
	
		// This receiver is handed to OrderCallback, which runs when the query completes.
		orderManager.queryOrder(orderId, new OrderCallback(this));
	}
	
	
}
