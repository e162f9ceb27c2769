/*
 * Keeps DisplayInfo's state equal to the current number of displays, counting them again on every
 * add and remove.
 */
package device.identity;

import android.hardware.display.DisplayManager;

final class DisplayChangeListener implements DisplayManager.DisplayListener {
    private final DisplayManager displayManager;

    DisplayChangeListener(DisplayManager displayManager) {
        this.displayManager = displayManager;
    }

    @Override
    public final void onDisplayAdded(int displayId) {
        DisplayInfo.getInstance().setState(displayManager.getDisplays().length);
    }

    @Override
    public final void onDisplayRemoved(int displayId) {
        DisplayInfo.getInstance().setState(displayManager.getDisplays().length);
    }

    /**
     * A change to an existing display leaves the count as it is, so nothing is counted here.
     */
    @Override
    public final void onDisplayChanged(int displayId) {
    }
}
