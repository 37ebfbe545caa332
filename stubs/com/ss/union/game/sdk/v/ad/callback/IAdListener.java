// Stand-in for the VGame SDK's ad callback.
package com.ss.union.game.sdk.v.ad.callback;

public interface IAdListener {
    void onSuccess(int i, String s, int i1, int i2, String s1);

    void onError(int code, String msg);
}
