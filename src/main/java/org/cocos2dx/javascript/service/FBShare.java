/*
 * Builds share content from links, bundled drawables or a video and passes it to a ShareDialog set
 * up by init. Each share method returns early while shareDialog is null, so init must run first.
 * Each method then runs a static ShareDialog check on a content class. When that check fails, or
 * an image cannot be loaded, the method reports through ShareListener.onError(null) instead.
 */
package org.cocos2dx.javascript.service;

import android.app.Activity;
import android.graphics.Bitmap;
import android.net.Uri;

import app.common.util.helper.ImageUtil;
import app.common.util.helper.LogUtil;

import com.facebook.CallbackManager;
import com.facebook.share.c.i;
import com.facebook.share.model.ShareHashtag;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.model.SharePhoto;
import com.facebook.share.model.SharePhotoContent;
import com.facebook.share.model.ShareVideo;
import com.facebook.share.model.ShareVideoContent;
import com.facebook.share.widget.ShareDialog;

import org.cocos2dx.javascript.AppActivity;

public class FBShare {
    private static class InstanceHolder{
        private static FBShare instance= new FBShare();
    }
    public static FBShare getInstance(){
        return FBShare.InstanceHolder.instance;
    }

    /**
     * Null until init; every share method returns silently while it is null, without calling the
     * listener.
     */
    private ShareDialog shareDialog = null;

    /**
     * Created in init together with the dialog, so the onError calls are reached only after init.
     */
    private ShareListener listener = null;

    private static final String shareReleaseURL = "https://play.google.com/store/apps/details?id=com.example.marblepop";
    private static final String shareDebugURL = "https://play.google.com/store/apps/details?id=com.example.marblepop";

    /**
     * Passed to the link-content builder in shareLink and shareMedia; the photo and video paths
     * leave it out.
     */
    private String defaultContent = "Let's have a fun!";

    private FBShare()
    {
        ;
    }

    /**
     * Takes the activity explicitly, unlike shareMedia and sharePhoto, which load images through
     * AppActivity.appActivity.
     */
    public void init(CallbackManager callbackManager, Activity activity)
    {
        shareDialog = new ShareDialog(activity);
        listener = new ShareListener();
        shareDialog.g(callbackManager, listener);
    }

    public void shareLink(String link)
    {
        if (shareDialog == null) return;
        if (ShareDialog.r(ShareLinkContent.class))
        {
            ShareLinkContent.Builder contentBuilder = new ShareLinkContent.Builder();
            contentBuilder.h(Uri.parse(link));
            contentBuilder.s(defaultContent);
            ShareLinkContent content = contentBuilder.r();

            shareDialog.i(content);
        }
        else
        {
            listener.onError(null);
        }
    }

    /**
     * 加载图片并构建分享内容，不弹出分享框
     */
    public void shareMedia(String name)
    {
        if (shareDialog == null) return;
        AppActivity activity = AppActivity.appActivity;
        if (ShareDialog.r(i.class))
        {
            // A relative path: name "win.png" gives "res/drawable/win.png".
            String fullName = "res/drawable/" + name;
            Bitmap image = ImageUtil.loadBitmap(activity, fullName);
            // A missing image is logged and reported as an error before any builder is made.
            if (image == null)
            {
                LogUtil.log(fullName + " 找不到该图片");
                listener.onError(null);
                return;
            }
            SharePhoto.Builder photoBuilder = new SharePhoto.Builder();
            photoBuilder.o(image);
            photoBuilder.i();

            ShareLinkContent.Builder contentBuilder = new ShareLinkContent.Builder();
            contentBuilder.s(defaultContent);
            contentBuilder.r();
        }
        else
        {
            listener.onError(null);
        }
    }

    /**
     * 分享一张图片
     */
    public void sharePhoto(String name)
    {
        if (shareDialog == null) return;
        AppActivity activity = AppActivity.appActivity;
        if (ShareDialog.r(SharePhotoContent.class))
        {
            // A leading slash here: name "win.png" gives "/res/drawable/win.png", a different
            // lookup string from shareMedia's for the same name.
            String fullName = "/res/drawable/" + name;
            Bitmap image = ImageUtil.loadBitmap(activity, fullName);
            if (image == null)
            {
                LogUtil.log(fullName + " 找不到该图片");
                listener.onError(null);
                return;
            }

            // The hashtag is built first and attached only when the photo content is assembled
            // below.
            ShareHashtag.Builder hashtagBuilder = new ShareHashtag.Builder();
            hashtagBuilder.e("#BubbleShooter");

            SharePhoto.Builder photoBuilder = new SharePhoto.Builder();
            photoBuilder.o(image);
            SharePhoto photo = photoBuilder.i();

            SharePhotoContent.Builder contentBuilder = new SharePhotoContent.Builder();
            contentBuilder.o(photo);
            contentBuilder.m(hashtagBuilder.b());
            SharePhotoContent content = contentBuilder.q();

            shareDialog.i(content);
        }
        else
        {
            listener.onError(null);
        }
    }

    public void shareVideo()
    {
        if (shareDialog == null) return;
        if (ShareDialog.r(ShareVideoContent.class))
        {
            ShareVideo video = new ShareVideo.Builder().f();
            ShareVideoContent.Builder builder = new ShareVideoContent.Builder();
            builder.s(video);
            ShareVideoContent content = builder.r();
            shareDialog.i(content);
        }
        else
        {
            listener.onError(null);
        }
    }
}
