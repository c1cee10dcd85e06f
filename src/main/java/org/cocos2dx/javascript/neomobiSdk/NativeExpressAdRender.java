/*
 * Renderer for native ads. createView makes a centred white-on-purple TextView at least 120 pixels
 * tall, and renderAdView writes "Native AD " followed by the info's b() into it.
 */
package org.cocos2dx.javascript.neomobiSdk;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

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
        // Uses the constructor's Context rather than the argument and ignores networkFirmId, so
        // every network gets the same view; renderAdView's cast depends on this.
        TextView view = new TextView(this.context);
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(Color.rgb(120, 40, 170));
        view.setGravity(Gravity.CENTER);
        view.setMinHeight(120);
        return view;
    }

    @Override
    public void renderAdView(View view, a_2 info) {
        ((TextView) view).setText("Native AD " + info.b());
    }
}
