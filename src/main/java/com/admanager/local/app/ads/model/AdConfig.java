/*
 * Plain holder of the string settings in one ad-service entry: ad unit and placement IDs, plus
 * switches such as "on", "off", "admob" or "fb" that decide which ads load.
 */
package com.admanager.local.app.ads.model;

/**
 * One entry of the ad service's reply, as T2S_Splash fills it.
 */
public class AdConfig {
    public String admobAppId;
    public String admobInterId;
    public String admobSplashInterId;
    public String admobNativeId;
    public String adCheckBanner;
    public String adCheckNative;
    public String adCheckTaptostartOnoff;
    public String adCheckSplash;
    public String adCheckGetstarted;
    public String adTaptoStart;
    public String adAdwvExtSave;
    public String adFolderAdapter;
    public String adVideoAdapter;
    public String adPrivacyPolicy;
    public String adMoreApp;
    public String adPlacementIDinter;
    public String adPlacementIDnative;
    /**
     * A separate field from adPlacementIDnative; only the letter case differs.
     */
    public String adPlacementIDNative;
    public String gamezop_url;
    public String gamezop_check;
}
