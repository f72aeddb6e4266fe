// Stand-in for the game's pre-download helper, which asks the game's server and can't be had
// here: it writes the version update info that it has to a text file in the context's cache
// folder and hands that file's path to the callback.
package com.belmeno.mgpa.predownload;

import android.content.Context;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;

public class GamePredownloadHelper {

    private static String packageName;

    private static String channelId;

    public static void init(String packageName, String channelId) {
        GamePredownloadHelper.packageName = packageName;
        GamePredownloadHelper.channelId = channelId;
    }

    public static void getGameVersionUpdateInfo(Context context, String gameId, ArrayList<String> tclDatas, GameCallback callback) throws IOException {
        File info = new File(context.getCacheDir(), "version_update_info_" + gameId + ".txt");
        try (FileWriter writer = new FileWriter(info)) {
            writer.write("packageName=" + packageName + "\nchannelId=" + channelId + "\ngameId=" + gameId + "\n");
            for (String data : tclDatas) {
                writer.write("tclData=" + data + "\n");
            }
        }
        callback.getPreDownloadVersionInfo(info.getAbsolutePath());
    }
}
