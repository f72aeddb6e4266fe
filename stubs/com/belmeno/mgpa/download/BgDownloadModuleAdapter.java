// Stand-in for the game's download module, which can't be had here: each setting is read, at
// each call, from the system property bgdownload.<name> (null where unset), and what the game
// sends its handler is printed to standard output.
package com.belmeno.mgpa.download;

import java.util.HashMap;

public class BgDownloadModuleAdapter {

    private static final BgDownloadModuleAdapter INSTANCE = new BgDownloadModuleAdapter();

    public static BgDownloadModuleAdapter getInstance() {
        return INSTANCE;
    }

    private static String property(String name) {
        return System.getProperty("bgdownload." + name);
    }

    private static Integer number(String name) {
        return Integer.getInteger("bgdownload." + name);
    }

    private static Boolean flag(String name) {
        String value = property(name);
        return value == null ? null : Boolean.valueOf(value);
    }

    public Object getBgPreDownloadConfig() {
        return property("bgPreDownloadConfig");
    }

    public Integer getFileOverdueTime() {
        return number("fileOverdueTime");
    }

    public Integer getBatteryMin() {
        return number("batteryMin");
    }

    public String getNotifyTitle() {
        return property("notifyTitle");
    }

    public Boolean getNotifyProgress() {
        return flag("notifyProgress");
    }

    public Boolean isNeedWifi() {
        return flag("needWifi");
    }

    public String whoCtrl() {
        return property("whoCtrl");
    }

    public Boolean isBgCloseNotifyInFore() {
        return flag("bgCloseNotifyInFore");
    }

    public Boolean isDebug() {
        return flag("debug");
    }

    public Boolean isCallbackFucOpen() {
        return flag("callbackFuncOpen");
    }

    public Boolean isBgPreDownloadFuncOpen() {
        return flag("preDownloadFuncOpen");
    }

    public String getCurrentSceneId() {
        return property("currentSceneId");
    }

    public void sendBgDownloadDataToHandler(int taskType, String content) {
        System.out.println("module handler data: taskType=" + taskType + " content=" + content);
    }

    public void sendBgDownloadCallbackDataToHandler(String content) {
        System.out.println("module handler callback data: " + content);
    }

    public void reportInGamePreDownload(HashMap<String, String> data) {
        System.out.println("module in-game pre-download report: " + data);
    }

    public void printLog(String className, String functionName, String logInfo) {
        System.out.println("module log: " + className + "." + functionName + ": " + logInfo);
    }
}
