/*
 * Builds the value on the first get, using double-checked locking on the volatile field. create
 * runs again while it returns null; once a value is set, later calls' args are ignored.
 */
package device.identity;

public abstract class LazyValue<T> {
    private volatile T value;

    protected abstract T create(Object... args);

    public final T get(Object... args) {
        if (value == null) {
            synchronized (this) {
                if (value == null) {
                    value = create(args);
                }
            }
        }
        return value;
    }
}
