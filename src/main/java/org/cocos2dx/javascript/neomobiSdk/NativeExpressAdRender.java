package org.cocos2dx.javascript.neomobiSdk;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.anythink.core.b.AdLoader;
import com.anythink.core.b.a_2;
import com.anythink.nativead.api.ATNativeAdRenderer;

/**
 * Renders a native ad into its ATNativeAdView: one block naming the ad.
 */
public class NativeExpressAdRender implements ATNativeAdRenderer {
    private final Context context;

    public NativeExpressAdRender(Context context) {
        this.context = context;
    }

    @Override
    public View createView(Context context, int networkFirmId) {
        return AdLoader.placeholder(this.context, "Native AD", Color.rgb(120, 40, 170));
    }

    @Override
    public void renderAdView(View view, a_2 info) {
        ((TextView) view).setText("Native AD " + info.b());
    }
}
