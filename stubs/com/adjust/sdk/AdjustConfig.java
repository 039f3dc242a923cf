/* Stand-in for the Adjust SDK's AdjustConfig: holds the settings given to Adjust.onCreate. */
package com.adjust.sdk;

import android.content.Context;

public class AdjustConfig {
    final Context context;
    final String appToken;
    final String environment;
    String urlStrategy;
    boolean sendInBackground;
    LogLevel logLevel = LogLevel.INFO;

    /**
     * Nothing is checked here, unlike the Adjust SDK, which validates the app token and
     * environment.
     */
    public AdjustConfig(Context context, String appToken, String environment) {
        this.context = context;
        this.appToken = appToken;
        this.environment = environment;
    }

    public void setUrlStrategy(String urlStrategy) {
        this.urlStrategy = urlStrategy;
    }

    public void setSendInBackground(boolean sendInBackground) {
        this.sendInBackground = sendInBackground;
    }

    public void setLogLevel(LogLevel logLevel) {
        this.logLevel = logLevel;
    }

    @Override
    public String toString() {
        return "appToken=" + appToken + " environment=" + environment + " urlStrategy=" + urlStrategy
                + " sendInBackground=" + sendInBackground + " logLevel=" + logLevel;
    }
}
