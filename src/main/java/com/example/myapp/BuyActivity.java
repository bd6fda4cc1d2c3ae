/*
 * Shows three package buttons labelled with their prices, hides one of the first two depending on
 * the grid cell passed as "position", and sends the chosen package on to be bought. Each button
 * calls buy with its own index, which reads the matching entries of PACKAGES and LABELS. A
 * "package1" argument that names one of the packages is bought at once, while the view is being
 * created. buy checks the "isregister1" preference: only the string "true" goes straight to
 * PaymentModuleForm; any other value parks the package in ApplicationBean and opens
 * RegistrationAcivity.
 */
package com.example.myapp;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.alx.brainpowers.R;

import java.util.Arrays;

/**
 * The packages that open a grid cell ("position"), or all three without one. A package chosen
 * here, or given as "package1", goes to payment once the user is registered.
 */
public class BuyActivity extends Fragment {
    /**
     * PACKAGES and LABELS are parallel arrays: index i holds the key and the display name of the
     * same package, and buy reads both by that index.
     */
    static final String[] PACKAGES = { "package1", "package2", "package3" };
    static final String[] LABELS = { "Module 1 to 5", "Module 6 to 9", "All module" };
    ApplicationBean bean;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_buy, container, false);
        bean = (ApplicationBean) getActivity().getApplicationContext();
        Button[] buttons = { (Button) view.findViewById(R.id.buypackage1), (Button) view.findViewById(R.id.buypackage2),
                (Button) view.findViewById(R.id.buypackage3) };
        for (int i = 0; i < buttons.length; i++) {
            final int choice = i;
            buttons[i].setText(LABELS[i] + "  Rs. " + getString(PaymentModuleForm.price(PACKAGES[i])));
            buttons[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    buy(choice);
                }
            });
        }

        // Without arguments position stays 0 and no button is hidden; 1 to 5 hides the second
        // package and anything above 5 hides the first, so position 6 leaves "Module 6 to 9" and
        // "All module".
        int position = 0;
        String chosen = null;
        Bundle args = getArguments();
        if (args != null) {
            position = args.getInt("position");
            chosen = args.getString("package1");
        }
        if (position >= 1 && position <= 5) {
            buttons[1].setVisibility(View.GONE);
        } else if (position > 5) {
            buttons[0].setVisibility(View.GONE);
        }
        // A null or unknown key gives indexOf -1, so no purchase starts; a match starts the
        // purchase without a tap.
        int given = Arrays.asList(PACKAGES).indexOf(chosen);
        if (given >= 0) {
            buy(given);
        }
        return view;
    }

    private void buy(int choice) {
        // Only the exact string "true" counts as registered; a missing key defaults to empty and
        // leads to registration.
        String registered = getActivity().getSharedPreferences("mindpower", Context.MODE_PRIVATE).getString("isregister1", "");
        if (registered.equals("true")) {
            Intent intent = new Intent(getActivity(), PaymentModuleForm.class);
            intent.putExtra("packagename", LABELS[choice]);
            intent.putExtra("package", PACKAGES[choice]);
            startActivity(intent);
        } else {
            // The key goes into both module1 and module5 and the label into module6, so
            // registration can read the package back and continue to payment with it.
            bean.setModule1(PACKAGES[choice]);
            bean.setModule6(LABELS[choice]);
            bean.setModule5(PACKAGES[choice]);
            startActivity(new Intent(getActivity(), RegistrationAcivity.class));
        }
    }
}
