/*
 * Runs one save on an executor: it calls manager.save(info) and then always releases the
 * repository in finally, pairing with the acquire taken when the task was scheduled.
 */
package com.baidu.u523.u523.u523;

import com.baidu.cesium.u2182;

class SaveTask implements Runnable {
    /**
     * The record to save, fixed at construction.
     */
    final u2182.u523_2 info;

    final u523_2 manager;

    SaveTask(u523_2 manager, u2182.u523_2 info) {
        this.manager = manager;
        this.info = info;
    }

    @Override
    public void run() {
        try {
            // An exception from the save still propagates to the executor after the release.
            manager.save(info);
        } finally {
            // matches the repository.ᒲ() taken in u523_2.resolve()
            manager.repository.ඎ();
        }
    }
}
