/* Stand-in for the Facebook SDK's CallbackManager: receives activity results forwarded by the app. */
package com.facebook;

import android.content.Intent;

public interface CallbackManager {
    boolean onActivityResult(int requestCode, int resultCode, Intent data);
}
