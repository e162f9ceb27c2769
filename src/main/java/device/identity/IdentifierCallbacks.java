/*
 * Holds the Callback interface, which receives one id string as its result.
 */
package device.identity;

public final class IdentifierCallbacks {

    public interface Callback {
        void onResult(String id);
    }
}
