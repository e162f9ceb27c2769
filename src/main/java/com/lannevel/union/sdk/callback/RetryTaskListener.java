/*
 * Receives a network's second reward task as a UnionRetryTaskInfo.
 */
package com.lannevel.union.sdk.callback;

import com.lannevel.union.sdk.UnionRetryTaskInfo;

/** Told of a network's second reward task. */
public interface RetryTaskListener {
    void onRetryTask(UnionRetryTaskInfo taskInfo);
}
