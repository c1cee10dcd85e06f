/*
 * Stand-in for the ad SDK's native event listener (com.anythink).
 */
package com.anythink.nativead.api;

import com.anythink.core.b.a_2;

public interface e {
    void a(ATNativeAdView view);

    void a(ATNativeAdView view, int progress);

    void b(ATNativeAdView view);

    void a(ATNativeAdView view, a_2 info);

    void b(ATNativeAdView view, a_2 info);
}
