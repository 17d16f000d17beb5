// Stand-in for the Parse high-score server and its client (com.parse), compiled with the app from
// stubs/. The rows live in memory, one store per class name for the whole process; only the members
// this app calls are here. Results reach the callbacks on the main thread, as the real client's do.
package com.parse;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class Parse {

    /**
     * Ignores its arguments, whereas the real client sets itself up with the app's keys.
     */
    public static void initialize(Context context, String applicationId, String clientKey) {
    }

    static void callBack(Runnable callback) {
        new Handler(Looper.getMainLooper()).post(callback);
    }
}
