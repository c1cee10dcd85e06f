/*
 * Stand-in for the ad SDK's reward video listener (com.anythink).
 */
package com.anythink.b.b;

import com.anythink.core.b.a_2;
import com.anythink.core.b.n;

public interface c {
    void a();

    void a(n error);

    void a(a_2 info);

    void b(a_2 info);

    void a(n error, a_2 info);

    void c(a_2 info);

    void d(a_2 info);

    void e(a_2 info);
}
