/*
 * Writes error and info lines to Android's log under the caller's tag.
 */
package com.belmeno.tgpatask.transceivertool.util;

import android.util.Log;

/**
 * <p>日志工具</p>
 */
public class LogUtil {

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }
}
