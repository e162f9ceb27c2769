/*
 * Runnable that calls start on the BaseStarter it was given, on whatever thread runs it.
 */
package device.identity;

final class CallbackRunner implements Runnable {
    final BaseStarter starter;

    CallbackRunner(BaseStarter baseStarter) {
        this.starter = baseStarter;
    }

    @Override
    public final void run() {
        this.starter.start();
    }
}
