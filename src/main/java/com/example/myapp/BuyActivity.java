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

/**
 * The packages that open a grid cell ("position"), or all three without one. A package chosen
 * here, or given as "package1", goes to payment once the user is registered.
 */
public class BuyActivity extends Fragment {
    ApplicationBean bean;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_buy, container, false);
        bean = (ApplicationBean) getActivity().getApplicationContext();
        Button package1 = (Button) view.findViewById(R.id.buypackage1);
        Button package2 = (Button) view.findViewById(R.id.buypackage2);
        Button package3 = (Button) view.findViewById(R.id.buypackage3);

        int position = 0;
        String chosen = null;
        Bundle args = getArguments();
        if (args != null) {
            position = args.getInt("position");
            chosen = args.getString("package1");
        }
        if (position >= 1 && position <= 5) {
            package2.setVisibility(View.GONE);
        } else if (position > 5) {
            package1.setVisibility(View.GONE);
        }
        choose(package1, "package1");
        choose(package2, "package2");
        choose(package3, "package3");

        if (chosen != null && !chosen.isEmpty()) {
            buy(chosen, chosen.equals("package1") ? package1.getText() : chosen.equals("package2") ? package2.getText() : package3.getText());
        }
        return view;
    }

    private void choose(final Button button, final String key) {
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                buy(key, button.getText());
            }
        });
    }

    private void buy(String key, CharSequence label) {
        String registered = getActivity().getSharedPreferences("mindpower", Context.MODE_PRIVATE).getString("isregister1", "");
        if (registered.equals("true")) {
            Intent intent = new Intent(getActivity(), PaymentModuleForm.class);
            intent.putExtra("packagename", label.toString());
            intent.putExtra("package", key);
            startActivity(intent);
        } else {
            bean.setModule1(key);
            bean.setModule6(label.toString());
            bean.setModule5(key);
            startActivity(new Intent(getActivity(), RegistrationAcivity.class));
        }
    }
}
