/*
 * Wraps the private "credentials" preferences file that holds coins, level number and the sound
 * flag. Each setter mirrors its value in a public field and commits synchronously. Each getter
 * reads storage rather than the field, falling back to 1 for level, 30 for coins and true for
 * sound. Instances created in different fragments therefore see each other's writes.
 */
package com.miroren.knowledge;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPrefs {
    public static final String PREFS = "credentials";
    public static final String PrefCoins = "coins";
    public static final String PrefLevel = "levelNo";
    public SharedPreferences sharedPreferences;
    public int level;
    public int coins;
    public boolean sound;
    SharedPreferences.Editor editor;

    public SharedPrefs(Context context) {
        sharedPreferences = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);

    }

    public void setLevel(int level) {
        this.level = level;
        editor = sharedPreferences.edit();
        editor.putInt(PrefLevel, level);
        editor.commit();
    }

    public void setCoins(int coins) {
        this.coins = coins;
        editor = sharedPreferences.edit();
        editor.putInt(PrefCoins, coins);
        editor.commit();
    }

    public int getLevel() {
        return sharedPreferences.getInt(PrefLevel, 1);
    }

    public int getCoins() {
        return sharedPreferences.getInt(PrefCoins, 30);
    }

    public void setSound(boolean sound) {
        this.sound = sound;
        editor = sharedPreferences.edit();
        editor.putBoolean("sound", sound);
        editor.commit();
    }

    public boolean getSound(){
        return sharedPreferences.getBoolean("sound", true);
    }
}
