/*
 * A static facade for analytics and recommendation calls that forwards each method except
 * setDebugMode to one shared BfdAgentHelper, which holds all state. Overloads without a property
 * map pass null in its place. The four recommendation methods take a BfdAgent.Runnable and wrap it
 * in a Handler created on the calling thread, then give that Handler to the helper. When a Message
 * carrying a BfdAgentHelper.RecommendResult reaches the Handler, the callback unpacks the request
 * id and JSONArray and calls run on that same thread. Each call returns at once; nothing here
 * waits for the helper.
 */
package com.brarizo.mobile;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import java.util.Map;

import org.json.JSONArray;

public class BfdAgent {

	/**
	 * Created once when BfdAgent is first loaded and shared by every static method, so calls from
	 * different Activities all reach the same helper state.
	 */
	private final static BfdAgentHelper helper = BfdAgentHelper.createInstance();
	public static final String		  TAG	 = "BfdAgent";

	// ==================================================
	// 页面停留时长统计接口
	// ==================================================
	public static void onResume(Context context) {
		// Paired with onPause for the stay-duration statistics; the Context is passed through
		// unchanged so the helper can tell pages apart.
		helper.onResume(context);
	}

	public static void onPause(Context context) {
		helper.onPause(context);
	}

	// ==================================================
	// 基础数据接口
	// ==================================================
	public static void onVisit(Context context, String itemId) {
		// Passing null here behaves exactly like calling the three-argument overload with a null
		// map.
		helper.onVisit(context, itemId, null);
	}

	public static void onVisit(Context context, String itemId, Map<String, String> argProps) {
		helper.onVisit(context, itemId, argProps);
	}
	
	/**
	 * onPageStart and onPageEnd take a page name rather than relying on the Context, so one
	 * Context can report several named pages.
	 */
	public static void onPageStart(Context context, String pageName){
		helper.onPageStart(context, pageName);
	}
	
	public static void onPageEnd(Context context, String pageName){
		helper.onPageEnd(context, pageName);
	}

	// ==================================================
	// 商品操作数据接口
	// ==================================================
	public static void onAddCart(Context context, String itemId, double itemPrice, int quantity) {
		// The price and quantity go to the helper as given; no range or sign check happens at this
		// layer.
		helper.onAddCart(context, itemId, itemPrice, quantity, null);
	}

	public static void onAddCart(Context context, String itemId, double itemPrice, int quantity,
			Map<String, String> argProps) {
		helper.onAddCart(context, itemId, itemPrice, quantity, argProps);
	}

	public static void onRmCart(Context context, String itemId) {
		helper.onRmCart(context, itemId, null);
	}

	public static void onRmCart(Context context, String itemId, Map<String, String> argProps) {
		helper.onRmCart(context, itemId, argProps);
	}

	// ==================================================
	// 订单操作接口
	// ==================================================
	public static void onOrder(Context context, String orderId, String[] itemId, double[] itemPrice, int[] quantity,
			double orderAmount) {
		helper.onOrder(context, orderId, itemId, itemPrice, quantity, orderAmount, null);
	}

	public static void onOrder(Context context, String orderId, String[] itemId, double[] itemPrice, int[] quantity,
			double orderAmount, Map<String, String> argProps) {
		helper.onOrder(context, orderId, itemId, itemPrice, quantity, orderAmount, argProps);
	}

	public static void onPay(Context context, String userId, String orderId, String[] itemId, double[] itemPrice,
			int[] quantity, double orderAmount) {
		// Same argument handling as onOrder, plus the userId of the paying user.
		helper.onPay(context, userId, orderId, itemId, itemPrice, quantity, orderAmount, null);
	}

	public static void onPay(Context context, String userId, String orderId, String[] itemId, double[] itemPrice,
			int[] quantity, double orderAmount, Map<String, String> argProps) {
		helper.onPay(context, userId, orderId, itemId, itemPrice, quantity, orderAmount, argProps);
	}

	// ==================================================
	// 商品搜索接口
	// ==================================================
	public static void onSearch(Context context, String keyword) {
		helper.onSearch(context, keyword, null);
	}

	public static void onSearch(Context context, String keyword, Map<String, String> argProps) {
		helper.onSearch(context, keyword, argProps);
	}

	// ==================================================
	// 自定义事件接口
	// ==================================================
	public static void onEvent(Context context, String eventId, String label) {
		helper.onEvent(context, eventId, label, null);
	}

	public static void onEvent(Context context, String eventId, String label, Map<String, String> argProps) {
		helper.onEvent(context, eventId, label, argProps);
	}

	/**
	 * durtion is forwarded unchanged, with no unit conversion at this layer.
	 */
	public static void onEventDuration(Context context, String eventId, String label, long durtion) {
		helper.onEventDuration(context, eventId, label, durtion, null);
	}

	public static void onEventDuration(Context context, String eventId, String label, long durtion,
			Map<String, String> argProps) {
		helper.onEventDuration(context, eventId, label, durtion, argProps);
	}

	/**
	 * onEventBegin has no property-map overload; only onEventEnd accepts extra properties for a
	 * begun event.
	 */
	public static void onEventBegin(Context context, String eventId, String label) {
		helper.onEventBegin(context, eventId, label);
	}

	public static void onEventEnd(Context context, String eventId, String label) {
		helper.onEventEnd(context, eventId, label, null);
	}

	public static void onEventEnd(Context context, String eventId, String label, Map<String, String> argProps) {
		helper.onEventEnd(context, eventId, label, argProps);
	}

	// ==================================================
	// 用户当前位置接口
	// ==================================================
	public static void onPosition(Context context, double latitude, double longitude) {
		helper.onPosition(context, latitude, longitude, null);
	}

	public static void onPosition(Context context, double latitude, double longitude, Map<String, String> argsProps) {
		helper.onPosition(context, latitude, longitude, argsProps);
	}

	// ==================================================
	// 手工反馈接口
	// ==================================================
	public static void onFeedback(Context context, String reid, String iid) {
		helper.onFeedback(context, reid, iid, null);
	}

	public static void onFeedback(Context context, String reid, String iid, Map<String, String> argProps) {
		helper.onFeedback(context, reid, iid, argProps);
	}

	/**
	 * 携带多key值的手工反馈
	 * 
	 * @param context
	 * @param reids
	 *            可接受多个key（reid）
	 * @param argProps
	 */
	public static void onDFeedback(Context context, String[] reids, Map<String, String> argProps) {
		// Unlike onFeedback, which sends one reid, this forwards an array of reids as a single
		// call.
		helper.onDFeedback(context, reids, argProps);
	}

	// ==================================================
	// 用户信息接口
	// ==================================================
	/** 添加用户 */
	public static void onAddUser(Context context, String userid) {
		// User and item calls take Map<String, Object> properties, unlike the String-to-String
		// maps the event methods use.
		helper.onAddUser(context, userid, null);
	}

	public static void onAddUser(Context context, String userid,
			Map<String, Object> props) {
		helper.onAddUser(context, userid, props);
	}

	// ============================================================================
	// 添加商品
	// ============================================================================
	/** 添加商品 */
	public static void onAddItem(Context context, String iid) {
		helper.onAddItem(context, iid, null);
	}

	public static void onAddItem(Context context, String iid, Map<String, Object> props) {
		helper.onAddItem(context, iid, props);
	}

	/** 删除商品 */
	public static void onRmItem(Context context, String iid) {
		helper.onRmItem(context, iid, null);
	}

	public static void onRmItem(Context context, String iid, Map<String, Object> props) {
		helper.onRmItem(context, iid, props);
	}
	/**
	 * 设置调试模式
	 */
	public static void setDebugMode(boolean debug){
		// Goes to the Configuration singleton rather than to the helper, so it takes effect for
		// every later call that reads that configuration.
		Configuration.getInstance().setDebugMode(debug);
	}
	
	
	
	/**
	 * 推荐结果业务回调
	 */
	public static abstract class Runnable {
		/**
		 * 推荐的业务结果回调
		 * 
		 * @param recommendRequestId
		 *            推荐请求id
		 * @param result
		 *            推荐结果
		 */
		public abstract void run(String recommendRequestId, JSONArray result);
	}

	/**
	 * 搜索业务接口
	 * 
	 * @param context
	 * @param recommendId
	 * @param props
	 * @param runnable
	 *            BfdAgent.Runnable开发者实现，推荐结果的回调接口
	 * 
	 */
	public static void onSearch(Context context, String recommendId, final Map<String, String> props,
			final Runnable runnable) {
		// Runnable in this class means BfdAgent.Runnable, which hides java.lang.Runnable inside
		// BfdAgent.
		final Runnable runnable_t = runnable;
		Handler.Callback handler_callback = new Handler.Callback() {
			@SuppressWarnings("null")
			@Override
			public boolean handleMessage(Message msg) {
				// The callback relies on the helper putting a RecommendResult in msg.obj; a
				// message with any other obj would make this cast throw ClassCastException.
				BfdAgentHelper.RecommendResult r = (BfdAgentHelper.RecommendResult) msg.obj;
				runnable_t.run(r.recommendRequestId, r.result);
				// Returning true marks the message as handled, so Handler.handleMessage is not
				// called after the callback.
				return true;
			}
		};
		// A Handler built this way binds to the calling thread's Looper, so run is delivered on
		// that thread. Calling from a thread without a prepared Looper makes this constructor
		// throw.
		Handler ui_handler = new Handler(handler_callback);
		// The helper owns the request from here and reports the result by sending a message to
		// ui_handler.
		helper.onSearch(context, recommendId, props, ui_handler);
	}

	/**
	 * 推荐接口
	 * 
	 * @param context
	 * @param recommendId
	 * @param props
	 * @param runnable
	 *            BfdAgent.Runnable开发者实现，推荐结果的回调接口
	 */
	public static void recommend(Context context, String recommendId, final Map<String, String> props,
			final Runnable runnable) {
		// Same callback wrapping as the onSearch overload above; only the helper method called at
		// the end differs.
		final Runnable runnable_t = runnable;
		Handler.Callback handler_callback = new Handler.Callback() {
			@SuppressWarnings("null")
			@Override
			public boolean handleMessage(Message msg) {
				BfdAgentHelper.RecommendResult r = (BfdAgentHelper.RecommendResult) msg.obj;
				runnable_t.run(r.recommendRequestId, r.result);
				return true;
			}
		};
		Handler ui_handler = new Handler(handler_callback);
		helper.recommend(context, recommendId, props, ui_handler);
	}

	/**
	 * 广告位推荐接口
	 * 
	 * @param context
	 * @param adId
	 *            广告位id
	 * @param props
	 * @param runnable
	 */
	public static void recommendX(Context context, String adId, final Map<String, String> props, final Runnable runnable) {
		// adId names the ad slot; the wrapping and thread rules are the same as in recommend.
		final Runnable runnable_t = runnable;
		Handler.Callback handler_callback = new Handler.Callback() {
			@SuppressWarnings("null")
			@Override
			public boolean handleMessage(Message msg) {
				BfdAgentHelper.RecommendResult r = (BfdAgentHelper.RecommendResult) msg.obj;
				runnable_t.run(r.recommendRequestId, r.result);
				return true;
			}
		};
		Handler ui_handler = new Handler(handler_callback);
		helper.recommendX(context, adId, props, ui_handler);
	}

	/**
	 * 组合推荐--多个推荐id合并为一次请求，id列表为空时不发起请求
	 * 
	 * @param context
	 *            上下文
	 * @param pids
	 * @param props
	 * @param runnable
	 */
	public static void recommendP(Context context,final String[] pids, final Map<String, String> props, final Runnable runnable) {
		final Runnable runnable_t = runnable;
		Handler.Callback handler_callback = new Handler.Callback() {
			@SuppressWarnings("null")
			@Override
			public boolean handleMessage(Message msg) {
				BfdAgentHelper.RecommendResult r = (BfdAgentHelper.RecommendResult) msg.obj;
				runnable_t.run(r.recommendRequestId, r.result);
				return true;
			}
		};
		Handler ui_handler = new Handler(handler_callback);
		// instanceof is false for a null array, so both null and empty pids skip the request and
		// run is never called. The Handler is still built first, so the Looper requirement applies
		// even when nothing is sent.
		if (pids instanceof String[] && pids.length != 0) 
			helper.recommendP(context, pids, props, ui_handler);
	}
}
