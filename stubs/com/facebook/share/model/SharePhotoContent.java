/* Stand-in for the Facebook SDK's SharePhotoContent: photos and a hashtag. */
package com.facebook.share.model;

import com.facebook.share.c.i;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds only photos and hashtag; the SDK class also inherits link, people, place and ref fields
 * from its base class.
 */
public class SharePhotoContent extends i {
    private final List<SharePhoto> photos;
    private final ShareHashtag hashtag;

    private SharePhotoContent(List<SharePhoto> photos, ShareHashtag hashtag) {
        this.photos = photos;
        this.hashtag = hashtag;
    }

    @Override
    public String toString() {
        return "SharePhotoContent{photos=" + photos.size() + ", hashtag=" + hashtag + "}";
    }

    public static class Builder {
        private final List<SharePhoto> photos = new ArrayList<>();
        private ShareHashtag hashtag;

        public Builder o(SharePhoto photo) {
            photos.add(photo);
            return this;
        }

        public Builder m(ShareHashtag hashtag) {
            this.hashtag = hashtag;
            return this;
        }

        public SharePhotoContent q() {
            return new SharePhotoContent(new ArrayList<>(photos), hashtag);
        }
    }
}
