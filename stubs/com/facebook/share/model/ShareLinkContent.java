/* Stand-in for the Facebook SDK's ShareLinkContent: a link and a quote. */
package com.facebook.share.model;

import android.net.Uri;

import com.facebook.share.c.i;

/**
 * Holds only link and quote; the SDK class also carries hashtag, people and place fields from its
 * base.
 */
public class ShareLinkContent extends i {
    private final Uri link;
    private final String quote;

    private ShareLinkContent(Uri link, String quote) {
        this.link = link;
        this.quote = quote;
    }

    @Override
    public String toString() {
        return "ShareLinkContent{link=" + link + ", quote=" + quote + "}";
    }

    public static class Builder {
        private Uri link;
        private String quote;

        public Builder h(Uri link) {
            this.link = link;
            return this;
        }

        public Builder s(String quote) {
            this.quote = quote;
            return this;
        }

        public ShareLinkContent r() {
            return new ShareLinkContent(link, quote);
        }
    }
}
