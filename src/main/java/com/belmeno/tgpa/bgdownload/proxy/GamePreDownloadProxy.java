/*
 * Bridges callers to a pre-download helper whose classes are loaded by name at runtime. The
 * constructor of the lazily built singleton loads the helper's callback interface.
 * requestGameVersionUpdateInfo builds a dynamic proxy of that interface whose handler forwards the
 * version-info result to the caller's PreDownloadCallback. It then passes the proxy into the
 * helper's static getGameVersionUpdateInfo. initPredownloadHelper forwards the package and channel
 * ids to the helper's static init and does not need the callback interface.
 */
package com.belmeno.tgpa.bgdownload.proxy;

import android.content.Context;

import com.belmeno.tgpa.bgdownload.util.Logger;
import com.belmeno.tgpa.bgdownload.util.ReflectUtil;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;

/**
 * <p>
 * 封装调用GamePreDownloadHelper的方法
 * </p>
 */
public class GamePreDownloadProxy {

    /**
     * GamePreDownloadProxy实例单例
     */
    private static volatile GamePreDownloadProxy instance = null;

    /**
     * GameCallback类
     */
    private Class<?> gameCallbackClass = null;

    /**
     * 返回GamePreDownloadProxy类单一实例，双重检测
     *
     * @return GamePreDownloadProxy单一实例
     */
    public static GamePreDownloadProxy getInstance() {
        // Uses the same double-checked locking as BgDownloadProxy: the volatile field plus a
        // second null check inside the lock keep the instance single.
        if (instance == null) {
            synchronized (GamePreDownloadProxy.class) {
                if (instance == null) {
                    instance = new GamePreDownloadProxy();
                }
            }
        }
        return instance;
    }

    /**
     * 私有构造函数
     */
    private GamePreDownloadProxy() {
        // The interface is loaded only once; if loading fails, requestGameVersionUpdateInfo does
        // nothing for as long as this singleton lives, and the caller's callback is never called.
        gameCallbackClass = ReflectUtil.findClass("com.belmeno.mgpa.predownload.GameCallback");
        if (gameCallbackClass == null) {
            Logger.error("TGPA_BD_GamePreProxy", "[GamePreDownloadHelperProxy]: mGameCallbackClass init fail!");
        }
    }

    /**
     * 调用GamePreDownloadHelper的getGameVersionUpdateInfo方法
     *
     * @param context       应用上下文
     * @param gameId        游戏标识
     * @param strTclDatas   附加数据列表
     * @param preDownloadCb 获取版本信息的回调
     */
    public void requestGameVersionUpdateInfo(Context context, String gameId, ArrayList<String> strTclDatas, PreDownloadCallback preDownloadCb) {
        try {
            if (gameCallbackClass != null) {
                PreDownloadCallbackHandler callbackHandler = new PreDownloadCallbackHandler(preDownloadCb);
                // The proxy implements the loaded callback interface and routes every call on it
                // to callbackHandler. The interface must be visible through this class's loader,
                // otherwise Proxy throws IllegalArgumentException, which the catch prints.
                Object callback = Proxy.newProxyInstance(GamePreDownloadProxy.class.getClassLoader(), new Class<?>[]{gameCallbackClass}, callbackHandler);

                // The loaded interface is given as the last parameter type, so the helper method
                // taking that callback type is selected and the proxy can be passed as its
                // callback argument.
                ReflectUtil.invokeStaticWithArgs("com.belmeno.mgpa.predownload.GamePredownloadHelper", "getGameVersionUpdateInfo", new Class[]{Context.class, String.class, ArrayList.class, gameCallbackClass}, new Object[]{context, gameId, strTclDatas, callback});
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 调用GamePreDownloadHelper的init方法
     *
     * @param packageName 当前游戏包名
     * @param channelId   当前渠道id
     */
    public void initPredownloadHelper(String packageName, String channelId) {
        try {
            // Failures are only printed, so callers get no result to check.
            ReflectUtil.invokeStaticWithArgs("com.belmeno.mgpa.predownload.GamePredownloadHelper", "init", new Class[]{String.class, String.class}, new Object[]{packageName, channelId});

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * <p>
     * Proxy代理对象的handler
     * </p>
     */
    static class PreDownloadCallbackHandler implements InvocationHandler {

        /**
         * 回调上层模块的回调对象
         */
        PreDownloadCallback callback;

        /**
         * 用回调上层模块的回调对象来构造代理的handle
         *
         * @param preDownloadCb 回调上层模块回调类的对象
         */
        public PreDownloadCallbackHandler(PreDownloadCallback preDownloadCb) {
            // A null callback is allowed; invoke then drops the result.
            callback = preDownloadCb;
        }

        /**
         * 处理GameCallback中的getPreDownloadVersionInfo调用
         *
         * @param proxy  委托对象
         * @param method 代理的方法
         * @param args   参数
         */
        @Override
        public Object invoke(Object proxy, Method method, Object[] args) {
            try {
                // Only this method name is handled; any other call on the proxy is ignored and
                // returns null.
                if ("getPreDownloadVersionInfo".equals(method.getName())) {
                    // The first argument is taken as the result string. A non-String argument
                    // throws ClassCastException, and a call without arguments also throws; both
                    // are caught below.
                    String resultPath = (String) args[0];
                    if (null != callback) {
                        callback.onPreDownloadVersionInfo(resultPath);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }
    }
}
