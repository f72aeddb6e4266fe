/*
 * Wraps a download-module adapter that is reached only through reflection. getInstance builds a
 * single instance lazily. Its constructor looks up the adapter's own singleton once and caches a
 * Method handle for each call this class forwards. Each public wrapper checks that the adapter and
 * its handle exist, then invokes the handle. A missing handle, a null result or any exception is
 * turned into a logged or printed error plus a fixed default (0, false, empty string, "-1" or
 * null), so exceptions from reflection do not reach callers.
 */
package com.belmeno.tgpa.bgdownload.proxy;

import com.belmeno.tgpa.bgdownload.util.Logger;
import com.belmeno.tgpa.bgdownload.util.ReflectUtil;

import java.lang.reflect.Method;
import java.util.HashMap;

/**
 * <p>
 * 封装调用BgDownloadModuleAdapter的方法
 * </p>
 */
public class BgDownloadProxy {

    /**
     * Volatile so that the unsynchronized read in getInstance sees a fully constructed object once
     * another thread has published it.
     */
    private static volatile BgDownloadProxy instance = null;

    /**
     * BgDownloadModuleAdapter实例
     */
    private Object adapter = null;

    /**
     * These handles are filled once by bindMethods and never reassigned; a null handle makes its
     * wrapper log an error and return its default instead of invoking anything.
     */
    private Method bgPreDownloadConfigMethod = null;

    private Method fileOverdueTimeMethod = null;

    private Method batteryMinMethod = null;

    private Method notifyTitleMethod = null;

    private Method notifyProgressMethod = null;

    private Method needWifiMethod = null;

    private Method whoCtrlMethod = null;

    private Method bgCloseNotifyInForeMethod = null;

    private Method debugMethod = null;

    private Method sendCallbackDataMethod = null;

    private Method sendDataMethod = null;

    private Method reportInGamePreDownloadMethod = null;

    private Method callbackFuncOpenMethod = null;

    private Method preDownloadFuncOpenMethod = null;

    private Method currentSceneIdMethod = null;

    private Method gameMainActivityMethod = null;

    private Method printLogMethod = null;

    // 私有构造函数
    private BgDownloadProxy() {
        // Binding runs only here, so if the adapter cannot be obtained on the first getInstance
        // call, this singleton keeps null handles for as long as it lives and every wrapper
        // returns its default.
        bindMethods();
    }

    /**
     * 获取BgDownloadProxy实例
     */
    public static BgDownloadProxy getInstance() {
        // Double-checked locking: the outer check keeps the common path free of locking, and the
        // second check inside the lock stops two threads that both saw null from each building an
        // instance.
        if (instance == null) {
            synchronized (BgDownloadProxy.class) {
                if (instance == null) {
                    instance = new BgDownloadProxy();
                }
            }
        }
        return instance;
    }

    /**
     * 绑定BgDownloadModuleAdapter中的所有方法
     */
    private void bindMethods() {
        // Calls the adapter class's static getInstance by name, so the adapter held here is that
        // module's own shared object rather than a new one.
        adapter = ReflectUtil.invokeStatic("com.belmeno.mgpa.download.BgDownloadModuleAdapter", "getInstance");

        // Without the adapter no lookups are attempted, so every handle stays null.
        if (adapter == null) {
            Logger.error("TGPA_BD_TGPACenter", "init: BgDownloadAdapter invoke fail!");
            return;
        }

        // Each lookup names the parameter types the adapter method must declare; an empty array
        // means a method with no arguments.
        bgPreDownloadConfigMethod = ReflectUtil.findMethod(adapter, "getBgPreDownloadConfig", new Class[]{});

        fileOverdueTimeMethod = ReflectUtil.findMethod(adapter, "getFileOverdueTime", new Class[]{});

        batteryMinMethod = ReflectUtil.findMethod(adapter, "getBatteryMin", new Class[]{});

        notifyTitleMethod = ReflectUtil.findMethod(adapter, "getNotifyTitle", new Class[]{});

        notifyProgressMethod = ReflectUtil.findMethod(adapter, "getNotifyProgress", new Class[]{});

        needWifiMethod = ReflectUtil.findMethod(adapter, "isNeedWifi", new Class[]{});

        whoCtrlMethod = ReflectUtil.findMethod(adapter, "whoCtrl", new Class[]{});

        bgCloseNotifyInForeMethod = ReflectUtil.findMethod(adapter, "isBgCloseNotifyInFore", new Class[]{});

        debugMethod = ReflectUtil.findMethod(adapter, "isDebug", new Class[]{});

        sendCallbackDataMethod = ReflectUtil.findMethod(adapter, "sendBgDownloadCallbackDataToHandler", new Class[]{String.class});

        // The first parameter is looked up as primitive int, so the adapter must declare int, not
        // Integer; Method.invoke unboxes the Integer that autoboxing makes from taskType.
        sendDataMethod = ReflectUtil.findMethod(adapter, "sendBgDownloadDataToHandler", new Class[]{int.class, String.class});

        reportInGamePreDownloadMethod = ReflectUtil.findMethod(adapter, "reportInGamePreDownload", new Class[]{HashMap.class});

        callbackFuncOpenMethod = ReflectUtil.findMethod(adapter, "isCallbackFucOpen", new Class[]{});

        preDownloadFuncOpenMethod = ReflectUtil.findMethod(adapter, "isBgPreDownloadFuncOpen", new Class[]{});

        currentSceneIdMethod = ReflectUtil.findMethod(adapter, "getCurrentSceneId", new Class[]{});

        gameMainActivityMethod = ReflectUtil.findMethod(adapter, "getGameMainActivity", new Class[]{});

        printLogMethod = ReflectUtil.findMethod(adapter, "printLog", new Class[]{String.class, String.class, String.class});
    }

    public int getBatteryMin() {
        try {
            if (adapter != null && batteryMinMethod != null) {
                Object result = batteryMinMethod.invoke(adapter);
                // The cast unboxes an Integer; a result of any other type throws
                // ClassCastException, which the catch below turns into the default 0.
                return result == null ? 0 : (int) result;
            }
            Logger.error("TGPA_BD_TGPACenter", "[getBatteryMin]: mBgDownloadModuleAdapter || mGetBatteryMinMethod == null!");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    public void sendData(int taskType, String content) {
        try {
            if (adapter == null || sendDataMethod == null) {
                Logger.error("TGPA_BD_TGPACenter", "[getBgPreDownloadConfig]: mBgDownloadModuleAdapter || mSendData2VmpHandlerMethod == null!");
                return;
            }
            // An exception thrown by the adapter method arrives wrapped in
            // InvocationTargetException and is only printed, so the caller gets no sign that
            // sending failed.
            sendDataMethod.invoke(adapter, taskType, content);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void sendCallbackData(String content) {
        try {
            if (adapter == null || sendCallbackDataMethod == null) {
                Logger.error("TGPA_BD_TGPACenter", "[getBgPreDownloadConfig]: mBgDownloadModuleAdapter || mSendCallbackData2VmpHandlerMethod == null!");
                return;
            }
            sendCallbackDataMethod.invoke(adapter, content);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void printLog(String className, String functionName, String logInfo) {
        try {
            if (adapter != null && printLogMethod != null) {
                printLogMethod.invoke(adapter, className, functionName, logInfo);
                // Returning here skips the error log below, which is meant only for a missing
                // adapter or handle.
                return;
            }
            Logger.error("TGPA_BD_TGPACenter", "[getBgPreDownloadConfig]: mBgDownloadModuleAdapter || mPrintLogMethod == null!");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void reportInGamePreDownload(HashMap<String, String> data) {
        try {
            if (adapter == null || reportInGamePreDownloadMethod == null) {
                Logger.error("TGPA_BD_TGPACenter", "[getBgPreDownloadConfig]: mBgDownloadModuleAdapter || mReportInGamePreDownloadMethod == null!");
                return;
            }
            reportInGamePreDownloadMethod.invoke(adapter, data);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public Object getBgPreDownloadConfig() {
        try {
            if (adapter != null && bgPreDownloadConfigMethod != null) {
                // The config object is passed through uncast, so callers must know its real type.
                // Null means either that the adapter returned null or that the call could not be
                // made.
                return bgPreDownloadConfigMethod.invoke(adapter);
            }
            Logger.error("TGPA_BD_TGPACenter", "[getBgPreDownloadConfig]: mBgDownloadModuleAdapter || getBgPreDownloadConfigMethod == null!");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


    public String getCurrentSceneId() {
        try {
            if (adapter != null && currentSceneIdMethod != null) {
                Object result = currentSceneIdMethod.invoke(adapter);
                // "-1" is the fallback scene id for a null result, a missing adapter or a failed
                // call, so callers cannot tell these cases apart.
                return result == null ? "-1" : (String) result;
            }
            Logger.error("TGPA_BD_TGPACenter", "[getBgPreDownloadConfig]: mBgDownloadModuleAdapter || mWhoCtrlMethod == null!");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "-1";
    }

    public int getFileOverdueTime() {
        try {
            if (adapter != null && fileOverdueTimeMethod != null) {
                Object result = fileOverdueTimeMethod.invoke(adapter);
                return result == null ? 0 : (int) result;
            }
            Logger.error("TGPA_BD_TGPACenter", "[getFileOverdueTime]: mBgDownloadModuleAdapter || mGetFileOverdueTimeMethod == null!");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    public String getNotifyTitle() {
        try {
            if (adapter != null && notifyTitleMethod != null) {
                Object result = notifyTitleMethod.invoke(adapter);
                // An empty title stands in for both a null result and a failed call.
                return result == null ? "" : (String) result;
            }
            Logger.error("TGPA_BD_TGPACenter", "[getNotifyTitle]: mBgDownloadModuleAdapter || mGetNotifyTitleMethod == null!");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public boolean isBgPreDownloadFuncOpen() {
        try {
            if (adapter != null && preDownloadFuncOpenMethod != null) {
                Object result = preDownloadFuncOpenMethod.invoke(adapter);
                // The Boolean result is unboxed. Null, a missing handle or any exception all read
                // as false, so callers see the feature as off whenever the adapter is unavailable.
                return result == null ? false : (boolean) result;
            }
            Logger.error("TGPA_BD_TGPACenter", "[getBgPreDownloadConfig]: mBgDownloadModuleAdapter || mIsBgPreDownloadFuncOpenMethod == null!");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public boolean isCallbackFuncOpen() {
        try {
            if (adapter != null && callbackFuncOpenMethod != null) {
                Object result = callbackFuncOpenMethod.invoke(adapter);
                return result == null ? false : (boolean) result;
            }
            Logger.error("TGPA_BD_TGPACenter", "[getBgPreDownloadConfig]: mBgDownloadModuleAdapter || mIsCallbackFucOpenMethod == null!");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public boolean isDebug() {
        try {
            if (adapter != null && debugMethod != null) {
                Object result = debugMethod.invoke(adapter);
                return result == null ? false : (boolean) result;
            }
            Logger.error("TGPA_BD_TGPACenter", "[getBgPreDownloadConfig]: mBgDownloadModuleAdapter || mIsDebugMethod == null!");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public boolean isNeedWifi() {
        try {
            if (adapter != null && needWifiMethod != null) {
                Object result = needWifiMethod.invoke(adapter);
                return result == null ? false : (boolean) result;
            }
            Logger.error("TGPA_BD_TGPACenter", "[getBgPreDownloadConfig]: mBgDownloadModuleAdapter || mIsNeedWifiMethod == null!");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public boolean isNotifyProgress() {
        try {
            if (adapter != null && notifyProgressMethod != null) {
                // The handle is bound to the adapter's getNotifyProgress but read here as a
                // boolean; a non-Boolean result throws ClassCastException and yields false.
                Object result = notifyProgressMethod.invoke(adapter);
                return result == null ? false : (boolean) result;
            }
            Logger.error("TGPA_BD_TGPACenter", "[getNotifyProgress]: mBgDownloadModuleAdapter || mIsNotifyProgressMethod == null!");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public String whoCtrl() {
        try {
            if (adapter != null && whoCtrlMethod != null) {
                Object result = whoCtrlMethod.invoke(adapter);
                // The fallback here is an empty string, not "-1" as in getCurrentSceneId.
                return result == null ? "" : (String) result;
            }
            Logger.error("TGPA_BD_TGPACenter", "[getBgPreDownloadConfig]: mBgDownloadModuleAdapter || mWhoCtrlMethod == null!");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }
}
