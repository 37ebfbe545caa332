// Stand-in for the VGame SDK's core: init answers success on the main looper, as the SDK answers later.
package com.ss.union.game.sdk.v.core;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.ss.union.game.sdk.core.init.callback.LGSdkInitCallback;

public class VGameCore {
    private static boolean initialised;

    public static void init(Context context, LGSdkInitCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> {
            initialised = true;
            callback.onInitSuccess(context.getPackageName(), "", "", "");
        });
    }

    public static boolean isInitialised() {
        return initialised;
    }
}
