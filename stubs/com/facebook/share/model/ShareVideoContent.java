/* Stand-in for the Facebook SDK's ShareVideoContent: one video. */
package com.facebook.share.model;

import com.facebook.share.c.i;

/**
 * Only a video; the SDK class also has title, description and preview photo.
 */
public class ShareVideoContent extends i {
    private final ShareVideo video;

    private ShareVideoContent(ShareVideo video) {
        this.video = video;
    }

    @Override
    public String toString() {
        return "ShareVideoContent{video=" + video + "}";
    }

    public static class Builder {
        private ShareVideo video;

        public Builder s(ShareVideo video) {
            this.video = video;
            return this;
        }

        public ShareVideoContent r() {
            return new ShareVideoContent(video);
        }
    }
}
