package com.paypal.android.MEP;

import android.content.Context;
import android.content.Intent;

/** Test-side PayPal whose checkout pays: only tests install it in place of the unpaid stand-in. */
public class PayingPayPal extends PayPal
{
	public static void install()
	{
		instance = new PayingPayPal();
	}

	public static void remove()
	{
		instance = null;
	}

	@Override
	public Intent checkout(PayPalPayment payment, Context context, PayPalResultDelegate delegate)
	{
		delegate.onPaymentSucceeded("TEST-PAYKEY", "COMPLETED");
		return new Intent(context, PayPalActivity.class);
	}
}
