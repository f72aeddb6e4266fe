package com.belmeno.tgpa.bgdownload.proxy;

/**
 * <p>
 * 获取版本信息的回调，由游戏实现
 * </p>
 */
public interface PreDownloadCallback {

    /**
     * @param resultPath 版本信息文件的路径
     */
    void onPreDownloadVersionInfo(String resultPath);
}
