// Stand-in for Tencent's ad SDK (GDT), which can't be had here: the view of a native express ad
// (never made, since the stand-in never has an ad).
package com.qq.e.ads.nativ;

import android.content.Context;
import android.widget.FrameLayout;

public class NativeExpressADView extends FrameLayout {

    public NativeExpressADView(Context context) {
        super(context);
    }

    public void render() {
    }

    public void destroy() {
    }
}
