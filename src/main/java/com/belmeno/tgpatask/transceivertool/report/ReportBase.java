/*
 * Sends a task result to TDM by looking up TdmReporter.reportEvent(String, HashMap) reflectively
 * on every call. Any failure, such as an absent class, an absent method or an exception from the
 * call itself, is logged under ENQSDK and swallowed, so a report never throws to its caller.
 */
package com.belmeno.tgpatask.transceivertool.report;

import com.belmeno.tgpatask.transceivertool.util.LogUtil;

import java.util.HashMap;

/**
 * <p>任务结果上报TDM，通过反射调用，TDM不存在时只记录日志</p>
 */
public class ReportBase {

    private static final String TAG = "ENQSDK";

    private static final String TDM_REPORTER = "com.belmeno.tdm.TdmReporter";

    /**
     * volatile, together with the second null check inside the lock, keeps two threads from each
     * creating and publishing their own instance.
     */
    private static volatile ReportBase instance = null;

    private ReportBase() {
    }

    public static ReportBase getInstance() {
        if (instance == null) {
            synchronized (ReportBase.class) {
                if (instance == null) {
                    instance = new ReportBase();
                }
            }
        }
        return instance;
    }

    public void report2Tdm(String type, HashMap<String, String> result) {
        try {
            Class.forName(TDM_REPORTER).getMethod("reportEvent", String.class, HashMap.class).invoke(null, type, result);
        } catch (Throwable e) {
            LogUtil.e(TAG, "report2Tdm fail: " + e);
        }
    }
}
