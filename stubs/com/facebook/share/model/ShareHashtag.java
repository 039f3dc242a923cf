/* Stand-in for the Facebook SDK's ShareHashtag: a hashtag text. */
package com.facebook.share.model;

public class ShareHashtag {
    private final String tag;

    private ShareHashtag(String tag) {
        this.tag = tag;
    }

    @Override
    public String toString() {
        return tag;
    }

    public static class Builder {
        private String tag;

        public Builder e(String tag) {
            this.tag = tag;
            return this;
        }

        public ShareHashtag b() {
            return new ShareHashtag(tag);
        }
    }
}
