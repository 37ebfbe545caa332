// Stand-in for the GDT ad SDK's feed view: a solid green box of the asked size; a click reports onADClicked;
// it renders only when it is in a window.
package com.qq.e.ads.nativ;

import android.content.Context;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class NativeExpressADView extends FrameLayout {
    /** The stand-in's creative is a picture, pattern type 1. */
    private final BoundData boundData = new BoundData(1);
    private final NativeExpressAD.NativeExpressADListener listener;
    private NativeExpressMediaListener mediaListener;

    NativeExpressADView(Context context, ADSize adSize, NativeExpressAD.NativeExpressADListener listener) {
        super(context);
        this.listener = listener;
        setBackgroundColor(0xFF2E8B57);
        // A height below 0 asks for one that fits the creative: 16:9 here.
        int height = adSize.getHeight() < 0 ? adSize.getWidth() * 9 / 16 : adSize.getHeight();
        setLayoutParams(new ViewGroup.LayoutParams(dp(adSize.getWidth()), dp(height)));
        setOnClickListener(v -> listener.onADClicked(this));
    }

    public BoundData getBoundData() {
        return boundData;
    }

    public void setMediaListener(NativeExpressMediaListener mediaListener) {
        this.mediaListener = mediaListener;
    }

    public void render() {
        if (!isAttachedToWindow()) {
            listener.onRenderFail(this);
            return;
        }
        listener.onRenderSuccess(this);
        listener.onADExposure(this);
    }

    public void destroy() {
        setOnClickListener(null);
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    public static class BoundData {
        private final int adPatternType;

        BoundData(int adPatternType) {
            this.adPatternType = adPatternType;
        }

        public int getAdPatternType() {
            return adPatternType;
        }
    }
}
