/*
 * Holds the UploadTask that made it, for the upload callback to carry. It has no behaviour of its
 * own.
 */
package com.baidu.u523.u523.u523;

// Callback handed to u523_2.uploadCallback by UploadTask.
class UploadHandle implements u523_2.ub1a_2 {
    /**
     * Keeps the task that created this callback; it is set once and never reassigned.
     */
    final UploadTask task;

    UploadHandle(UploadTask task) {
        this.task = task;
    }
}
