/*
 * A runner rather than a check: it launches AppActivity through Launch.app and prints to standard
 * output the scripts the app sent through evalString, then the visible view tree of the activity's
 * window and, if one is still showing, of the latest dialog. It makes no assertions, so it passes
 * unless launching or printing throws.
 */
package org.cocos2dx.javascript;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The app's start (README): launches AppActivity as Android does and prints what the app sent
 * to the game's scripts and what its screen shows. mvn -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() {
        AppActivity activity = Launch.app();
        System.out.println("evalString: " + Launch.scripts());
        System.out.println("screen:");
        print(activity.getWindow().getDecorView(), "  ");
        Dialog dialog = ShadowDialog.getLatestDialog();
        // getLatestDialog also returns a dialog that was already dismissed, so isShowing keeps a
        // closed one out of the output.
        if (dialog != null && dialog.isShowing()) {
            System.out.println("dialog:");
            print(dialog.getWindow().getDecorView(), "  ");
        }
    }

    private static void print(View view, String indent) {
        // Returning here also leaves out every child of an invisible or gone view.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        // Views without an id report View.NO_ID, which is -1, so only positive ids are looked up
        // by entry name.
        String id = view.getId() > 0 ? " #" + view.getResources().getResourceEntryName(view.getId()) : "";
        System.out.println(indent + view.getClass().getSimpleName() + id + text);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}
