/*
 * Stand-in for the ad SDK's native load listener (com.anythink).
 */
package com.anythink.nativead.api;

import com.anythink.core.b.n;

public interface f {
    void a();

    void a(n error);
}
