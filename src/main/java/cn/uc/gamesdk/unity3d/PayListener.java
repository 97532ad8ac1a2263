/*
 * One shared listener that splits each payment answer's order into its id, amount, pay way and way
 * name for Unity3DCallback.doPayCallback.
 */
package cn.uc.gamesdk.unity3d;

import cn.uc.gamesdk.UCCallbackListener;
import cn.uc.gamesdk.info.OrderInfo;

/**
 * 支付结果监听
 */
public class PayListener implements UCCallbackListener<OrderInfo> {
	private static final PayListener instance = new PayListener();

	public static PayListener getInstance() {
		return instance;
	}

	public void callback(int code, OrderInfo data) {
		// A missing order still reports the code, with null texts and zero numbers.
		if (data == null) {
			Unity3DCallback.doPayCallback(code, null, 0, 0, null);
		} else {
			Unity3DCallback.doPayCallback(code, data.getOrderId(), data.getOrderAmount(), data.getPayWay(), data.getPayWayName());
		}
	}
}
