/*
 * A process-wide counter under the class lock. It starts at 0 in each process and is not reset
 * here.
 */
package com.lannevel.union.sdk.utils;

/** Counts the reward videos shown in this run of the app. */
public final class UnionRewardAdCountUtils {
    private static int count;

    private UnionRewardAdCountUtils() {
    }

    public static synchronized void addRewardAdCount() {
        count++;
    }

    public static synchronized int getRewardAdCount() {
        return count;
    }
}
