package com.telbeZa.photoblend.LoadOnlineLogos;

import android.content.Context;

import java.io.File;

/**
 * Deletes everything in the app's cache folder as soon as it is built.
 */
public class ClearCaches {

    public ClearCaches(Context context) {
        deleteContents(context.getCacheDir());
    }

    private static void deleteContents(File dir) {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            deleteContents(file);
            file.delete();
        }
    }
}
