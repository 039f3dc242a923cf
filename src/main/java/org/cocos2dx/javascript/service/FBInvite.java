/*
 * Builds game invitations or link invitations with the Facebook SDK for the shared AppActivity.
 * init creates the request dialog and passes the caller's CallbackManager and a new InviteListener
 * to it. inviteFriendsToFB and inviteFriendsToMessenger hand game-request content built from
 * defaultContent to that dialog. inviteFriendsToMessenger first tries MessageDialog with a store
 * link when the static check on the link content's class passes, and falls back to the game
 * request otherwise.
 */
package org.cocos2dx.javascript.service;

import android.net.Uri;

import com.facebook.CallbackManager;
import com.facebook.share.model.GameRequestContent;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.GameRequestDialog;
import com.facebook.share.widget.MessageDialog;

import org.cocos2dx.javascript.AppActivity;

public class FBInvite {
    private static class InstanceHolder{
        private static FBInvite instance= new FBInvite();
    }
    public static FBInvite getInstance(){
        return FBInvite.InstanceHolder.instance;
    }

    /**
     * init must run before either invite method, since both can use this dialog.
     */
    GameRequestDialog requestDialog = null;

    private InviteListener inviteListener = null;

    /**
     * Message text for both game-request paths.
     */
    private String defaultContent = "Come play the game with me";

    private String pageId = "";

    private FBInvite()
    {
        ;
    }

    public void init(CallbackManager callbackManager)
    {
        AppActivity activity = AppActivity.appActivity;
        requestDialog = new GameRequestDialog(activity);
        inviteListener = new InviteListener();
        requestDialog.g(callbackManager, inviteListener);
    }

    public void inviteFriendsToFB()
    {
        GameRequestContent.Builder builder = new GameRequestContent.Builder();
        builder.k(defaultContent);
        GameRequestContent content = builder.j();

        requestDialog.i(content);
    }

    public void inviteFriendsToMessenger(String content)
    {
        AppActivity activity = AppActivity.appActivity;
        ShareLinkContent.Builder builder = new ShareLinkContent.Builder();
        builder.h(Uri.parse("https://play.google.com/store/apps/details?id=com.example.marblepop"));
        ShareLinkContent inviteContent = builder.r();
        if (MessageDialog.n(inviteContent.getClass()))
        {
            MessageDialog.r(activity, inviteContent);
        }
        else
        {
            // 无法通过Messenger发送时改用游戏邀请
            GameRequestContent.Builder requestBuilder = new GameRequestContent.Builder();
            requestBuilder.k(defaultContent);
            GameRequestContent requestContent = requestBuilder.j();

            requestDialog.i(requestContent);
        }
    }

}
