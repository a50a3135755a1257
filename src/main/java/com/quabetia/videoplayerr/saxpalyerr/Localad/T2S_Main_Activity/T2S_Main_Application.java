package com.quabetia.videoplayerr.saxpalyerr.Localad.T2S_Main_Activity;

import android.app.Application;

import com.admanager.local.app.ads.model.AdConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * The manifest's Application. The splash appends every AdConfig of the ad service's reply to
 * adConfigList, and later screens read entry 0.
 */
public class T2S_Main_Application extends Application {

    public static final List<AdConfig> adConfigList = new ArrayList<>();
}
