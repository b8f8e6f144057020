package com.lorrono.baozoudaily.event;

/** Posted when the task state changes; true when one task was just done. */
public class TaskEvent {
    public boolean isFromSingleTaskDone;

    public TaskEvent(boolean isFromSingleTaskDone) {
        this.isFromSingleTaskDone = isFromSingleTaskDone;
    }
}
