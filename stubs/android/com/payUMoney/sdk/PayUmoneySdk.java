// Stand-in for the payUMoney payment SDK (a billing service that can't be had here): it takes no
// money and answers every payment unpaid; only a test's own call to setPaid makes it answer paid.
package com.payUMoney.sdk;

import android.content.Context;

public class PayUmoneySdk {

	public interface PaymentListener {
		void onPaymentResult(boolean success);
	}

	private static boolean paid;

	public static void setPaid(boolean answer) {
		paid = answer;
	}

	public static void pay(Context context, String amount, String productInfo, String firstName,
			String email, String phone, PaymentListener listener) {
		listener.onPaymentResult(paid);
	}
}
