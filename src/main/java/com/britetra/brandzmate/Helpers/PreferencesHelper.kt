/*
 * Stores and reads ad on/off switches, ad unit strings and an Admob flag in the app's default
 * SharedPreferences, with one getter and setter per key. Nothing is cached: every method looks up
 * the default preferences from the held context on each call, so all instances in the process
 * share the same values. Setters use apply(), which updates the in-memory copy at once and writes
 * to disk in the background, so a read right after a write already sees the new value.
 */
package com.britetra.brandzmate.Helpers

import android.content.Context
import android.preference.PreferenceManager

/**
 * The context is kept only so each call can resolve the default preferences from it.
 */
class PreferencesHelper(var context: Context) {
    /**
     * All four display switches default to false, so each placement stays off until its setter has
     * stored true.
     */
    fun shouldShowHomeAd(): Boolean {
        return PreferenceManager.getDefaultSharedPreferences(context)
            .getBoolean("show_home_ad",false)
    }
    fun shouldShowSportsAd(): Boolean {
        return PreferenceManager.getDefaultSharedPreferences(context)
            .getBoolean("show_sports_ad",false)
    }
    fun shouldShowPlayerAd(): Boolean {
        return PreferenceManager.getDefaultSharedPreferences(context)
            .getBoolean("show_player_ad",false)
    }
    fun shouldShowPlayerInterstitial(): Boolean {
        return PreferenceManager.getDefaultSharedPreferences(context)
            .getBoolean("show_interstitial",false)
    }
    /**
     * Each setter writes the same key that its matching getter reads, for example show_home_ad
     * here and in shouldShowHomeAd.
     */
    fun setShouldShowHomeAd(flag: Boolean){
        PreferenceManager.getDefaultSharedPreferences(context).edit()
            .putBoolean("show_home_ad",flag).apply()
    }
    fun setShouldShowSportsAd(flag: Boolean){
        PreferenceManager.getDefaultSharedPreferences(context).edit()
            .putBoolean("show_sports_ad",flag).apply()
    }
    fun setShouldShowPlayerAd(flag: Boolean){
        PreferenceManager.getDefaultSharedPreferences(context).edit()
            .putBoolean("show_player_ad",flag).apply()
    }
    fun setShouldShowPlayerInterstitial(flag: Boolean){
        PreferenceManager.getDefaultSharedPreferences(context).edit()
            .putBoolean("show_interstitial",flag).apply()
    }
    /**
     * The unit setters store the string unchanged, and an empty string is saved as a real value.
     */
    fun setHomeAdUnit(unit: String){
        PreferenceManager.getDefaultSharedPreferences(context).edit()
            .putString("home_ad_unit",unit).apply()
    }
    fun setSportAdUnit(unit: String){
        PreferenceManager.getDefaultSharedPreferences(context).edit()
            .putString("sports_ad_unit",unit).apply()
    }
    fun setPlayerAdUnit(unit: String){
        PreferenceManager.getDefaultSharedPreferences(context).edit()
            .putString("player_ad_unit",unit).apply()
    }
    fun setBannerAdUnit(unit: String){
        PreferenceManager.getDefaultSharedPreferences(context).edit()
            .putString("banner_ad_unit",unit).apply()
    }

    fun setInterstitialAdUnit(unit: String){
        PreferenceManager.getDefaultSharedPreferences(context).edit()
            .putString("interstitial_ad_unit",unit).apply()
    }
    /**
     * The alternate interstitial unit uses its own key, separate from the main interstitial key,
     * so the two can hold different units.
     */
    fun setAltInterstitialAdUnit(unit: String){
        PreferenceManager.getDefaultSharedPreferences(context).edit()
            .putString("interstitial_ad_unit1",unit).apply()
    }

    /**
     * An unset key returns the four-letter text "null", not a Kotlin null, so a caller checking
     * for a missing unit must compare against that text.
     */
    fun getHomeAdUnit(): String? {
        return PreferenceManager.getDefaultSharedPreferences(context)
            .getString("home_ad_unit","null")
    }
    fun getSportAdUnit(): String? {
        return PreferenceManager.getDefaultSharedPreferences(context)
            .getString("sports_ad_unit","null")
    }
    fun getPlayerAdUnit(): String? {
        return PreferenceManager.getDefaultSharedPreferences(context)
            .getString("player_ad_unit","null")
    }
    fun getBannerAdUnit(): String? {
        return PreferenceManager.getDefaultSharedPreferences(context)
            .getString("banner_ad_unit","null")
    }

    fun getInterstitialUnit(): String? {
        return PreferenceManager.getDefaultSharedPreferences(context)
            .getString("interstitial_ad_unit","null")
    }
    fun getAltInterstitialUnit(): String? {
        return PreferenceManager.getDefaultSharedPreferences(context)
            .getString("interstitial_ad_unit1","null")
    }

    /**
     * Defaults to false when the flag has never been written.
     */
    fun isAdmob(): Boolean {
        return PreferenceManager.getDefaultSharedPreferences(context)
            .getBoolean("isAdmob",false)
    }
    fun setAdmob(flag: Boolean){
        PreferenceManager.getDefaultSharedPreferences(context).edit()
            .putBoolean("isAdmob",flag).apply()
    }
}
