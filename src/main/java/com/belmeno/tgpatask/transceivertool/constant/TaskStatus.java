/*
 * Task states, kept as int keys 0 to 5, which tasks store in their status field.
 */
package com.belmeno.tgpatask.transceivertool.constant;

/**
 * <p>任务状态</p>
 */
public enum TaskStatus {
    TODO(0),
    DOING(1),
    REDO(2),
    FAILED(3),
    DISCARD(4),
    UPLOAD(5);

    private final int key;

    TaskStatus(int key) {
        this.key = key;
    }

    public int getKey() {
        return key;
    }
}
