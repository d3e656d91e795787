package com.galneza.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.galneza.common.ApiListenerInfo;
import com.galneza.common.ExitListener;
import com.galneza.common.InitListener;
import com.galneza.common.UserApiListenerInfo;
import com.galneza.pay.SjyxPaymentInfo;
import com.galneza.user.LoginInfo;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps a process-wide, in-memory log of SDK calls and lifecycle callbacks in two maps. Each
 * record method builds a new JSONObject and appends it to the JSONArray stored under its event
 * key, creating that array on first use.
 */
public class EventRecorder
{
	private static final boolean DEBUG = false;
	
	private DateFormat			 dateFormat		 = new SimpleDateFormat(
															 "yyyy-MM-dd-HH-mm-ss");
	/**
	 * Built eagerly in the static block below, so getInstance never returns null and every caller
	 * shares the same two maps.
	 */
	static EventRecorder		 INSTANCE;
	
	/**
	 * Most keys hold arrays of records. The exceptions are "userListener", which holds a single
	 * object, and "atyLifeCycle", which packLifeCycle points at lifeCycleEvents. Nothing in this
	 * class removes a key.
	 */
	JSONObject					 generalEvents	 = new JSONObject();											  // 常用事件,包括exit,pay,login...
	JSONObject					 lifeCycleEvents = new JSONObject();											  // 生命周期事件
	
	static
	{
		
		INSTANCE = new EventRecorder();
		
	}
	
	public static EventRecorder getInstance()
	{
		
		return INSTANCE;
		
	}
	
	/**
	 * Nests the lifecycle records into generalEvents, then writes the JSON out through LogUtil,
	 * stamped with dateFormat.
	 */
	private void flush(JSONObject obj)
	{
		packLifeCycle();
		LogUtil.log("EventRecorder", dateFormat.format(new Date()) + " " + obj);
	}
	
	/**
	 * putOpt stores a reference to lifeCycleEvents, not a snapshot, so lifecycle records appended
	 * after this call are still reached through generalEvents under "atyLifeCycle". Calling it
	 * again just replaces the key with the same object.
	 */
	private void packLifeCycle()
	{
		
		// 按生命周期打包日志
		try
		{
			generalEvents.putOpt("atyLifeCycle", lifeCycleEvents);
		}
		catch(JSONException e)
		{
			e.printStackTrace();
		}
		
	}
	
	/**
	 * A create record holds only the activity's toString text. A null activity throws
	 * NullPointerException out of this method, because only JSONException is caught.
	 */
	public void onActivityCreate(Activity aty)
	{
		
		JSONObject obj = new JSONObject();
		try
		{
			obj.put("aty", aty.toString());
			JSONArray arr = null;
			// The has check is needed because getJSONArray throws when the key is absent. It also
			// throws if the key holds a non-array value; the catch then prints the error and this
			// record is dropped.
			if (lifeCycleEvents.has("create"))
			{
				arr = lifeCycleEvents.getJSONArray("create");
			}
			if (arr == null)
			{
				arr = new JSONArray();
			}
			arr.put(obj);
			// Storing the array again changes nothing once the key exists, but it is what adds the
			// new array on the first call.
			lifeCycleEvents.putOpt("create", arr);
		}
		catch(JSONException e)
		{
			e.printStackTrace();
		}
		
	}
	
	/**
	 * Resume, pause, stop, restart and the other lifecycle types each keep their own array. Order
	 * is kept within one type but not across types.
	 */
	public void onActivityResult(Activity aty, int requestCode, int resultCode,
			Intent data)
	{
		
		JSONObject obj = new JSONObject();
		try
		{
			obj.put("aty", aty.toString());
			obj.put("requestCode", requestCode);
			obj.put("resultCode", resultCode);
			// JSONObject.put with a null value removes the key, so a result with no Intent is
			// recorded without a "data" entry at all.
			obj.put("data", data);
			JSONArray arr = null;
			if (lifeCycleEvents.has("activityResult"))
			{
				arr = lifeCycleEvents.getJSONArray("activityResult");
			}
			if (arr == null)
			{
				arr = new JSONArray();
			}
			arr.put(obj);
			lifeCycleEvents.putOpt("activityResult", arr);
		}
		catch(JSONException e)
		{
			e.printStackTrace();
		}
		
	}
	
	/**
	 * Both arguments are turned into text, so a null activity or listener makes the call throw
	 * NullPointerException instead of recording anything.
	 */
	public void onExit(Activity aty, ExitListener listener)
	{
		
		JSONObject obj = new JSONObject();
		try
		{
			obj.put("aty", aty.toString());
			obj.put("listener", listener.toString());
			JSONArray arr = null;
			if (generalEvents.has("exit"))
			{
				arr = generalEvents.getJSONArray("exit");
			}
			if (arr == null)
			{
				arr = new JSONArray();
			}
			arr.put(obj);
			generalEvents.putOpt("exit", arr);
		}
		catch(JSONException e)
		{
			e.printStackTrace();
		}
		
	}
	
	public void onPay(Activity aty, SjyxPaymentInfo payInfo,
			ApiListenerInfo listener)
	{
		
		JSONObject obj = new JSONObject();
		try
		{
			// The "uiThread" key is written only when the call is off the main thread, so its
			// absence means a main-thread call. A thread with no Looper also counts as off the
			// main thread, since myLooper returns null there.
			if (Looper.myLooper() != Looper.getMainLooper())
			{
				obj.put("uiThread", false);
			}
			obj.put("aty", aty.toString());
			// payInfo is stored as the object itself, not its text. A null payInfo simply leaves
			// the key out.
			obj.put("payInfo", payInfo);
			obj.put("listener", listener.toString());
			JSONArray arr = null;
			if (generalEvents.has("pay"))
			{
				arr = generalEvents.getJSONArray("pay");
			}
			if (arr == null)
			{
				arr = new JSONArray();
			}
			arr.put(obj);
			generalEvents.putOpt("pay", arr);
		}
		catch(JSONException e)
		{
			e.printStackTrace();
		}
		
	}
	
	public void onLogin(Activity aty, LoginInfo loginInfo,
			ApiListenerInfo listener)
	{
		
		JSONObject obj = new JSONObject();
		try
		{
			// Uses the same main-thread marker as onPay. loginInfo is likewise kept as an object
			// and omitted when null.
			if (Looper.myLooper() != Looper.getMainLooper())
			{
				obj.put("uiThread", false);
			}
			obj.put("aty", aty.toString());
			obj.put("loginInfo", loginInfo);
			obj.put("listener", listener.toString());
			JSONArray arr = null;
			if (generalEvents.has("login"))
			{
				arr = generalEvents.getJSONArray("login");
			}
			if (arr == null)
			{
				arr = new JSONArray();
			}
			arr.put(obj);
			generalEvents.putOpt("login", arr);
		}
		catch(JSONException e)
		{
			e.printStackTrace();
		}
		
	}
	
	public void onApplicationAttach(Context context)
	{
		
		JSONObject obj = new JSONObject();
		try
		{
			obj.put("context", context.toString());
			JSONArray arr = null;
			if (generalEvents.has("application"))
			{
				arr = generalEvents.getJSONArray("application");
			}
			if (arr == null)
			{
				arr = new JSONArray();
			}
			arr.put(obj);
			generalEvents.putOpt("application", arr);
		}
		catch(JSONException e)
		{
			e.printStackTrace();
		}
		
	}
	
	/**
	 * Each init argument goes under its own key, with the context text under "aty" and bool under
	 * "point". A null appKey, agent or Boolean leaves its key out.
	 */
	public void onInit(Context context, int appid, String appKey, String agent,
			Boolean bool, InitListener listener)
	{
		
		JSONObject obj = new JSONObject();
		try
		{
			if (Looper.myLooper() != Looper.getMainLooper())
			{
				obj.put("uiThread", false);
			}
			obj.put("aty", context.toString());
			obj.put("appid", appid);
			obj.put("appkey", appKey);
			obj.put("agent", agent);
			obj.put("point", bool);
			obj.put("listener", listener.toString());
			JSONArray arr = null;
			if (generalEvents.has("init"))
			{
				arr = generalEvents.getJSONArray("init");
			}
			if (arr == null)
			{
				arr = new JSONArray();
			}
			arr.put(obj);
			generalEvents.putOpt("init", arr);
		}
		catch(JSONException e)
		{
			e.printStackTrace();
		}
		
	}
	
	/**
	 * Every argument after context is a string copied under a key of the same name, so fields
	 * passed as null are simply missing from the record. Repeated calls append, so the whole
	 * history is kept.
	 */
	public void onExtData(Context context,String agent, String scene_Id,
			String roleId,String roleName,String roleLevel,String zoneId,String zoneName,String balance,String Vip,String partyName )
	{
		JSONObject obj = new JSONObject();
		try
		{
			obj.put("aty", context.toString());
			obj.put("agent", agent);
			obj.put("scene_Id", scene_Id);
			obj.put("roleId", roleId);
			obj.put("roleName", roleName);
			obj.put("roleLevel", roleLevel);
			obj.put("zoneId", zoneId);
			obj.put("zoneName", zoneName);
			obj.put("balance", balance);
			obj.put("Vip", Vip);
			obj.put("partyName", partyName);
			JSONArray arr = null;
			if (generalEvents.has("extData"))
			{
				arr = generalEvents.getJSONArray("extData");
			}
			if (arr == null)
			{
				arr = new JSONArray();
			}
			arr.put(obj);
			generalEvents.putOpt("extData", arr);
		}
		catch(JSONException e)
		{
			e.printStackTrace();
		}
	}
	
	public void onNewIntent(Intent intent)
	{
		
		JSONObject obj = new JSONObject();
		try
		{
			obj.put("intent", intent.toString());
			JSONArray arr = null;
			if (lifeCycleEvents.has("newIntent"))
			{
				arr = lifeCycleEvents.getJSONArray("newIntent");
			}
			if (arr == null)
			{
				arr = new JSONArray();
			}
			arr.put(obj);
			lifeCycleEvents.putOpt("newIntent", arr);
		}
		catch(JSONException e)
		{
			e.printStackTrace();
		}
		
	}
	
	/**
	 * Stores one object directly instead of appending to an array, so each call replaces the
	 * previous listener record.
	 */
	public void onUserListener(UserApiListenerInfo listener)
	{
		
		JSONObject obj = new JSONObject();
		try
		{
			obj.put("listener", listener.toString());
			generalEvents.putOpt("userListener", obj);
		}
		catch(JSONException e)
		{
			e.printStackTrace();
		}
		
	}
	
	/**
	 * Passes the whole generalEvents map to flush, which nests lifeCycleEvents in it under
	 * "atyLifeCycle".
	 */
	public void flushGeneral()
	{
		
		flush(generalEvents);
		
	}
	
	public void onStop(Activity aty)
	{
		
		JSONObject obj = new JSONObject();
		try
		{
			obj.put("aty", aty.toString());
			JSONArray arr = null;
			if (this.lifeCycleEvents.has("stop"))
			{
				arr = this.lifeCycleEvents.getJSONArray("stop");
			}
			if (arr == null)
			{
				arr = new JSONArray();
			}
			arr.put(obj);
			lifeCycleEvents.putOpt("stop", arr);
		}
		catch(JSONException e)
		{
			e.printStackTrace();
		}
		
	}
	
	/**
	 * Unlike onDestroy, this does not call flush; the record waits in lifeCycleEvents for the next
	 * flush.
	 */
	public void onApplicationDestroy(Context context)
	{
		
		JSONObject obj = new JSONObject();
		try
		{
			obj.put("context", context.toString());
			JSONArray arr = null;
			if (lifeCycleEvents.has("applicationDestroy"))
			{
				arr = this.lifeCycleEvents.getJSONArray("applicationDestroy");
			}
			if (arr == null)
			{
				arr = new JSONArray();
			}
			arr.put(obj);
			lifeCycleEvents.putOpt("applicationDestroy", arr);
		}
		catch(JSONException e)
		{
			e.printStackTrace();
		}
		
	}
	
	/**
	 * Appends the destroy record, then passes generalEvents to flush on every activity destroy. A
	 * JSONException is caught and flush still runs, but a null aty throws before flush is reached.
	 */
	public void onDestroy(Activity aty)
	{
		
		JSONObject obj = new JSONObject();
		try
		{
			obj.put("aty", aty.toString());
			JSONArray arr = null;
			if (this.lifeCycleEvents.has("destroy"))
			{
				arr = this.lifeCycleEvents.getJSONArray("destroy");
			}
			if (arr == null)
			{
				arr = new JSONArray();
			}
			arr.put(obj);
			lifeCycleEvents.putOpt("destroy", arr);
		}
		catch(JSONException e)
		{
			e.printStackTrace();
		}
		// activity destroy
		flush(generalEvents);
		
	}
	
	/**
	 * Application init goes into lifeCycleEvents, while onApplicationAttach writes to
	 * generalEvents under "application". Check which map a reader expects before moving either
	 * one.
	 */
	public void onApplicationInit(Context context)
	{
		
		JSONObject obj = new JSONObject();
		try
		{
			obj.put("context", context.toString());
			JSONArray arr = null;
			if (this.lifeCycleEvents.has("applicationInit"))
			{
				arr = this.lifeCycleEvents.getJSONArray("applicationInit");
			}
			if (arr == null)
			{
				arr = new JSONArray();
			}
			arr.put(obj);
			lifeCycleEvents.putOpt("applicationInit", arr);
		}
		catch(JSONException e)
		{
			e.printStackTrace();
		}
		
	}
	
	public void onResume(Activity aty)
	{
		
		JSONObject obj = new JSONObject();
		try
		{
			obj.put("aty", aty.toString());
			JSONArray arr = null;
			if (this.lifeCycleEvents.has("resume"))
			{
				arr = this.lifeCycleEvents.getJSONArray("resume");
			}
			if (arr == null)
			{
				arr = new JSONArray();
			}
			arr.put(obj);
			lifeCycleEvents.putOpt("resume", arr);
		}
		catch(JSONException e)
		{
			e.printStackTrace();
		}
		
	}
	
	public void onPause(Activity aty)
	{
		
		JSONObject obj = new JSONObject();
		try
		{
			obj.put("aty", aty.toString());
			JSONArray arr = null;
			if (this.lifeCycleEvents.has("pause"))
			{
				arr = this.lifeCycleEvents.getJSONArray("pause");
			}
			if (arr == null)
			{
				arr = new JSONArray();
			}
			arr.put(obj);
			lifeCycleEvents.putOpt("pause", arr);
		}
		catch(JSONException e)
		{
			e.printStackTrace();
		}
		
	}
	
	public void onRestart(Activity aty)
	{
		
		JSONObject obj = new JSONObject();
		try
		{
			obj.put("aty", aty.toString());
			JSONArray arr = null;
			if (this.lifeCycleEvents.has("restart"))
			{
				arr = this.lifeCycleEvents.getJSONArray("restart");
			}
			if (arr == null)
			{
				arr = new JSONArray();
			}
			arr.put(obj);
			lifeCycleEvents.putOpt("restart", arr);
		}
		catch(JSONException e)
		{
			e.printStackTrace();
		}
		
	}
	
	/**
	 * The record goes under the key "startWelcomanie" in generalEvents, not in lifeCycleEvents, so
	 * any reader must use that exact spelling.
	 */
	public void onStartWelcome(Activity aty)
	{
		
		JSONObject obj = new JSONObject();
		try
		{
			obj.put("aty", aty.toString());
			JSONArray arr = null;
			if (this.generalEvents.has("startWelcomanie"))
			{
				arr = this.generalEvents.getJSONArray("startWelcomanie");
			}
			if (arr == null)
			{
				arr = new JSONArray();
			}
			arr.put(obj);
			generalEvents.putOpt("startWelcomanie", arr);
		}
		catch(JSONException e)
		{
			e.printStackTrace();
		}
		
	}
	
}
