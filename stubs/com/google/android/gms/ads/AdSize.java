// Stand-in for Google Mobile Ads, which no registry here serves: the size of a banner.
package com.google.android.gms.ads;

public final class AdSize {
    /** A 320 × 50 dp banner. */
    public static final AdSize BANNER = new AdSize();

    private AdSize() {
    }
}
