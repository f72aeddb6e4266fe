/*
 * Error codes a task keeps as int keys: SUCCESS is 0, and each failure has its own key from 1 to
 * 3.
 */
package com.belmeno.tgpatask.transceivertool.constant;

/**
 * <p>任务错误码</p>
 */
public enum ErrorCode {
    SUCCESS(0),
    ERROR_PARAM_TASK_INVALID(1),
    ERROR_STATUS_UNSUPPORT(2),
    ERROR_TASK_OVER_MAXIMUM(3);

    private final int key;

    ErrorCode(int key) {
        this.key = key;
    }

    public int getKey() {
        return key;
    }
}
