package sdk.core.impl.device.net;

import android.content.Context;

import com.brasaren.api.util.ApkUtil;
import com.brasaren.api.util.PropertiesUtil;

/**
 * What the data-center events need: the data center's URL and the game's name.
 */
public class InitConfig {
    public String url;
    public String game;

    public InitConfig from(Context context) {
        if (url == null) {
            url = PropertiesUtil.getString(context, "config.properties", "DataCenterUrl");
        }
        if (game == null) {
            game = ApkUtil.getAppName(context);
        }
        return this;
    }
}
