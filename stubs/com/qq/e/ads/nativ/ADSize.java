// Stand-in for Tencent's ad SDK (GDT), which can't be had here: the size asked of a native ad.
package com.qq.e.ads.nativ;

public class ADSize {

    public ADSize(int width, int height) {
    }
}
