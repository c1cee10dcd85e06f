/*
 * Builds a splash ad for the SplashId placement of config.properties, with a callback whose a()
 * hands this activity and the splash_container view to splashAd.a. The activity finishes from the
 * error callback and from c(). splashAd.a() is called last, after the callback is in place.
 */
package org.cocos2dx.javascript;

import android.app.Activity;
import android.os.Bundle;
import android.widget.FrameLayout;

import com.anythink.core.b.a_2;
import com.anythink.core.b.n;
import com.anythink.splashad.api.b;
import com.brasaren.api.util.KLog;
import com.brasaren.api.util.PropertiesUtil;
import com.wslsj.hr.R;

/**
 * Shows one splash ad (config.properties SplashId) and finishes when it closes or fails to load.
 */
public class SplashAdShowActivity extends Activity {
    private com.anythink.splashad.api.a_2 splashAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        final FrameLayout container = findViewById(R.id.splash_container);
        // A missing file or key gives null, which is passed on as the placement id.
        String placementId = PropertiesUtil.getString(this, "config.properties", "SplashId");
        splashAd = new com.anythink.splashad.api.a_2(this, placementId, new b() {
            @Override
            public void a() {
                splashAd.a(SplashAdShowActivity.this, container);
            }

            @Override
            public void a(n error) {
                // Logs the error's d() text, then finishes, so no empty splash screen is left
                // showing.
                KLog.e("onSplashAdLoadFail: " + error.d());
                finish();
            }

            @Override
            public void a(a_2 info) {
                KLog.e("onSplashAdShow: " + info);
            }

            @Override
            public void b(a_2 info) {
            }

            @Override
            public void c(a_2 info) {
                finish();
            }
        });
        splashAd.a();
    }
}
