// Stand-in for the VGame SDK's init callback, which is not served by any registry.
package com.ss.union.game.sdk.core.init.callback;

public interface LGSdkInitCallback {
    void onInitSuccess(String s, String s1, String s2, String s3);

    void onInitFailed(int code, String msg);
}
