/*
 * Checks by reflection whether a package was preinstalled, and offers a lazily created shared
 * instance whose init does nothing.
 */
package org.cocos2dx.javascript.sdk.mi;

import android.util.Log;

import java.lang.reflect.Method;

public class MiCore {

    public static boolean isPreinstallApp(String packageName) {
        try {
            // Resolved by name so the code still runs without the class. A missing class or
            // method, or a null result, lands in the catch and returns false.
            Class<?> miuiInitClass = Class.forName("miui.os.MiuiInit");
            Method isPreinstalledPAIPackage = miuiInitClass.getMethod("isPreinstalledPAIPackage", String.class);
            return (Boolean) isPreinstalledPAIPackage.invoke(null, packageName);
        } catch (Exception e) {
            Log.e("CHECK_MI_PAI", "isPreinstalledPAIPackage failed:", e);
            return false;
        }
    }

    private static class InstanceHolder{
        public static MiCore instance= new MiCore();
    }

    public static MiCore getInstance(){
        return MiCore.InstanceHolder.instance;
    }

    public void init(){

    }


}
