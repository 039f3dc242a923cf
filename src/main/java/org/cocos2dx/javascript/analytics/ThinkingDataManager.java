/*
 * Starts the ThinkingData SDK and relays JSON commands to it through one shared instance. init
 * picks a receiver URL from the device country, sets debug or normal mode, adds region super
 * properties, turns on auto-tracking, sends a first-device event and records the device id through
 * logThinkingData. logThinkingData then dispatches each command by its "type" to track,
 * super-property, login or user-property calls.
 */
package org.cocos2dx.javascript.analytics;

import android.app.Activity;

import c.d.a.a.b_2;

import cn.thinkingdata.android.TDConfig;
import cn.thinkingdata.android.TDFirstEvent;
import cn.thinkingdata.android.ThinkingAnalyticsSDK;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.cocos2dx.javascript.R;
import org.json.JSONException;
import org.json.JSONObject;

public class ThinkingDataManager {
    public static ThinkingDataManager instance = new ThinkingDataManager();

    private Activity _client;
    /**
     * Only init sets this; firstDeviceAdd and logThinkingData depend on it.
     */
    private ThinkingAnalyticsSDK ThinkingInstance;
    private String TA_APP_ID;
    private String TA_SERVER_URL;
    /**
     * This is held in memory only: setTDADClickData stores it and getTDADClickData returns it.
     */
    private String ADClickData;

    public void enableAutoTrack() {
        List<ThinkingAnalyticsSDK.AutoTrackEventType> eventTypeList = new ArrayList<>();
        eventTypeList.add(ThinkingAnalyticsSDK.AutoTrackEventType.APP_INSTALL);      // 支持 APP 安装
        eventTypeList.add(ThinkingAnalyticsSDK.AutoTrackEventType.APP_START);        // 支持 APP 启动、退出
        eventTypeList.add(ThinkingAnalyticsSDK.AutoTrackEventType.APP_END);
        eventTypeList.add(ThinkingAnalyticsSDK.AutoTrackEventType.APP_CRASH);
        // Reads _client and TA_APP_ID, so it works only after init has set them, which is why init
        // calls it after building the config.
        ThinkingAnalyticsSDK ta = ThinkingAnalyticsSDK.sharedInstance(_client, TA_APP_ID);
        ta.enableAutoTrack(eventTypeList);
    }

    public void firstDeviceAdd(){
        String guid=ThinkingInstance.getDeviceId();
        JSONObject propertiesObject = new JSONObject();
        try {
            // A JSONException here only leaves properties incomplete; the event is still tracked
            // with the device id as its first-check id.
            propertiesObject.put("first_check_id", guid);
            propertiesObject.put("device_id", guid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        TDFirstEvent firstEvent=new TDFirstEvent("first_device_add", propertiesObject);
        firstEvent.setFirstCheckId(guid);
        ThinkingInstance.track(firstEvent);
    }

    public String getTDADClickData(){
        return this.ADClickData;
    }

    public ThinkingDataManager init(Activity client, Boolean isDebug) {
        _client = client;
        b_2.a("ThinkingData init");

        ThinkingAnalyticsSDK.enableTrackLog(true);

        // Every listed country maps to "SG", and unlisted ones default to "SG" below. So the
        // cluster is "SG" for every device and only ta_local_region varies.
        final Map<String, String> localRegion2ClusterRegionMap = new HashMap<String, String>() {{
            put("IN", "SG");
            put("RU", "SG");
            put("IE", "SG");
            put("EE", "SG");
            put("AT", "SG");
            put("BG", "SG");
            put("BE", "SG");
            put("PL", "SG");
            put("DK", "SG");
            put("DE", "SG");
            put("FR", "SG");
            put("FI", "SG");
            put("NL", "SG");
            put("CZ", "SG");
            put("HR", "SG");
            put("LV", "SG");
            put("LT", "SG");
            put("RO", "SG");
            put("LU", "SG");
            put("MT", "SG");
            put("PT", "SG");
            put("SE", "SG");
            put("CY", "SG");
            put("SK", "SG");
            put("SI", "SG");
            put("HU", "SG");
            put("ES", "SG");
            put("GR", "SG");
            put("IT", "SG");
            put("GB", "SG");
        }};

        final Map<String, String> clusterRegionToUrlMap = new HashMap<String, String>() {{
            put("SG", "https://ta-receiver-sgp.example");
        }};

        // 获取 ISO 3166 区域
        String localRegion = Locale.getDefault().getCountry();
        String clusterRegion = localRegion2ClusterRegionMap.get(localRegion);
        // getCountry can be empty or unlisted; either way the lookup returns null and the default
        // applies.
        if (clusterRegion == null) {
            clusterRegion = "SG";
        }
        // The URL map has only the "SG" key, which is the only cluster the code above can produce.
        TA_SERVER_URL = clusterRegionToUrlMap.get(clusterRegion);

        TA_APP_ID = client.getString(R.string.thinking_data_app_id);
        TDConfig config = TDConfig.getInstance(_client, TA_APP_ID, TA_SERVER_URL);
        // isDebug is a boxed Boolean, so passing null throws when it is unboxed here.
        if (isDebug) {
            config.setMode(TDConfig.ModeEnum.DEBUG);
        } else {
            config.setMode(TDConfig.ModeEnum.NORMAL);
        }
        ThinkingInstance = ThinkingAnalyticsSDK.sharedInstance(config);
        JSONObject properties = new JSONObject();
        try {
            properties.put("ta_local_region", localRegion);
            properties.put("ta_cluster_region", clusterRegion);
            ThinkingInstance.setSuperProperties(properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        enableAutoTrack();
        ThinkingDataManager.instance.firstDeviceAdd();
        // JSONObject.quote escapes the device id into a JSON string literal. key is empty but must
        // be present, because logThinkingData reads it with getString for every type.
        String str = "{\"type\":\"setSP\", \"key\":\"\", \"data\":{\"device_id\":" + JSONObject.quote(ThinkingInstance.getDeviceId()) + "}}";
        ThinkingDataManager.instance.logThinkingData(str);
        str = "{\"type\":\"user_setOnce\", \"key\":\"\", \"data\":{\"device_id\":" + JSONObject.quote(ThinkingInstance.getDeviceId()) + "}}";
        ThinkingDataManager.instance.logThinkingData(str);
        return this;
    }

    public void setTDADClickData(String adClickData){
        this.ADClickData=adClickData;
    }

    /**
     * Expects {"type", "key", "data"}. "track" sends data as an event named key; "setSP",
     * "user_set" and "user_setOnce" pass data as an object; "login" reads data as a string. An
     * unknown type does nothing, and any parse or SDK error is caught here and not rethrown.
     */
    public void logThinkingData(String str) {
        b_2.a("Thinking Data Event：" + str);
        try {
            JSONObject jo = new JSONObject(str);
            String type = jo.getString("type");
            String key = jo.getString("key");
            if (type.equals("track")) {
                JSONObject data = jo.getJSONObject("data");
                ThinkingInstance.track(key, data);
            } else if (type.equals("setSP")) {
                JSONObject data = jo.getJSONObject("data");
                ThinkingInstance.setSuperProperties(data);
            } else if (type.equals("login")) {
                String data = jo.getString("data");
                ThinkingInstance.login(data);
            } else if (type.equals("user_set")) {
                JSONObject data = jo.getJSONObject("data");
                ThinkingInstance.user_set(data);
            } else if (type.equals("user_setOnce")) {
                JSONObject data = jo.getJSONObject("data");
                ThinkingInstance.user_setOnce(data);
            }
        } catch (Exception e) {
            b_2.a("Thinking Event Error:" + e.toString());
        }
    }
}
