// Stand-in for the PayPal mobile payments library (MEP): no billing, every checkout fails unpaid.
package com.paypal.android.MEP;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class PayPal
{
	static PayPal instance;

	public static PayPal getInstance()
	{
		return instance;
	}

	public static PayPal initWithAppID(Context context, String appId, int server)
	{
		instance = new PayPal();
		return instance;
	}

	/**
	 * Reports a failed payment through the delegate at once, and returns an Intent for
	 * PayPalActivity, which closes with RESULT_CANCELED.
	 */
	public Intent checkout(PayPalPayment payment, Context context, PayPalResultDelegate delegate)
	{
		Log.i("PayPal", "checkout " + payment.description + " " + payment.subtotal + " " + payment.currencyType + " (stand-in, not paid)");
		delegate.onPaymentFailed("FAILED", "", "", "-1", "No PayPal service here: the payment was not made.");
		return new Intent(context, PayPalActivity.class);
	}
}
