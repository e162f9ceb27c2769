/*
 * An abstract store of string values by key, plus SIM serial arrays kept through separate
 * protected methods.
 */
package device.identity;

public abstract class DeviceStore {

    public abstract void put(String key, String value);

    public abstract String get(String key);

    protected abstract void putSimSerials(String[] serials);

    protected abstract String[] getSimSerials();
}
