/*
 * Stand-in for the ad SDK's splash listener (com.anythink): loaded, load failed, shown, clicked,
 * dismissed.
 */
package com.anythink.splashad.api;

import com.anythink.core.b.a_2;
import com.anythink.core.b.n;

public interface b {
    void a();

    void a(n error);

    void a(a_2 info);

    void b(a_2 info);

    void c(a_2 info);
}
