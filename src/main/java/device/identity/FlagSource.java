/*
 * Three boolean queries a provider answers: prefix, suffix and tail.
 */
package device.identity;

public interface FlagSource {
    boolean hasPrefix();

    boolean hasSuffix();

    boolean hasTail();
}
