package com.brasaren.api.util;

import android.content.Context;

import java.io.FileOutputStream;

public class FilesUtil {
    /**
     * Writes data to the app's internal file of that name, replacing what it held.
     */
    public static void SaveData(Context context, String name, String data) {
        try (FileOutputStream out = context.openFileOutput(name, Context.MODE_PRIVATE)) {
            out.write(data.getBytes());
        } catch (Exception e) {
            HRLogUtil.e("FilesUtil: " + name + " " + e.getMessage());
        }
    }
}
