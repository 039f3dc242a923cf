/* Stand-in for the Facebook SDK's SharePhoto: one bitmap. */
package com.facebook.share.model;

import android.graphics.Bitmap;

/**
 * Only a bitmap; the SDK photo also takes an image URL and caption.
 */
public class SharePhoto {
    private final Bitmap bitmap;

    private SharePhoto(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    @Override
    public String toString() {
        return "SharePhoto{" + (bitmap == null ? "no bitmap" : bitmap.getWidth() + "x" + bitmap.getHeight()) + "}";
    }

    public static class Builder {
        private Bitmap bitmap;

        public Builder o(Bitmap bitmap) {
            this.bitmap = bitmap;
            return this;
        }

        public SharePhoto i() {
            return new SharePhoto(bitmap);
        }
    }
}
