/*
 * Stand-in for the ad SDK's native ad loader (com.anythink): b() hands out the loaded ad once.
 */
package com.anythink.nativead.api;

import android.content.Context;

import com.anythink.core.b.AdLoader;
import com.anythink.core.b.n;

public class a_2 extends AdLoader {
    private final f listener;

    public a_2(Context context, String placementId, f listener) {
        super(placementId);
        this.listener = listener;
    }

    public h b() {
        com.anythink.core.b.a_2 info = take();
        return info == null ? null : new h(info);
    }

    @Override
    protected void onLoaded() {
        listener.a();
    }

    @Override
    protected void onLoadFailed(n error) {
        listener.a(error);
    }
}
