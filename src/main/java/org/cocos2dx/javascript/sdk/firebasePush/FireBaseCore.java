/*
 * Keeps one shared push-messaging state: the activity, the latest token and the listener that
 * results are reported to. init stores the activity and listener, then attaches
 * GetInstanceIdAdapter to the token request. That adapter, FireBaseMessageReceiver and
 * SubscribeTopicAdapter later fetch the listener through getiFireBasePush. Both topic calls skip
 * an empty topic, and only subscription reports its outcome, through SubscribeTopicAdapter.
 */
package org.cocos2dx.javascript.sdk.firebasePush;

import android.app.Activity;
import android.util.Log;

import app.common.util.helper.LogUtil;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.firebase.messaging.FirebaseMessaging;

import org.cocos2dx.javascript.sdk.firebasePush.adapter.GetInstanceIdAdapter;
import org.cocos2dx.javascript.sdk.firebasePush.adapter.SubscribeTopicAdapter;
import org.cocos2dx.javascript.sdk.firebasePush.delegate.IFireBasePush;

public class FireBaseCore {

    private static String TAG = "org.cocos2dx.javascript.sdk.firebasePush.FireBaseCore";

    private static boolean enablePush = true;

    /**
     * Empty until GetInstanceIdAdapter or FireBaseMessageReceiver.onNewToken calls setInstanceId;
     * each call overwrites the previous value.
     */
    private String instanceId = "";

    private Activity activity = null;

    private IFireBasePush iFireBasePush = null;

    /**
     * Lazy holder: the JVM builds the instance once, on the first getInstance call, and class
     * initialization guards against races.
     */
    private static class InstanceHolder{
        public static FireBaseCore instance = new FireBaseCore();
    }

    public static FireBaseCore getInstance(){
        return FireBaseCore.InstanceHolder.instance;
    }

    /**
     * 构造方法
     */
    private FireBaseCore(){

    }

    /**
     * 推送模块初始化
     * @param act
     * @param iFireBasePush
     */
    public void init(Activity act, IFireBasePush iFireBasePush){

        LogUtil.log("FireBaseCore init");

        // 初始化监听对象
        this.activity = act;
        // Stored before the token request starts, so its completion callback can reach the
        // listener.
        this.iFireBasePush = iFireBasePush;

        // 获取token
        FirebaseMessaging.f().h().addOnCompleteListener(new GetInstanceIdAdapter());

    }

    public void registeFireBasePush(IFireBasePush iFireBasePush){
        this.iFireBasePush = iFireBasePush;
    }

    /**
     * 获取Firebase的token
     */
    public String getInstanceId() {
        return instanceId;
    }

    /**
     * 设置用户的instanceID
     * @param instanceId
     */
    public void setInstanceId(String instanceId) {
        Log.d(TAG, "FireBasePush setInstanceId success instanceId = " + instanceId);
        this.instanceId = instanceId;
    }

    /**
     * 检查当前设备是否有可用google服务
     */
    public void checkDeviceGoogleServiceAvailable(){
        GoogleApiAvailability googleAPI = GoogleApiAvailability.getInstance();
        // Uses the activity stored by init, which is null before init runs.
        int result = googleAPI.isGooglePlayServicesAvailable(this.activity);
        if (result == ConnectionResult.SUCCESS){
            Log.d(TAG,"FireBasePush This phone has available google service inside");
        }else{
            Log.e(TAG,"FireBasePush This phone don't have available google service inside");
            // Asks the library to prompt the user to install or update the services, using the
            // stored activity.
            googleAPI.makeGooglePlayServicesAvailable(this.activity);
        }
    }

    /**
     * 订阅话题
     * @param topic
     */
    public void addSubscribeTopic(String topic){
        // 不订阅
        if(topic.compareTo("") == 0) return;
        // 订阅
        FirebaseMessaging.f().y(topic).addOnCompleteListener(new SubscribeTopicAdapter());
    }

    /**
     * May return null; every caller in the push classes checks for null before reporting.
     */
    public IFireBasePush getiFireBasePush() {
        return iFireBasePush;
    }

    /**
     * 取消订阅
     * @param topic
     */
    public void unSubscribeTopic(String topic){
        // 不取消订阅
        if(topic.compareTo("") == 0) return;
        // 取消订阅
        FirebaseMessaging.f().B(topic);
    }
}
