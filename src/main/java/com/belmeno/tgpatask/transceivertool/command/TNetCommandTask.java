package com.belmeno.tgpatask.transceivertool.command;

import com.belmeno.tgpatask.transceivertool.constant.ErrorCode;
import com.belmeno.tgpatask.transceivertool.constant.TaskStatus;
import com.belmeno.tgpatask.transceivertool.report.ReportBase;
import com.belmeno.tgpatask.transceivertool.util.LogUtil;

import java.util.HashMap;
import java.util.Locale;

/**
 * <p>command基类，负责解析任务具体参数以及维护任务相关状态</p>
 */
public abstract class TNetCommandTask {

    /**
     * 日志标识
     */
    public final String tag = "ENQSDK";

    /**
     * 执行任务实体方法，任务执行入口
     */
    public abstract void executeTask();

    /**
     * 任务执行前对入参进行检查，返回true，任务数据合法
     */
    public abstract boolean checkParamValid();

    /**
     * 任务当前所有状态
     */
    public int status = TaskStatus.TODO.getKey();

    /**
     * 任务id
     */
    public long taskID = 0;

    /**
     * 任务名字
     */
    public String name = "";

    /**
     * 任务子码
     */
    public String type = "";

    /**
     * 任务执行相关数据
     */
    public HashMap<String, String> data = null;

    /**
     * 任务执行结果数据
     */
    public HashMap<String, String> result = null;

    /**
     * 任务启动执行次数
     */
    public int executeCount = 0;

    /**
     * 任务当前错误码
     */
    public int errorCode = ErrorCode.SUCCESS.getKey();

    /**
     * 任务使用场景
     */
    public String taskScene = "";

    /**
     * 逻辑检查，判断任务参数
     */
    public boolean checkPramaResult() {
        // Delegates to the subclass check. On false the task is marked FAILED with the
        // invalid-parameter code, so a later reportResult will send it.
        if (!checkParamValid()) {
            LogUtil.e(tag, String.format(Locale.getDefault(), "TaskId=%d Failed: checkParamValid false", taskID));
            status = TaskStatus.FAILED.getKey();
            errorCode = ErrorCode.ERROR_PARAM_TASK_INVALID.getKey();
            return false;
        }
        return true;
    }

    /**
     * 任务执行结果上报
     */
    public void reportResult() {
        LogUtil.i(tag, "report status=" + status);
        // Only statuses outside these four are reported, for example FAILED or DISCARD as set by
        // the checks below.
        if ((status != TaskStatus.UPLOAD.getKey())
            && (status != TaskStatus.REDO.getKey())
            && (status != TaskStatus.DOING.getKey())
            && (status != TaskStatus.TODO.getKey())) {
            ReportBase.getInstance().report2Tdm(type, result);
            // Setting UPLOAD makes the status one of the excluded four, so calling reportResult
            // again does not send the result twice.
            status = TaskStatus.UPLOAD.getKey();
        }
    }

    /**
     * 任务状态变更
     */
    public boolean checkState() {
        // TODO -> DOING，DOING -> REDO，其他状态的任务被丢弃
        if (status == TaskStatus.TODO.getKey()) {
            status = TaskStatus.DOING.getKey();
        } else if (status == TaskStatus.DOING.getKey()) {
            status = TaskStatus.REDO.getKey();
        } else {
            LogUtil.e(tag, String.format(Locale.getDefault(), "TaskId=%d current status %d can not execute here,so this task is discarded!", taskID, status));
            status = TaskStatus.FAILED.getKey();
            errorCode = ErrorCode.ERROR_STATUS_UNSUPPORT.getKey();
            return false;
        }
        return true;
    }

    /**
     * 检测任务执行次数
     */
    public boolean checkExecuteNum() {
        // The count rises before the limit test, so calls one to three pass and the fourth is
        // discarded. For example, executeCount 3 becomes 4, and since 4 > 3 the task is marked
        // DISCARD.
        executeCount++;
        if (executeCount > 3) {
            LogUtil.e(tag, String.format(Locale.getDefault(), "TaskId=%d Discard: it has run 3 times", taskID));
            status = TaskStatus.DISCARD.getKey();
            errorCode = ErrorCode.ERROR_TASK_OVER_MAXIMUM.getKey();
            return false;
        }
        return true;
    }
}
