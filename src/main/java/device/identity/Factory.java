/*
 * Supplies a lazily created instance to ServiceLocator; a null result leaves nothing stored.
 */
package device.identity;

public interface Factory {
    Object create();
}
