/*
 * Looks up resource ids by name within the app's own package, and inflates layouts through the
 * Context's LayoutInflater.
 */
package org.cocos2dx.javascript.sdk;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Resources looked up by name, in the app's package.
 */
public class ResourceUtil {
    public static int getIdentifier(Context context, String name, String type) {
        // Android returns 0 when no resource of that name and type exists.
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    public static View getLayout(Context context, int id, ViewGroup root, boolean attachToRoot) {
        return LayoutInflater.from(context).inflate(id, root, attachToRoot);
    }
}
