/*
 * Passes a fixed message string to d_2.a on the UI thread for each share outcome: success, cancel
 * or error. It goes through the static AppActivity.appActivity, which must be set before a share
 * finishes.
 */
package org.cocos2dx.javascript.service;

import c.d.a.a.d_2;

import com.facebook.g;
import com.facebook.i;

import org.cocos2dx.javascript.AppActivity;

/**
 * Implements the raw g type, so onSuccess takes an Object and ignores it.
 */
public class ShareListener implements g {

    @Override
    public void onSuccess(Object result) {
        AppActivity.appActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                d_2.a("share success");
            }
        });
    }
    @Override
	public void onCancel() {
    	AppActivity.appActivity.runOnUiThread(new Runnable() {
	        @Override
	        public void run() {
	            d_2.a("share cancle");
	        }
        });
	}
	@Override
	public void onError(i error) {
		AppActivity.appActivity.runOnUiThread(new Runnable() {
	        @Override
	        public void run() {
	            d_2.a("share error");
	        }
        });
	}
}
