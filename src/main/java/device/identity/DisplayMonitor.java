/*
 * Lazily created singleton that watches the device's displays on its own handler thread once
 * started. start does its setup on a one-off background thread. It starts the handler thread and
 * fetches the DisplayManager. When more than one display exists, it records a summary into
 * DisplayInfo. It then registers a DisplayChangeListener whose callbacks run on the handler
 * thread. Setup happens only on API 17 and above, and any failure is swallowed. finalize
 * unregisters the listener and stops the handler thread.
 */
package device.identity;

import android.app.Application;
import android.content.Context;
import android.hardware.display.DisplayManager;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;
import android.view.Display;

public final class DisplayMonitor {

    /**
     * Created on the first getInstance call and never replaced, so a context passed on any later
     * call is ignored.
     */
    private static DisplayMonitor instance;

    private DisplayChangeListener displayListener;

    private DisplayManager displayManager;
    private final HandlerThread handlerThread;
    private Context appContext;


    private boolean started = false;

    private DisplayMonitor(Context context) {
        // Prefers an Application as the stored context. When the application context is not one,
        // the constructor looks one up reflectively and falls back to the application context if
        // that lookup returns null.
        if (!(context.getApplicationContext() instanceof Application)){
            Application app = findApplication();
            appContext = app == null ? context.getApplicationContext() : app;
        } else {
            appContext = context.getApplicationContext();
        }
        // The thread is only constructed here; start() is what starts it.
        this.handlerThread = new HandlerThread((String) com.volcengine.mobsecBiz.matrix.a_2.a(16777217, 0, 0L, "", new byte[0]));
    }

    public synchronized static DisplayMonitor getInstance(Context context) {
        if (instance == null) {
            instance = new DisplayMonitor(context);
        }
        return instance;
    }

    /**
     * Invokes a static no-argument method on a class, both named by a_2.a strings, and casts the
     * result to Application. Any failure, including a result of the wrong type, yields null.
     */
    private static Application findApplication() {
        try {
            return (Application) Class.forName((String) com.volcengine.mobsecBiz.matrix.a_2.a(16777217, 0, 0L, "", new byte[0]))
                    .getMethod((String) com.volcengine.mobsecBiz.matrix.a_2.a(16777217, 0, 0L, "", new byte[0]))
                    .invoke(null);
        } catch (Throwable e) {
            return null;
        }
    }

    @Override
    protected final void finalize() throws Throwable {
        // Listener removal and thread shutdown are guarded separately, so a failure in one does
        // not skip the other.
        synchronized (this) {
            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    if ((displayManager != null) && (displayListener != null)) {
                        displayManager.unregisterDisplayListener(displayListener);
                    }
                }
            } catch (Throwable e) {
            }
            if (handlerThread != null) {
                // quitSafely exists only from API 18. Older releases fall back to quit, which
                // discards messages still pending in the queue.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                    try {
                        handlerThread.quitSafely();
                    } catch (Throwable th) {
                    }
                } else {
                    try {
                        handlerThread.quit();
                    } catch (Throwable th) {
                    }
                }
            }
        }
        super.finalize();
    }

    public synchronized void start() {
        // Makes start idempotent: only the first call launches the setup thread, even if that
        // setup later fails.
        if (started) {
            return;
        }
        started = true;
        // Setup runs off the caller's thread. displayManager and displayListener are written here
        // without holding the monitor, while finalize reads them under it.
        new Thread(new Runnable() {
            @Override
            public final void run() {
                try {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                        if (appContext != null) {
                            handlerThread.start();
                            Handler myHandler = new Handler(handlerThread.getLooper());
                            displayManager = (DisplayManager) appContext.getApplicationContext().getSystemService((String) com.volcengine.mobsecBiz.matrix.a_2.a(16777217, 0, 0L, "", new byte[0]));
                            if (displayManager != null) {
                                Display[] displays = displayManager.getDisplays();
                                int count = displays.length;
                                // With one display nothing is recorded in DisplayInfo. With two or
                                // more, the count is stored, DisplayInfo is enabled, and each
                                // non-empty description string is stored too.
                                if (count > 1) {
                                    DisplayInfo info = DisplayInfo.getInstance();
                                    info.getClass();

                                    String description = DisplayInfo.describeDisplays(displays);
                                    String details = DisplayInfo.describeDisplayDetails(displays);
                                    info.setState(count);
                                    info.enable();
                                    if (!TextUtils.isEmpty(description)) {
                                        info.setExtra(description);
                                    }
                                    if (!TextUtils.isEmpty(details) ) {
                                        info.setLabel(details);
                                    }
                                }
                                // The listener is registered whatever the display count, and its
                                // callbacks are delivered on the handler thread's looper.
                                displayListener = new DisplayChangeListener(displayManager);
                                displayManager.registerDisplayListener(displayListener, myHandler);
                            }
                        }
                    }
                } catch (Throwable e) {
                }
            }
        }).start();
    }
}
