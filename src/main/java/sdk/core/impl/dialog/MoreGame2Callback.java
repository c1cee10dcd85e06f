package sdk.core.impl.dialog;

import android.content.Context;

/**
 * The answer of the second more-games URL, handled as the first.
 */
public class MoreGame2Callback extends MoreGameCallback {
    public MoreGame2Callback(MoreGameUrl2Manager manager, String url, Context context) {
        super(manager, url, context);
    }
}
