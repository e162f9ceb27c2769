/*
 * An empty final class that NativeLoader's extractor callback takes as a parameter.
 */
package device.identity;

public final class DebugLogger {
}
