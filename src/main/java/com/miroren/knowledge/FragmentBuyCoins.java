/*
 * Shows the coin-pack screen and forwards each pack button's tap to a purchase method on the host,
 * which must be a MainActivity because every tap casts getActivity() to it. onCreateView inflates
 * the layout, finds the four buttons and registers the fragment as their single listener, and
 * onClick tells them apart by view id.
 */
package com.miroren.knowledge;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

public class FragmentBuyCoins extends Fragment implements View.OnClickListener {
    SharedPrefs sharedPrefs;
    Button buy50, buy100, buy350, buy750;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LayoutInflater inflater1 = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // attachToRoot is false, so the fragment manager, not the inflater, adds the view to the
        // container.
        View v = inflater1.inflate(R.layout.buy_coins, container, false);
        this.sharedPrefs = new SharedPrefs(getActivity());
        this.buy50 = (Button) v.findViewById(R.id.buy50);
        this.buy100 = (Button) v.findViewById(R.id.buy100);
        this.buy350 = (Button) v.findViewById(R.id.buy350);
        this.buy750 = (Button) v.findViewById(R.id.buy750);
        this.buy50.setOnClickListener(this);
        this.buy100.setOnClickListener(this);
        this.buy350.setOnClickListener(this);
        this.buy750.setOnClickListener(this);


        return v;
    }

    @Override
    public void onClick(View v) {
        // Dispatch is by view id: for example, a tap on buy100 calls on2000BuyButtonClicked and
        // one on buy50 calls on4500BuyButtonClicked, while an unmatched id does nothing.
        if (v.getId() == R.id.buy100) {
            ((MainActivity) getActivity()).on2000BuyButtonClicked();
        } else if (v.getId() == R.id.buy50) {
            ((MainActivity) getActivity()).on4500BuyButtonClicked();
        } else if (v.getId() == R.id.buy350) {
            ((MainActivity) getActivity()).on350BuyButtonClicked();
        } else if (v.getId() == R.id.buy750) {
            ((MainActivity) getActivity()).on750BuyButtonClicked();
        }

    }
}
