/*
 * Stand-in for the ad SDK's interstitial listener (com.anythink).
 */
package com.anythink.a.b;

import com.anythink.core.b.a_2;
import com.anythink.core.b.n;

public interface c {
    void a();

    void a(n error);

    void e(a_2 info);

    void d(a_2 info);

    void c(a_2 info);

    void a(a_2 info);

    void b(a_2 info);

    void b(n error);
}
