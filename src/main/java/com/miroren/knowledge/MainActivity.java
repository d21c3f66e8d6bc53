/*
 * Hosts every screen in one container and swaps screens for them through replaceCurrentFragment.
 * It also turns the coin-pack buttons into store purchases that raise the saved balance. Each pack
 * handler passes a product id and an amount that must stay paired. buyCoins writes only after the
 * store reports payment.
 */
package com.miroren.knowledge;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.widget.Toast;

import store.AppStore;

/**
 * Hosts every screen in one container. The game screen opens first, with no "level" argument, so
 * the saved level is played.
 */
public class MainActivity extends FragmentActivity implements OnReplaceFragment {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Only on first creation. On recreation the fragment manager restores the container's
        // screen itself, and adding again would stack a second GameLayout.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.container, new GameLayout()).commit();
        }
    }

    /**
     * The change goes on the back stack, so popBackStack returns to the screen before.
     */
    @Override
    public void replaceCurrentFragment(Fragment fragment) {
        // commit() only schedules the swap, so the new screen is in place after the main looper
        // runs, which is why the tests idle.
        getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).addToBackStack(null).commit();
    }

    public void on350BuyButtonClicked() {
        buyCoins("coins_350", 350);
    }

    public void on750BuyButtonClicked() {
        buyCoins("coins_750", 750);
    }

    public void on2000BuyButtonClicked() {
        buyCoins("coins_2000", 2000);
    }

    public void on4500BuyButtonClicked() {
        buyCoins("coins_4500", 4500);
    }

    public void on50000BuyButtonClicked() {
        buyCoins("coins_50000", 50000);
    }

    /**
     * The coins are added only when the store answers that the product was paid for.
     */
    void buyCoins(String productId, int amount) {
        // Nothing is written on an unpaid answer, so a failed or cancelled purchase leaves the
        // balance as it was.
        if (AppStore.purchase(productId)) {
            SharedPrefs sharedPrefs = new SharedPrefs(this);
            // Read-modify-write on the saved balance. Example: 30 saved plus the 350 pack stores
            // 380, and the toast reads "Coins: 380".
            sharedPrefs.setCoins(sharedPrefs.getCoins() + amount);
            Toast.makeText(this, "Coins: " + sharedPrefs.getCoins(), Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(this, "Purchase not completed", Toast.LENGTH_SHORT).show();
        }
    }
}
