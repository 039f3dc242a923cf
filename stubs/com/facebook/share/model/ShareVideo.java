/* Stand-in for the Facebook SDK's ShareVideo: the game sets no fields on it. */
package com.facebook.share.model;

public class ShareVideo {
    @Override
    public String toString() {
        return "ShareVideo{}";
    }

    public static class Builder {
        public ShareVideo f() {
            return new ShareVideo();
        }
    }
}
