/*
 * Stores and reads ad unit ids for two ad networks in one private SharedPreferences file. Each
 * setter writes a single string under a fixed key and applies it at once. The matching getter
 * reads that same key back and returns an empty string when nothing was stored. Each key literal
 * appears in both its setter and its getter, so both must change together.
 */
package com.britetra.brandzmate.Models;

import android.content.Context;
import android.content.SharedPreferences;

public class AdPrefs {
    SharedPreferences sharedPreferences;
    /**
     * One editor is created in the constructor and reused by every setter.
     */
    SharedPreferences.Editor editor;

    public AdPrefs(Context context) {
        sharedPreferences = context.getSharedPreferences("FaizanAdPrefs", Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
    }

    public void setFacebookNative(String id) {
        editor.putString("facebookNative", id);
        // apply() updates the in-memory preferences at once and writes to disk in the background,
        // so a getter called right after sees the new value.
        editor.apply();
    }

    public void setFacebookBanner(String id) {
        editor.putString("facebookBanner", id);
        editor.apply();
    }

    public void setFacebookInterstitial(String id) {
        editor.putString("facebookInterstitial", id);
        editor.apply();
    }

    public void setAdmobNative(String id) {
        editor.putString("admobNative", id);
        editor.apply();
    }

    public void setAdmobBanner(String id) {
        editor.putString("admobBanner", id);
        editor.apply();
    }

    public void setAdmobInterstitial(String id) {
        editor.putString("admobInterstitial", id);
        editor.apply();
    }

    public void setAdmobAppOpen(String id) {
        editor.putString("admobAppOpen", id);
        editor.apply();
    }

    public String getFacebookNative() {
        // The empty-string default is also what callers get before any id has been saved.
        return sharedPreferences.getString("facebookNative", "");
    }

    public String getFacebookBanner() {
        return sharedPreferences.getString("facebookBanner", "");
    }

    public String getFacebookInterstitial() {
        return sharedPreferences.getString("facebookInterstitial", "");
    }

    public String getAdmobNative() {
        return sharedPreferences.getString("admobNative", "");
    }

    public String getAdmobBanner() {
        return sharedPreferences.getString("admobBanner", "");
    }

    public String getAdmobInterstitial() {
        return sharedPreferences.getString("admobInterstitial", "");
    }

    public String getAdmobAppOpen() {
        return sharedPreferences.getString("admobAppOpen", "");
    }
}
