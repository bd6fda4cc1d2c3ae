/*
 * Payment screen for the package key passed as "package". It looks up that package's price
 * resource and shows the price together with the "packagename" label and the saved name, email and
 * mobile. Tapping pay passes these values to PayUmoneySdk. The result callback opens
 * paymentSuccess with "success" or "failure", the package key and the price, then finishes this
 * screen. The static price lookup is shared with BuyActivity, so the button labels and this form
 * always show the same amount.
 */
package com.example.myapp;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.alx.brainpowers.R;
import com.payUMoney.sdk.PayUmoneySdk;

/**
 * Payment of one package ("package", shown as "packagename") through payUMoney; its answer goes
 * on to paymentSuccess.
 */
public class PaymentModuleForm extends AppCompatActivity {
    /**
     * Fields, so that the pay listener and the result callback read the values set in onCreate.
     */
    String packagekey, price;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_form);
        SharedPreferences preferences = getSharedPreferences("mindpower", MODE_PRIVATE);
        final String name = preferences.getString("name", "");
        final String email = preferences.getString("email", "");
        final String mobile = preferences.getString("mobile", "");
        packagekey = getIntent().getStringExtra("package");
        // The "package" extra must be present, because price calls equals on it.
        price = getString(price(packagekey));

        ((TextView) findViewById(R.id.paypackage)).setText(getIntent().getStringExtra("packagename"));
        ((TextView) findViewById(R.id.payprice)).setText("Rs. " + price);
        ((TextView) findViewById(R.id.payname)).setText(name);
        ((TextView) findViewById(R.id.payemail)).setText(email);
        ((TextView) findViewById(R.id.paymobile)).setText(mobile);
        findViewById(R.id.paybutton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PayUmoneySdk.pay(PaymentModuleForm.this, price, packagekey, name, email, mobile, new PayUmoneySdk.PaymentListener() {
                    @Override
                    public void onPaymentResult(boolean success) {
                        Intent intent = new Intent(PaymentModuleForm.this, paymentSuccess.class);
                        // The package and price are passed on because this activity is finished
                        // immediately afterwards.
                        intent.putExtra("result", success ? "success" : "failure");
                        intent.putExtra("payment", packagekey);
                        intent.putExtra("paymentprize", price);
                        startActivity(intent);
                        finish();
                    }
                });
            }
        });
    }

    /** The price resource of a package: package1, package2, or else all modules. */
    static int price(String packagekey) {
        if (packagekey.equals("package1")) {
            return R.string.price_package1;
        } else if (packagekey.equals("package2")) {
            return R.string.price_package2;
        }
        // Any other key, "package3" included, falls through to the all-module price.
        return R.string.price_package3;
    }
}
