/*
 * Stand-in for the ad SDK's banner listener (com.anythink).
 */
package com.anythink.banner.api;

import com.anythink.core.b.a_2;
import com.anythink.core.b.n;

public interface b_2 {
    void a();

    void a(n error);

    void a(a_2 info);

    void b(n error);

    void b(a_2 info);

    void c(a_2 info);

    void d(a_2 info);
}
