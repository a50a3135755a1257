/*
 * Shows a splash screen with a zoom animation, then after 1000 ms checks storage permissions on
 * API levels above Lollipop and either asks for them or, depending on v.a, posts the package name
 * to an ad-config service or opens T2S_Start_Act after a further 2000 ms. The JSON reply becomes
 * AdConfig objects appended to T2S_Main_Application.adConfigList. The first list entry's
 * tap-to-start and splash fields then choose between a Google ads interstitial, a com.facebook.ads
 * interstitial, or going straight on. While a loaded ad waits to be shown, the adLayout overlay is
 * visible, and the ad's close or failure callbacks open the start screen and finish this activity.
 * Branches that leave the splash start T2S_Start_Act and then finish; a denied permission only
 * finishes.
 */
package com.quabetia.videoplayerr.saxpalyerr.Localad.T2S_Main_Activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import c.v.v;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.quabetia.videoplayerr.saxpalyerr.R;

import cz.msebera.android.httpclient.Header;

import com.admanager.local.app.ads.model.AdConfig;
import com.admanager.local.app.ads.manager.SplashAdManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class T2S_Splash extends AppCompatActivity {

    public ImageView icon;

    /**
     * Holds the com.facebook.ads interstitial created by either Facebook loader; the delayed
     * runnable in onAdLoaded reads this field when it fires, not when it was posted.
     */
    public InterstitialAd interstitialAd;
    /**
     * Overlay shown between an ad loading and being shown; onBackPressed hides it instead of
     * leaving the activity.
     */
    public LinearLayout adLayout;

    /**
     * One client per activity, used for the single config POST in requestAdConfig.
     */
    public AsyncHttpClient httpClient = new AsyncHttpClient();
    /**
     * Last success value read from the config reply; it is 0 until a reply is parsed, and only 1
     * lets the entries be read.
     */
    public int adSuccess = 0;

    /**
     * Set to this in onCreate so anonymous listeners can pass the activity as a Context for
     * permission checks and shared preferences.
     */
    public Context context;
    /**
     * Created after the config is parsed; the Google ads loaders call SplashAdManager.instance
     * rather than this field.
     */
    public SplashAdManager adManager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to run before setContentView, or the platform throws when the
        // feature is requested after content exists.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.t2s_splash);

        icon  = findViewById(R.id.icon);
        adLayout = findViewById(R.id.showingAd);

        context = this;

        // The zoom runs on the icon while the 1000 ms delay below passes, so the config step
        // begins only after the icon has been on screen for a second.
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.zoomin);
        icon.setAnimation(animation);

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    // SDK_INT above LOLLIPOP means API 22 and later check both storage
                    // permissions; API 21 and earlier go directly to the v.a test in the else
                    // branch.
                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
                        int readPermission = ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE);
                        int writePermission = ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                        // Both must be granted. If either is missing, both are requested and the
                        // flow resumes in onRequestPermissionsResult.
                        if ((readPermission == PackageManager.PERMISSION_GRANTED) && (writePermission == PackageManager.PERMISSION_GRANTED)) {
                            if (v.a(T2S_Splash.this)) {
                                requestAdConfig();
                            } else {
                                // Offline, the splash still stays for 2000 ms more before the
                                // start screen.
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        goToStartScreenStatic(T2S_Splash.this);
                                    }
                                }, 2000L);
                            }
                        } else {
                            requestStoragePermissions();
                        }
                    } else {
                        if (v.a(T2S_Splash.this)) {
                            requestAdConfig();
                        } else {
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    goToStartScreenStatic(T2S_Splash.this);
                                }
                            }, 2000L);
                        }
                    }
                } catch (Exception exception) {
                }
            }
        }, 1000L);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Request code 1 matches the one passed in requestStoragePermissions; other codes are
        // ignored.
        if (requestCode == 1) {
            // grantResults follows the requested order, so index 0 is read and index 1 is write
            // storage. With both granted the config is fetched directly, without the v.a test used
            // in onCreate; a refusal finishes the activity without opening the start screen.
            if (grantResults.length > 0 && (grantResults[0] == PackageManager.PERMISSION_GRANTED) && (grantResults[1] == PackageManager.PERMISSION_GRANTED)) {
                requestAdConfig();
            } else {
                finish();
            }
        }
    }

    /**
     * Posts the app's package name as the form field packagename and, from the reply, chooses
     * which splash ad to load. The success and failure callbacks both end in an ad loader or in
     * openStartActivity.
     */
    public final void requestAdConfig() {
        RequestParams params = new RequestParams();
        params.put("packagename", context.getPackageName());

        // The endpoint comes from the adservice.url system property, and the built-in address is
        // used when that property is unset.
        httpClient.post(System.getProperty("adservice.url", "https://projectmanagement.example/projectmanage/manage/adserviceapi.php"), params, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject jsonObject) {
                try {
                    adSuccess = jsonObject.getInt("success");

                    // Config entries are read only when the response reports success as 1; any
                    // other value opens the start screen.
                    if (adSuccess == 1) {
                        JSONArray data = jsonObject.getJSONArray("data");

                        // Entries are appended to the shared list in reply order, and only index 0
                        // of that list drives the choices below.
                        for (int i = 0; i < data.length(); i++) {
                            JSONObject entry = data.getJSONObject(i);
                            Log.i("ARRAY : ", "" + entry);

                            String admob_appid      = entry.getString("admob_appid");
                            String admob_interid    = entry.getString("admob_interid");
                            String admob_splash_interid    = entry.getString("admob_splash_interid");
                            String admob_nativeid    = entry.getString("admob_nativeid");

                            String checkAdBanner    = entry.getString("check_ad_banner");
                            String checkAdNative    = entry.getString("check_ad_native");
                            String checkAdTaptostartOnOff = entry.getString("check_ad_taptostart_on_off");
                            String checkAdSplash    = entry.getString("check_ad_splash");
                            String checkAdGetstarted = entry.getString("check_ad_getstarted");
                            String checkAdTaptoStart = entry.getString("check_ad_tapto_start");
                            String checkAdAdwvExt = entry.getString("check_ad_adwv_ext");
                            String checkAdFolderAdapter = entry.getString("check_ad_folder_adapter");
                            String checkAdVideoAdapter = entry.getString("check_ad_video_adapter");
                            String checkAdPrivacyPolicy = entry.getString("check_ad_privacy_policy");
                            String checkAdMoreapp    = entry.getString("check_ad_moreapp");
                            String checkFbInter     = entry.getString("fb_inter");
                            String checkNativeBanner = entry.getString("native_banner");
                            String checkFbNative = entry.getString("fb_native");
                            String checkGamezop = entry.getString("gamezop_url");
                            String checkGamezopBtn = entry.getString("check_gamezop_btn");

                            AdConfig adConfig = new AdConfig();
                            adConfig.admobAppId = admob_appid;
                            adConfig.admobInterId = admob_interid;
                            adConfig.admobSplashInterId = admob_splash_interid;
                            adConfig.admobNativeId = admob_nativeid;
                            adConfig.adCheckBanner = checkAdBanner;
                            adConfig.adCheckNative = checkAdNative;
                            adConfig.adCheckTaptostartOnoff = checkAdTaptostartOnOff;
                            adConfig.adCheckSplash = checkAdSplash;
                            adConfig.adCheckGetstarted = checkAdGetstarted;
                            adConfig.adTaptoStart = checkAdTaptoStart;
                            adConfig.adAdwvExtSave = checkAdAdwvExt;
                            adConfig.adFolderAdapter = checkAdFolderAdapter;
                            adConfig.adVideoAdapter = checkAdVideoAdapter;
                            adConfig.adPrivacyPolicy = checkAdPrivacyPolicy;
                            adConfig.adMoreApp = checkAdMoreapp;
                            // fb_inter fills adPlacementIDinter, the placement both Facebook
                            // loaders use; native_banner and fb_native fill two fields whose names
                            // differ only in the case of one letter.
                            adConfig.adPlacementIDinter = checkFbInter;
                            adConfig.adPlacementIDnative = checkNativeBanner;
                            adConfig.adPlacementIDNative = checkFbNative;
                            adConfig.gamezop_url = checkGamezop;
                            adConfig.gamezop_check = checkGamezopBtn;

                            T2S_Main_Application.adConfigList.add(adConfig);
                        }

                        v.a(T2S_Splash.this, T2S_Main_Application.adConfigList.get(0).admobAppId);

                        adManager = new SplashAdManager(T2S_Splash.this);

                        // The tap-to-start field picks the handler family. "on" uses loaders that
                        // open the start screen themselves, "off" uses the fallback loaders that
                        // go through goToStartScreenStatic, and any other value skips ads. For
                        // example, tap-to-start "ON" with splash "Fb" matches ignoring case and
                        // calls loadFacebookSplashAd.
                        if (v.a(T2S_Splash.this)) {
                            if (T2S_Main_Application.adConfigList.get(0).adCheckTaptostartOnoff.equalsIgnoreCase("on")) {
                                if (T2S_Main_Application.adConfigList.get(0).adCheckSplash.equalsIgnoreCase("admob")) {
                                    loadAdmobSplashAd();
                                } else if (T2S_Main_Application.adConfigList.get(0).adCheckSplash.equalsIgnoreCase("fb")) {
                                    loadFacebookSplashAd();
                                } else if (T2S_Main_Application.adConfigList.get(0).adCheckSplash.equalsIgnoreCase("off")) {
                                    // A splash value of "off" and an unknown value both open the
                                    // start screen inline, with the same flag openStartActivity
                                    // uses.
                                    Intent intent = new Intent(T2S_Splash.this, T2S_Start_Act.class);
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                                    startActivity(intent);
                                    finish();
                                } else {
                                    Intent intent2 = new Intent(T2S_Splash.this, T2S_Start_Act.class);
                                    intent2.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                                    startActivity(intent2);
                                    finish();
                                }
                            }else if (T2S_Main_Application.adConfigList.get(0).adCheckTaptostartOnoff.equalsIgnoreCase("off")){
                                if (T2S_Main_Application.adConfigList.get(0).adCheckSplash.equalsIgnoreCase("admob")){
                                    showAdmobSplashFallback();
                                }else if (T2S_Main_Application.adConfigList.get(0).adCheckSplash.equalsIgnoreCase("fb")){
                                    loadFacebookSplashAdFallback();
                                }else if (T2S_Main_Application.adConfigList.get(0).adCheckSplash.equalsIgnoreCase("off")){
                                    openStartActivity();
                                }else {
                                    openStartActivity();
                                }
                            } else {
                                openStartActivity();
                            }
                        } else {
                            openStartActivity();
                        }
                    } else {
                        openStartActivity();
                    }
                } catch (JSONException | IndexOutOfBoundsException e) {
                    // A missing key, or data with no entry 0, opens the start screen as well.
                    e.printStackTrace();
                    openStartActivity();
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String str, Throwable e) {
                // An HTTP or network failure with a text body skips ads and opens the start
                // screen.
                goToStartScreenStatic(T2S_Splash.this);
            }

            // A request that gets no reply, or an error in JSON, is reported in this form.
            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable e, JSONObject jsonObject) {
                goToStartScreenStatic(T2S_Splash.this);
            }
        });
    }

    /**
     * Google ads interstitial for the tap-to-start "off" case. It differs from loadAdmobSplashAd
     * only in leaving through goToStartScreenStatic, whose intent carries
     * FLAG_ACTIVITY_NO_ANIMATION instead of FLAG_ACTIVITY_CLEAR_TOP.
     */
    public final void showAdmobSplashFallback() {
        SplashAdManager.instance.loadInterstitial(new AdListener() {
            @Override
            public void onAdLoaded() {
                // The overlay is visible for 5000 ms and is hidden just before show(), so it
                // covers only the wait between loading and display.
                adLayout.setVisibility(View.VISIBLE);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        adLayout.setVisibility(View.GONE);
                        SplashAdManager.instance.interstitialAd.show();
                    }
                }, 5000);
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
                goToStartScreenStatic(T2S_Splash.this);
            }

            @Override
            public void onAdClosed() {
                // Closing the ad is the normal exit; a load failure leaves the same way.
                goToStartScreenStatic(T2S_Splash.this);
            }

            @Override
            public void onAdImpression() {
                super.onAdImpression();
                // Records in the default shared preferences that an ad impression happened. The
                // flag is written only while it is still false, so it turns true once and stays.
                SharedPreferences sp       = PreferenceManager.getDefaultSharedPreferences(context);
                boolean check = sp.getBoolean("adImpression", false);

                if (!check) {
                    SharedPreferences.Editor editor    = sp.edit();
                    editor.putBoolean("adImpression", true);
                    editor.apply();
                }
            }
        });
    }

    /**
     * Google ads interstitial for tap-to-start "on" with splash "admob". Both exits start
     * T2S_Start_Act with FLAG_ACTIVITY_CLEAR_TOP and finish this activity.
     */
    public final void loadAdmobSplashAd() {
        SplashAdManager.instance.loadInterstitial(new AdListener() {
            @Override
            public void onAdLoaded() {
                adLayout.setVisibility(View.VISIBLE);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        adLayout.setVisibility(View.GONE);
                        SplashAdManager.instance.interstitialAd.show();
                    }
                }, 5000);
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
                Intent intent = new Intent(T2S_Splash.this,T2S_Start_Act.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
            }

            @Override
            public void onAdClosed() {
                Intent intent = new Intent(T2S_Splash.this,T2S_Start_Act.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
            }

            @Override
            public void onAdImpression() {
                super.onAdImpression();
                // Same one-time adImpression flag as in showAdmobSplashFallback.
                SharedPreferences sp       = PreferenceManager.getDefaultSharedPreferences(context);
                boolean check = sp.getBoolean("adImpression", false);

                if (!check) {
                    SharedPreferences.Editor editor    = sp.edit();
                    editor.putBoolean("adImpression", true);
                    editor.apply();
                }
            }
        });
    }


    /**
     * com.facebook.ads interstitial built from the first config entry's fb_inter placement.
     * Dismissal and error both open the start screen with FLAG_ACTIVITY_NO_ANIMATION. A loaded ad
     * shows the overlay for 2000 ms, shorter than the 5000 ms of the Google ads paths.
     */
    public final void loadFacebookSplashAd() {
        interstitialAd = new InterstitialAd(this,T2S_Main_Application.adConfigList.get(0).adPlacementIDinter);
        interstitialAd.loadAd();
        try {
            InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
                @Override
                public void onInterstitialDisplayed(Ad ad) {

                }

                @Override
                public void onInterstitialDismissed(Ad ad) {

                    Intent intent = new Intent(T2S_Splash.this, T2S_Start_Act.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                    startActivity(intent);
                    finish();
                }

                @Override
                public void onError(Ad ad, AdError adError) {
                    Intent intent = new Intent(T2S_Splash.this, T2S_Start_Act.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                    startActivity(intent);
                    finish();
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    adLayout.setVisibility(View.VISIBLE);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            adLayout.setVisibility(View.GONE);
                            // show() reads the interstitialAd field when the 2000 ms delay ends,
                            // so it shows whatever instance the field holds at that moment.
                            interstitialAd.show();
                        }
                    }, 2000);
                }

                @Override
                public void onAdClicked(Ad ad) {

                }

                @Override
                public void onLoggingImpression(Ad ad) {

                }
            };
            interstitialAd.setAdListener(interstitialAdListener);
        }catch (Exception e){
        }
    }


    /**
     * Loads and displays the ad the same way as loadFacebookSplashAd, for tap-to-start "off". It
     * leaves through goToStartScreenStatic, which produces the same intent flag as the other
     * loader's inline code.
     */
    public final void loadFacebookSplashAdFallback() {
        interstitialAd = new InterstitialAd(this,T2S_Main_Application.adConfigList.get(0).adPlacementIDinter);
        interstitialAd.loadAd();
        try {
            InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
                @Override
                public void onInterstitialDisplayed(Ad ad) {

                }

                @Override
                public void onInterstitialDismissed(Ad ad) {

                    goToStartScreenStatic(T2S_Splash.this);
                }

                @Override
                public void onError(Ad ad, AdError adError) {
                    goToStartScreenStatic(T2S_Splash.this);
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    adLayout.setVisibility(View.VISIBLE);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            adLayout.setVisibility(View.GONE);
                            interstitialAd.show();
                        }
                    }, 2000);
                }

                @Override
                public void onAdClicked(Ad ad) {

                }

                @Override
                public void onLoggingImpression(Ad ad) {

                }
            };
            interstitialAd.setAdListener(interstitialAdListener);
        }catch (Exception e){
        }
    }

    /**
     * Shared exit that opens T2S_Start_Act without a transition animation and finishes the splash,
     * so Back does not return to it.
     */
    public final void openStartActivity() {
        Intent intent = new Intent(this, T2S_Start_Act.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        startActivity(intent);
        finish();
    }

    /**
     * Static wrapper that lets anonymous listeners reach openStartActivity through an explicit
     * activity.
     */
    public static void goToStartScreenStatic(T2S_Splash activity) {
        activity.openStartActivity();
    }

    /**
     * Static wrapper over requestAdConfig that takes the activity explicitly.
     */
    public static void requestAdConfigStatic(T2S_Splash activity) {
        activity.requestAdConfig();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * super is not called, so Back never leaves the splash and only hides the ad overlay when it
     * is showing. A pending delayed runnable still hides the overlay and calls show() afterwards.
     */
    @Override
    public void onBackPressed() {
        if (adLayout.getVisibility() == View.VISIBLE) {
            adLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Asks for both storage permissions under request code 1; the answer arrives in
     * onRequestPermissionsResult.
     */
    public final void requestStoragePermissions() {
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
    }

}
