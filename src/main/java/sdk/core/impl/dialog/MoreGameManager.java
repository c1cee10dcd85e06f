/*
 * Builds a dialog on the given activity that lists each game of a JSON array by its "name" and, on
 * a tap, starts a view intent for that game's "url". Both lists are filled in the same loop, so a
 * row's position indexes both, and the close button only dismisses the dialog.
 */
package sdk.core.impl.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.wslsj.hr.R;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The more-games list (the first URL): a dialog on the game's activity with each game's name; a
 * tap opens the game's page.
 */
public class MoreGameManager {
    public static MoreGameManager instance;

    public void show(final Activity activity, JSONArray games) {
        final List<String> names = new ArrayList<>();
        final List<String> urls = new ArrayList<>();
        // optString gives an empty string for a missing key, so a game without a name still takes
        // a row and keeps the two lists aligned.
        for (int i = 0; i < games.length(); i++) {
            JSONObject game = games.optJSONObject(i);
            names.add(game.optString("name"));
            urls.add(game.optString("url"));
        }
        final Dialog dialog = new Dialog(activity);
        dialog.setTitle(R.string.hr_more_game_title);
        dialog.setContentView(R.layout.hr_more_game_dialog);
        ListView list = dialog.findViewById(R.id.hr_more_game_list);
        list.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, names));
        list.setOnItemClickListener((parent, view, position, id) ->
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(urls.get(position)))));
        dialog.findViewById(R.id.hr_more_game_close).setOnClickListener(v -> dialog.dismiss());
        dialog.show();
    }
}
