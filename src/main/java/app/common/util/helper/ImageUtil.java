package app.common.util.helper;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.InputStream;

public class ImageUtil {
    /**
     * Decodes the image at a class-path path such as "res/drawable/win.png"; a leading slash is
     * allowed. Returns null where there is no such image.
     */
    public static Bitmap loadBitmap(Activity activity, String path) {
        String name = path.startsWith("/") ? path.substring(1) : path;
        try (InputStream in = activity.getClassLoader().getResourceAsStream(name)) {
            return in == null ? null : BitmapFactory.decodeStream(in);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
