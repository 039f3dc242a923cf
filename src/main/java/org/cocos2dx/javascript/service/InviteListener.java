/*
 * Handles the result of an invite dialog: on success it passes a message to d_2.a on the UI thread
 * and logs each invitee id from result.b(). Cancel and error are ignored.
 */
package org.cocos2dx.javascript.service;

import c.d.a.a.b_2;
import c.d.a.a.d_2;

import com.facebook.g;
import com.facebook.i;
import com.facebook.share.d.a_2;

import java.util.List;

import org.cocos2dx.javascript.AppActivity;

public class InviteListener implements g<a_2.d_2> {
    @Override
    public void onSuccess(a_2.d_2 result) {
        // Hops to the UI thread through the static AppActivity.appActivity, which must already be
        // set.
        AppActivity.appActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                d_2.a("invite onSuccess");
            }
        });

        // The return value of a() is discarded.
        result.a();
        List<String> invitees = result.b();
        for (int i = 0; i < invitees.size(); i++) {
            b_2.a("Invite fb id:" + invitees.get(i));
        }
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onError(i error) {
    }
}
