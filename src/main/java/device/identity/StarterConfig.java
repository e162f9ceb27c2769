/*
 * An empty final class passed to BaseStarter as its config.
 */
package device.identity;

public final class StarterConfig {
}
