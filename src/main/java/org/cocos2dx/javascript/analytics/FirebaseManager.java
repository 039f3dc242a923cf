/*
 * Keeps analytics state in one shared instance. init must come first: it stores the Activity,
 * opens the "appSetting" preferences and gets the analytics object that the other methods use,
 * then rebuilds the stored login record. That record yields the four userLoginData strings that
 * logEvent, logEventSpecial and sendLog add, together with uid, to each bundle they pass on. The
 * class also builds "ad_impression" bundles from ironSource and AppLovin revenue callbacks, and
 * offers synchronous POST helpers and preference getters and setters.
 */
package org.cocos2dx.javascript.analytics;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdRevenueListener;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.g;
import com.ironsource.mediationsdk.impressionData.ImpressionData;
import com.ironsource.mediationsdk.impressionData.ImpressionDataListener;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.SecureRandom;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;

import org.cocos2dx.javascript.R;
import org.cocos2dx.javascript.util.Utils;
import org.json.JSONException;
import org.json.JSONObject;

public class FirebaseManager implements ImpressionDataListener, MaxAdRevenueListener {
    public static FirebaseManager instance = new FirebaseManager();
    /**
     * This is a random id kept under the "uid" preference; 0 means none has been generated yet.
     */
    public static int uid = 0;

    private FirebaseAnalytics mFirebaseAnalytics;
    /**
     * initLoginData fills these with the first-open date, the first-open time of day, the number
     * of distinct days opened and the day bitmask as a decimal string. All of them are empty
     * before init.
     */
    private String[] userLoginData = {"", "", "", ""};
    private Activity _client;

    private SharedPreferences sharedPreferences;

    /**
     * The preference accessors need init to have set sharedPreferences; before that they throw
     * NullPointerException.
     */
    public int getInt(String key, int defValue) {
        return sharedPreferences.getInt(key, defValue);
    }

    public SharedPreferences getSharedPreferences() {
        return sharedPreferences;
    }

    public String getString(String key, String defValue) {
        return sharedPreferences.getString(key, defValue);
    }

    public void setUID(String uuid){
        setString("serverUID", uuid);
    }

    /**
     * Returns the field itself, so writes by a caller change what later bundles carry.
     */
    public String[] getUserLoginData() {
        return userLoginData;
    }

    /**
     * Sends param as a UTF-8 JSON POST body and returns the response body only on HTTP 200. Any
     * other status or an exception gives null, and an exception is also shown through tipDialog,
     * which needs init to have set _client.
     */
    public String httpRequest(String url, String param) {
        String result = null;
        HttpURLConnection con = null;
        try {
            URL obj = new URL(url);
            con = (HttpURLConnection) obj.openConnection();
            con.setRequestMethod("POST");
            con.setReadTimeout(5000);
            con.setInstanceFollowRedirects(true);//boolean - False - не следовать переадресации
            con.setUseCaches(false);//boolean - False - Не использовать кеширование.
            con.setDoOutput(true);
            con.setDoInput(true);
            //添加请求头
            con.setRequestProperty("Content-Type", "application/json;charset=UTF-8");
            con.connect();


            DataOutputStream out = new DataOutputStream(con.getOutputStream());
            // A null param throws here and ends in the catch block like any network error.
            out.write(param.getBytes("UTF-8"));
            out.flush();
            out.close();

            int responseCode = con.getResponseCode();
            if (responseCode == HttpURLConnection.HTTP_OK) {
                InputStream is = con.getInputStream();
                BufferedReader in = new BufferedReader(new InputStreamReader(is));
                String inputLine;
                StringBuffer response = new StringBuffer();

                // readLine drops line terminators, so a multi-line body comes back joined into one
                // line.
                while ((inputLine = in.readLine()) != null) {
                    response.append(inputLine);
                }
                is.close();
                in.close();
                result = response.toString();
            }
        } catch (Exception e) {
            tipDialog(e.toString());
            e.printStackTrace();
        } finally {
            if (con != null) {
                con.disconnect();
            }
        }
        return result;
    }

    /**
     * 在调用HttpsURLConnection对象之前，需要先执行下面一段代码
     * 创建SSLContext对象，并使用FsTrustManager实例作为参数
     *
     * @param url   路径
     * @param param 传入参数
     * @return json字符串
     */
    public String httpsRequest(String url, String param) {
        // Unlike httpRequest, a null param sends no body and there is no status check. An error
        // status makes getInputStream throw, which lands in the catch and returns null, and
        // exceptions are only printed.
        HttpsURLConnection con = null;
        try {
            // The connection uses a socket factory from a TLS context initialised with an
            // FsTrustManager.
            TrustManager[] tm = {new FsTrustManager()};
            SSLContext sslContext = SSLContext.getInstance("TLS");
            sslContext.init(null, tm, new SecureRandom());
            SSLSocketFactory ssf = sslContext.getSocketFactory();


            con = (HttpsURLConnection) new URL(url).openConnection();
            con.setSSLSocketFactory(ssf);
            con.setDoInput(true);
            con.setDoOutput(true);
            con.setUseCaches(false);
            con.setRequestMethod("POST");
            con.setRequestProperty("Content-Type", "application/json;charset=UTF-8");
            if (param != null) {
                OutputStream os = con.getOutputStream();
                os.write(param.getBytes("UTF-8"));
                os.close();
            }
            InputStream inputStream = con.getInputStream();
            InputStreamReader inputStreamReader = new InputStreamReader(inputStream, "utf-8");
            BufferedReader bfr = new BufferedReader(inputStreamReader);
            String line = "";
            StringBuffer result = new StringBuffer();
            while ((line = bfr.readLine()) != null) {
                result.append(line);
            }

            bfr.close();
            inputStreamReader.close();
            inputStream.close();
            return result.toString();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (con != null) {
                con.disconnect();
            }
        }
        return null;
    }

    private void firebaseDateBaseTest() {
        Bundle params = new Bundle();
        params.putDouble("value", 3.99);
        params.putString("currency", "USD");
        mFirebaseAnalytics.b("myTest", params);
    }

    /**
     * Posts to the UI thread because it can be called from whatever thread runs httpRequest. The
     * dialog cannot be cancelled and closes only from its ok button.
     */
    private void tipDialog(final String message) {
        _client.runOnUiThread(new Runnable() {
            public void run() {
                AlertDialog.Builder builder = new AlertDialog.Builder(_client);
                builder.setTitle("test");
                builder.setMessage(message);
                builder.setPositiveButton("ok",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                builder.setCancelable(false);
                builder.create().show();
            }
        });
    }

    public void init(Activity client) {
        this._client = client;
        sharedPreferences = client.getSharedPreferences("appSetting", Context.MODE_PRIVATE);
        g.m(client);
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(client);
        mFirebaseAnalytics.c(true);
        mFirebaseAnalytics.d("appversion", client.getString(R.string.versionName));
        mFirebaseAnalytics.d("language", Locale.getDefault().toString());
        mFirebaseAnalytics.d("Country", Locale.getDefault().getCountry());
        // Runs last because it reads and writes the preferences opened above, through getString,
        // setString and getInt.
        initLoginData();
    }

    @Override
    public void onImpressionSuccess(ImpressionData impressionData) {
        // Looks the analytics object up again from _client on each callback, so init must already
        // have stored the Activity.
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this._client);
        if (impressionData == null) {
            return;
        }
        Bundle bundle = new Bundle();

        bundle.putString("ad_platform", "ironSource");
        bundle.putString("ad_source", impressionData.getAdNetwork());
        bundle.putString("ad_format", impressionData.getAdUnit());
        bundle.putString("ad_unit_name", impressionData.getInstanceName());
        bundle.putString("currency", "USD");
        // Revenue goes in as value, with the currency fixed to "USD".
        bundle.putDouble("value", impressionData.getRevenue());
        mFirebaseAnalytics.b("ad_impression", bundle);
    }

    @Override
    public void onAdRevenuePaid(MaxAd impressionData) {
        // Uses the same name and keys as the ironSource path; only ad_platform tells the two
        // apart.
        double adRevenue = impressionData.getRevenue(); // In USD
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this._client);
        Bundle params = new Bundle();
        params.putString("ad_platform", "appLovin");
        params.putString("ad_source", impressionData.getNetworkName());
        params.putString("ad_format", impressionData.getFormat().getDisplayName());
        params.putString("ad_unit_name", impressionData.getAdUnitId());
        params.putDouble("value", adRevenue);
        params.putString("currency", "USD");
        mFirebaseAnalytics.b("ad_impression", params);
    }

    /**
     * 获取必要数据
     */
    private void initLoginData() {
        // The login record slots are: [0] local midnight of the first-open day, [1] first-open
        // time, [2] last-open time, [3] count of distinct days opened, [4] bitmask of the days
        // opened within the first 30.
        long[] data = new long[5];
        data[0] = 0;
        data[1] = 0;
        data[2] = 0;
        data[3] = 0;
        data[4] = 0;
        Date now = new Date();
        long timeNow = now.getTime();
        // The default makes data[0] zero, which marks a first launch. A stored record with more
        // than five fields would overflow data, and one with fewer leaves the rest at 0.
        String login = getString("login", "0,0,0,0,0");
        String[] dd = login.split(",");
        for (int i = 0; i < dd.length; i++) {
            data[i] = Long.parseLong(dd[i]);
        }
        if (data[0] == 0) {
            Date date = new Date(now.getYear(), now.getMonth(), now.getDate());
            data[0] = date.getTime();
            data[1] = timeNow;
            data[2] = timeNow;
            data[3] = 1;
            // Bit 29 stands for the first day and each later day takes the next lower bit. The
            // first day's bit is set here directly because the update path below only sets bits 0
            // to 28.
            data[4] = 0x20000000;
        } else {
            Date last = new Date(data[2]);

            // Updates happen only when Utils.dateFormat renders now and the last open differently,
            // so repeated launches on one day leave the record unchanged.
            if (!Utils.dateFormat(now).equals(Utils.dateFormat(last))) {
                Date date = new Date(now.getYear(), now.getMonth(), now.getDate());
                // Counts whole days since the first day, down from bit 29: opening three days
                // after the first day gives 29 - 3 = 26. From day 30 on the index is negative and
                // no bit is set.
                long index = 29 - (date.getTime() - data[0]) / (24 * 60 * 60 * 1000);
                data[2] = timeNow;
                // Counts every new calendar day opened, not only consecutive ones.
                data[3]++;

                if (index >= 0 && index < 29) {
                    // For example, opens on day 0, day 1 and day 3 set bits 29, 28 and 26, whose
                    // binary string is 1101 followed by 26 zeros.
                    data[4] |= (1 << index);
                }
            }
        }
        // The record is written back on every init, even when nothing changed.
        login = "" + data[0] + "," + data[1] + "," + data[2] + "," + data[3] + "," + data[4];
        setString("login", login);

        userLoginData[0] = Utils.dateFormat(new Date(data[1]), true);
        userLoginData[1] = Utils.timeFormat(data[1] - data[0], true, true);
        userLoginData[2] = "" + data[3];
        userLoginData[3] = "" + data[4];
        uid = getInt("uid", 0);
        if (uid == 0) {
            // Math.random() is below 1, so this lands in 0 to Integer.MAX_VALUE - 1. A draw of 0
            // looks unset and is replaced on the next launch.
            uid = (int) Math.floor(Math.random() * Integer.MAX_VALUE);
            setInt("uid", uid);
        }
    }

    /**
     * param is a flat comma list of key,value pairs: "level,3,mode" puts level=3 and mode="" in
     * the bundle, because a trailing key gets an empty value.
     */
    public void logEvent(String key, String param) {
        Map<String, String> m = new HashMap<>();
        Bundle bb = new Bundle();

        if (param != null && param.length() > 0) {
            String[] ss = param.split(",");
            int len = ss.length;
            for (int i = 0; i < len; i++) {
                // The i++ here plus the loop's own i++ step two items per pair.
                String k = ss[i++];
                String v = "";
                if (i < len) {
                    v = ss[i];
                }
                m.put(k, v);
                bb.putString(k, v);
            }
        }
        m.put("uid", "" + uid);
        m.put("VERSION", _client.getString(R.string.versionName));
        m.put("FirstDate", userLoginData[0]);
        m.put("FirstTime", userLoginData[1]);
        m.put("Days", userLoginData[2]);
        m.put("Day30", userLoginData[3]);
        // The shared fields go in after the caller's pairs, so they replace any same-named keys
        // from param.
        bb.putString("uid", "" + uid);
        bb.putString("VERSION", _client.getString(R.string.versionName));
        bb.putString("FirstDate", userLoginData[0]);
        bb.putString("FirstTime", userLoginData[1]);
        bb.putString("Days", userLoginData[2]);
        bb.putString("Day30", userLoginData[3]);
        mFirebaseAnalytics.b(key, bb);
    }

    /**
     * param must be a JSON object; if it fails to parse, nothing is passed on. Each value goes
     * through getString, so {"lv":3} puts the string "3", and the shared fields again replace
     * same-named keys.
     */
    public void logEventSpecial(String key, String param) {
        JSONObject jo = null;
        try {
            jo = new JSONObject(param);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (jo != null) {
            Bundle bb = new Bundle();

            Iterator iterator = jo.keys();
            while (iterator.hasNext()) {
                String k = iterator.next().toString();
                String v = null;
                try {
                    v = jo.getString(k);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                bb.putString(k, v);
            }
            bb.putString("uid", "" + uid);
            bb.putString("VERSION", _client.getString(R.string.versionName));
            bb.putString("FirstDate", userLoginData[0]);
            bb.putString("FirstTime", userLoginData[1]);
            bb.putString("Days", userLoginData[2]);
            bb.putString("Day30", userLoginData[3]);
            mFirebaseAnalytics.b(key, bb);
        }
    }

    /**
     * The bundle shape depends on mode: 0 adds play, crash and result, and anything else adds
     * moves. Only mode 1 is named LevelSuccess, so mode 2 would carry moves under LevelLose.
     */
    public void sendLog(int level, int mode, int step, long startTime, int index, String items, boolean win, String msg, long timer) {
        Bundle bundle = new Bundle();
        bundle.putInt("uid", uid);
        // Levels are sent relative to 1000, so 1005 becomes 5.
        bundle.putInt("level", level - 1000);
        bundle.putString("items", items);
        if (mode == 0) {
            bundle.putInt("play", win ? 1 : 0);
            bundle.putInt("crash", step);
            bundle.putString("result", msg);
        } else {
            bundle.putInt("moves", index);
        }
        // timer is in milliseconds and is truncated to whole seconds, so 2500 gives 2.
        bundle.putLong("keep", timer / 1000);
        bundle.putLong("beginTime", startTime);
        bundle.putLong("endTime", (new Date()).getTime());
        bundle.putString("VERSION", _client.getString(R.string.versionName));
        bundle.putString("FirstDate", userLoginData[0]);
        bundle.putString("FirstTime", userLoginData[1]);
        // Parses the login strings back to ints, which throws before init while they are still
        // empty. The day bitmask stays below 2^30 and so fits an int.
        bundle.putInt("Days", Integer.parseInt(userLoginData[2]));
        bundle.putInt("Day30", Integer.parseInt(userLoginData[3]));
        mFirebaseAnalytics.b(mode == 1 ? "LevelSuccess" : "LevelLose", bundle);
    }

    /**
     * apply writes to disk in the background, while setIntCommit uses commit, which writes
     * synchronously.
     */
    public void setInt(String key, int value) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt(key, value);
        editor.apply();
    }

    public void setIntCommit(String key, int value) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt(key, value);
        editor.commit();
    }

    public void setString(String key, String value) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(key, value);
        editor.apply();
    }
}
