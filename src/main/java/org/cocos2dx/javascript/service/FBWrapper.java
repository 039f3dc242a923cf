/*
 * Connects the game's JavaScript side to the Facebook SDK through one shared singleton. init()
 * stores the activity, reads the existing token and registers a login callback on a callback
 * manager; FBShare and FBInvite get that same manager. login(), the login callback and
 * getFriendsInfo() lead to getPersonalInfo() and getFriends(). Those two fetch profile and friend
 * data once, cache them as JSON strings, and then post them to window['androidCallBack'] on the GL
 * thread. logout() clears both caches so the next login fetches fresh data.
 */
package org.cocos2dx.javascript.service;

import android.content.Intent;
import android.os.Bundle;

import c.d.a.a.b_2;

import com.facebook.a_2;
import com.facebook.e_2;
import com.facebook.g;
import com.facebook.i;
import com.facebook.login.n;
import com.facebook.p;
import com.facebook.s;

import java.util.Arrays;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.lib.Cocos2dxHelper;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.json.JSONArray;
import org.json.JSONObject;

public class FBWrapper {
    /**
     * Created lazily on the first getInstance() call and reused for the rest of the process.
     */
    private static FBWrapper fbWrapper;
    private AppActivity mainActivity = null;
    /**
     * Refreshed from a_2.g() in init(), login() and checkUserFriendsPermission(), and replaced by
     * the token from a successful login.
     */
    private a_2 accessToken;
    /**
     * Shared with FBShare and FBInvite, so one onActivityResult() forward serves login, share and
     * invite results.
     */
    private e_2 callbackManager;
    /**
     * Cached profile JSON; an empty string means nothing has been fetched yet.
     */
    private String loginPlatformInfo = "";
    /**
     * Cached friends JSON array; an empty string means nothing has been fetched yet.
     */
    private String loginFriendsInfo = "";
    private Boolean isFacebookLogin = false;


    public static FBWrapper getInstance() {
        if (fbWrapper == null) {
            fbWrapper = new FBWrapper();
        }
        return fbWrapper;
    }

    // Escapes text for use inside a single-quoted JS string literal
    public static String escapeJs(String text) {
        if (text == null) {
            return "";
        }
        return text.replace("\\", "\\\\").replace("'", "\\'");
    }

    /**
     * Must run before login() or the fetch methods, because it sets mainActivity and
     * callbackManager, which they use.
     */
    public void init(AppActivity mActivity) {
        b_2.a("FBWrapper init");
        mainActivity = mActivity;
        accessToken = a_2.g();
        // Counted as logged in only when a token exists and its v() is false; the same test is
        // repeated in login() and checkUserFriendsPermission().
        isFacebookLogin = accessToken !=null && !accessToken.v();

        callbackManager = e_2.a_2.a();

        // On success the new token replaces the stored one and both fetches start; cancel and
        // error only clear the flag.
        n.e().o(callbackManager, new g<com.facebook.login.p>() {
            @Override
            public void onSuccess(com.facebook.login.p result) {
                b_2.a("FBWrapper login onSuccess");
                isFacebookLogin = true;
                accessToken = result.a();
                accessToken.t();

                getPersonalInfo(accessToken);
                getFriends(accessToken);
            }

            @Override
            public void onCancel() {
                b_2.a("FBWrapper login onCancel");
                isFacebookLogin = false;
            }

            @Override
            public void onError(i error) {
                b_2.a("FBWrapper login onError");
                isFacebookLogin = false;
            }
        });

        // Passing the same manager lets the single onActivityResult() forward serve these helpers
        // too.
        FBShare.getInstance().init(callbackManager, mActivity);
        FBInvite.getInstance().init(callbackManager);
        b_2.a("FBWrapper init done");
    }


    /**
     * Before init() the manager is null, so activity results are dropped.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (callbackManager != null) {
            callbackManager.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * A valid token skips the login screen and goes straight to the fetches. Otherwise n.e().j
     * asks for public_profile and user_friends, and the outcome reaches the callback from init()
     * once onActivityResult() is forwarded.
     */
    public void login() {
        b_2.a("FBWrapper login");
        accessToken = a_2.g();
        isFacebookLogin = accessToken !=null && !accessToken.v();

        if (isFacebookLogin) {
            // Already logined
            b_2.a("Facebook has Logined");

            getPersonalInfo(accessToken);
            getFriends(accessToken);
        } else {
            b_2.a("Facebook has not Login");
            n.e().j(mainActivity, Arrays.asList("public_profile", "user_friends"));
        }
    }

    /**
     * Once loginPlatformInfo is non-empty, it is sent again as 'selfFBinfo' and no request is
     * made. The cache lasts until logout() resets it.
     */
    private void getPersonalInfo(a_2 token) {
        b_2.a("FBWrapper getPersonalInfo loginPlatformInfo=" + loginPlatformInfo);
        // A non-empty cache is posted as-is, so a second login within the session sends the same
        // profile without a request.
        if( loginPlatformInfo.length() > 0 ){
            // 安卓端有缓存处理, 不然看不到数据
            Cocos2dxHelper.runOnGLThread(new Runnable() {
                @Override
                public void run() {
                    Cocos2dxJavascriptJavaBridge.evalString("window['androidCallBack']({type:'selfFBinfo', key:'" + escapeJs(loginPlatformInfo) + "'})");
                }
            });
        }
        else{
            p request = p.K(
                    token,
                    new p.i() {
                        @Override
                        public void a(JSONObject object, s response) {
                            if (object != null) {
                                String fbid = object.optString("id");
                                String nickname = object.optString("name");
                                String gender = object.optString("gender");
                                // Reads the nested picture.data.url field, which the
                                // picture.type(large) field in the request returns.
                                String icon = object.optJSONObject("picture").optJSONObject("data").optString("url");
                                String locale = object.optString("locale");

                                try {
                                    JSONObject platformInfo = new JSONObject();
                                    platformInfo.put("fbid", fbid);
                                    platformInfo.put("photo", icon);
                                    platformInfo.put("name", nickname);
                                    // optString yields an empty string for a missing field, so an
                                    // absent gender becomes "male" and an absent locale becomes
                                    // "en-US".
                                    platformInfo.put("gender", "".equals(gender) ? "male" : gender);
                                    platformInfo.put("locale", "".equals(locale) ? "en-US" : locale);

                                    // The cache is set only when the object was parsed. On a null
                                    // object it stays empty, and JS receives key ''.
                                    loginPlatformInfo = platformInfo.toString();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }

                            // Posts on every response, success or not, with whatever the cache
                            // holds.
                            Cocos2dxHelper.runOnGLThread(new Runnable() {
                                @Override
                                public void run() {
                                    // Work with FB info (call JS).
                                    b_2.a("loginPlatformInfo=" + loginPlatformInfo);
                                    Cocos2dxJavascriptJavaBridge.evalString("window['androidCallBack']({type:'selfFBinfo', key:'" + escapeJs(loginPlatformInfo) + "'})");
                                }
                            });
                        }
                    });
            Bundle parameters = new Bundle();
            // Asks for more fields than are copied into the cache; only id, name, gender, picture
            // and locale are kept.
            parameters.putString("fields", "id,name,gender,picture.type(large),locale,updated_time,first_name,last_name");
            request.b0(parameters);
            request.i();
        }
        // Runs in both branches, after the cache post or after the request is started.
        System.out.println("-permission: " + token.p().toString());
    }



    /**
     * Starts a new permission request only for a logged-in user whose p() lacks user_friends;
     * otherwise it does nothing.
     */
    public void checkUserFriendsPermission() {
        accessToken = a_2.g();
        isFacebookLogin = accessToken !=null && !accessToken.v();

        if (isFacebookLogin) {
            if (!accessToken.p().contains("user_friends")) {
                n.e().j(mainActivity, Arrays.asList("public_profile", "user_friends"));
            }
        }
    }

    /**
     * The flag is cleared before posting, so JS always receives key 'false'. The cached profile
     * and friend strings are dropped, so the next login fetches the new user's.
     */
    public void logout() {
        n.e().k();
        isFacebookLogin = false;
        loginPlatformInfo = "";
        loginFriendsInfo = "";
        Cocos2dxHelper.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                Cocos2dxJavascriptJavaBridge.evalString("window['androidCallBack']({type:'LogOutFb', key:'" + String.valueOf(isFacebookLogin) + "'})");
            }
        });
    }

    public boolean isLogin() {
        return isFacebookLogin;
    }

    /**
     * With a cached list it posts it directly. Otherwise it calls getFriends() with the stored
     * token, which checks the cache again and fetches.
     */
    public void getFriendsInfo() {
        System.out.println("getFriendsInfo" + loginFriendsInfo);
        if (loginFriendsInfo.length() > 0) {
            Cocos2dxHelper.runOnGLThread(new Runnable() {
                @Override
                public void run() {
                    // Work with FB info (call JS).
                    Cocos2dxJavascriptJavaBridge.evalString("window['androidCallBack']({type:'FriendsFBinfo', key:'" + escapeJs(loginFriendsInfo) + "'})");
                }
            });

        } else {
            getFriends(accessToken);
        }
    }

    public void getFriends(a_2 token) {
        System.out.println("=======================================friendsrank");

        System.out.println("=======================================" + loginFriendsInfo);

        if (loginFriendsInfo.length() > 0) {
            Cocos2dxHelper.runOnGLThread(new Runnable() {
                @Override
                public void run() {
                    // Work with FB info (call JS).
                    Cocos2dxJavascriptJavaBridge.evalString("window['androidCallBack']({type:'FriendsFBinfo', key:'" + escapeJs(loginFriendsInfo) + "'})");
                }
            });
        } else {
            // Same cache-or-fetch pattern as getPersonalInfo(), posting type 'FriendsFBinfo'.
            p request = p.L(token, new p.h() {
                @Override
                public void a(JSONArray array, s response) {
                    if (array != null) {
                        // A null array leaves the previous value, normally empty, so JS then
                        // receives key ''.
                        loginFriendsInfo = array.toString();
                    }
                    Cocos2dxHelper.runOnGLThread(new Runnable() {
                        @Override
                        public void run() {
                            // Work with FB info (call JS).
                            b_2.a("loginFriendsInfo=" + loginFriendsInfo);
                            Cocos2dxJavascriptJavaBridge.evalString("window['androidCallBack']({type:'FriendsFBinfo', key:'" + escapeJs(loginFriendsInfo) + "'})");
                        }
                    });
                }
            });

            Bundle parameters = new Bundle();
            // Asks for up to 5000 entries in one response; this code makes no further paging
            // requests.
            parameters.putString("limit", "5000");
            parameters.putString("fields", "id,name,picture.type(large)");
            request.b0(parameters);

            request.i();
        }
    }
}
