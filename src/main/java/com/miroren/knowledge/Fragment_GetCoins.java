/*
 * Offers ways to earn or buy coins. Back pops the back stack, one control opens FragmentBuyCoins
 * through the host, another shows a BuyCoinsDialog, and the Twitter and Facebook icons launch a
 * share and add 15 coins to the count in SharedPrefs. The dialog is an inner class, so its clicks
 * reach MainActivity through the enclosing fragment's getActivity(). Each share icon makes itself
 * unclickable after launching, which lasts only until the view is inflated again.
 */
package com.miroren.knowledge;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.List;

public class Fragment_GetCoins extends Fragment implements View.OnClickListener {
    ImageView shareFb, tweet, back;
    TextView buyCoins;
    FrameLayout getCoins;
    SharedPrefs sharedPrefs;
    ListView listView;
    /**
     * Coin count cached at inflation; the share handlers reread it from SharedPrefs before adding,
     * so they build on the stored value.
     */
    int coins;
    BuyCoinsDialog buyCoinsDialog;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LayoutInflater inflater1 = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View v = inflater1.inflate(R.layout.fragment_get_coins, container, false);
        this.sharedPrefs = new SharedPrefs(this.getActivity());
        this.coins = sharedPrefs.getCoins();
        // The dialog is built here, but its layout is set only in its onCreate, which runs on the
        // first show().
        this.buyCoinsDialog = new BuyCoinsDialog(getActivity());
        this.getCoins = (FrameLayout) v.findViewById(R.id.buyCoins_getCoins);
        this.buyCoins = (TextView) v.findViewById(R.id.buy_coins);
        this.back = (ImageView) v.findViewById(R.id.back_get_coins);
        this.shareFb = (ImageView) v.findViewById(R.id.share_fb);
        this.tweet = (ImageView) v.findViewById(R.id.tweet);
        this.back.setOnClickListener(this);
        this.getCoins.setOnClickListener(this);
        this.shareFb.setOnClickListener(this);
        this.tweet.setOnClickListener(this);
        this.buyCoins.setOnClickListener(this);

        return v;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.back_get_coins) {
            getFragmentManager().popBackStack();
        } else if (id == R.id.buy_coins) {
            buyCoinsDialog.show();
        } else if (id == R.id.buyCoins_getCoins) {
            ((MainActivity) getActivity()).replaceCurrentFragment(new FragmentBuyCoins());
        } else if (id == R.id.tweet) {
            try {
                Intent normalIntent = new Intent(Intent.ACTION_SEND);
                normalIntent.setType("text/plain");
                // Pinning the package to the Twitter app means no chooser appears; if that app is
                // missing, startActivity throws and the catch shows a toast without crediting
                // coins.
                normalIntent.setPackage("com.twitter.android");
                normalIntent.putExtra(Intent.EXTRA_TEXT, "The text you want to share to Twitter");
                startActivity(normalIntent);
                // Coins are credited as soon as the share activity is launched, whether or not
                // anything is posted; for example, a stored 30 (the default) becomes 45.
                this.coins = sharedPrefs.getCoins();
                this.sharedPrefs.setCoins(coins + 15);
                // Disabling the tapped icon stops repeat rewards for as long as this view lives.
                v.setClickable(false);
            } catch (android.content.ActivityNotFoundException anfe) {
                Toast.makeText(getActivity(), "Client Not Found", Toast.LENGTH_SHORT).show();
            }

        } else if (id == R.id.share_fb) {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.putExtra(Intent.EXTRA_TEXT, "Share url");
            intent.setType("text/plain");
            PackageManager pm = getActivity().getPackageManager();
            // Lists every activity that accepts a plain-text ACTION_SEND, so the loop can search
            // them for the Facebook package.
            List<ResolveInfo> matches = pm.queryIntentActivities(intent, 0);
            // Target the Facebook app directly when it is installed
            for (ResolveInfo info : matches) {
                // If several matches contain the package string, the last one checked sets the
                // package. With no match the intent stays implicit and the system lets the user
                // pick.
                if (info.activityInfo.packageName.toLowerCase().contains("com.facebook.katana"))
                    intent.setPackage(info.activityInfo.packageName);
            }
            startActivity(intent);
            this.coins = sharedPrefs.getCoins();
            this.sharedPrefs.setCoins(coins + 15);
            v.setClickable(false);
        }
    }

    /**
     * Non-static inner dialog that reuses the buy_coins layout, which here also supplies a
     * buy50000 button. It relies on the outer fragment being attached whenever it calls
     * getActivity().
     */
    public class BuyCoinsDialog extends Dialog implements View.OnClickListener {
        Button buy50, buy100, buy350, buy750, buy50000;
        SharedPrefs prefs;
        Activity context;

        public BuyCoinsDialog(Activity context) {
            super(context);
            this.context = context;
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // requestWindowFeature must come before setContentView, or Android rejects the
            // request.
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            setContentView(R.layout.buy_coins);
            setCancelable(true);
            this.prefs = new SharedPrefs(getActivity());
            this.buy50 = (Button) findViewById(R.id.buy50);
            this.buy100 = (Button) findViewById(R.id.buy100);
            this.buy350 = (Button) findViewById(R.id.buy350);
            this.buy750 = (Button) findViewById(R.id.buy750);
            this.buy50000 = (Button) findViewById(R.id.buy50000);
            this.buy50.setOnClickListener(this);
            this.buy100.setOnClickListener(this);
            this.buy350.setOnClickListener(this);
            this.buy750.setOnClickListener(this);
            this.buy50000.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Same id-to-method dispatch as FragmentBuyCoins, plus buy50000 calling
            // on50000BuyButtonClicked.
            if (v.getId() == R.id.buy100) {
                ((MainActivity) getActivity()).on2000BuyButtonClicked();
            } else if (v.getId() == R.id.buy50) {
                ((MainActivity) getActivity()).on4500BuyButtonClicked();
            } else if (v.getId() == R.id.buy350) {
                ((MainActivity) getActivity()).on350BuyButtonClicked();
            } else if (v.getId() == R.id.buy750) {
                ((MainActivity) getActivity()).on750BuyButtonClicked();
            } else if (v.getId() == R.id.buy50000) {
                ((MainActivity) getActivity()).on50000BuyButtonClicked();
            }
        }
    }
}
