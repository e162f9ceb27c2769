/*
 * One shared instance runs a loop on the main thread. Start posts a runnable that hides the input
 * method for the front activity's window and posts itself again a second later. Stop removes it.
 */
package com.lannevel.union.sdk.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.inputmethod.InputMethodManager;

/** While an ad shows: keeps the soft keyboard of the screen in front hidden, checking every second until stopped. */
public final class SoftKeyboardUtil {
    private static final SoftKeyboardUtil INSTANCE = new SoftKeyboardUtil();
    private static final long CHECK_INTERVAL_MS = 1000L;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable check = new Runnable() {
        @Override
        public void run() {
            hideKeyboard();
            // Posting again at the end keeps the loop going until stopCheckKeyboardStatus removes
            // the pending run.
            handler.postDelayed(this, CHECK_INTERVAL_MS);
        }
    };

    private SoftKeyboardUtil() {
    }

    public static SoftKeyboardUtil getInstance() {
        return INSTANCE;
    }

    public void startCheckKeyboardStatus() {
        // Removing first means that calling start twice never leaves two loops running.
        handler.removeCallbacks(check);
        handler.post(check);
    }

    public void stopCheckKeyboardStatus() {
        handler.removeCallbacks(check);
    }

    private static void hideKeyboard() {
        Activity activity = UnionActivityUtils.getInstance().getCurrentActivity();
        // With no tracked activity, or one without a window, only this tick is skipped and the
        // loop goes on.
        if (activity == null || activity.getWindow() == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(activity.getWindow().getDecorView().getWindowToken(), 0);
        }
    }
}
