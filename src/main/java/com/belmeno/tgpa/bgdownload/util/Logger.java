/*
 * Sends error lines to Android's log, at error level, under the given tag.
 */
package com.belmeno.tgpa.bgdownload.util;

import android.util.Log;

/**
 * <p>
 * 后台下载模块日志
 * </p>
 */
public class Logger {

    public static void error(String tag, String msg) {
        Log.e(tag, msg);
    }
}
