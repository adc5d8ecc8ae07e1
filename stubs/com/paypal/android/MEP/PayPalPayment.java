// Stand-in for the PayPal mobile payments library (MEP): the payment description.
package com.paypal.android.MEP;

import java.math.BigDecimal;

public class PayPalPayment
{
	String currencyType, merchantName, recipient, description;
	BigDecimal subtotal;

	public void setCurrencyType(String currencyType)
	{
		this.currencyType = currencyType;
	}

	public void setMerchantName(String merchantName)
	{
		this.merchantName = merchantName;
	}

	public void setRecipient(String recipient)
	{
		this.recipient = recipient;
	}

	public void setDescription(String description)
	{
		this.description = description;
	}

	public void setSubtotal(BigDecimal subtotal)
	{
		this.subtotal = subtotal;
	}
}
