/*
 * Holds one eagerly created instance, reachable through a public static field.
 */
package org.cocos2dx.javascript.sdk.Twitter;

import org.cocos2dx.javascript.AppActivity;

public class TwitterAPI {

    public static TwitterAPI instance  = new TwitterAPI();
    private AppActivity _client;

    private TwitterAPI() {
    }
}
