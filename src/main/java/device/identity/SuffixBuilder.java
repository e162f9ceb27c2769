/*
 * Runs a FlagSource's hasPrefix, hasSuffix and hasTail checks in that order and appends a fixed
 * piece for each one that holds. appendFlags starts from the given text and buildFlags from an
 * empty string.
 */
package device.identity;

public final class SuffixBuilder extends InstallSettings {
    public static String appendFlags(String text, FlagSource flagSource) {
        if (flagSource.hasPrefix()) {
            text = text.concat("");
        }
        if (flagSource.hasSuffix()) {
            text = text + "";
        }
        return flagSource.hasTail() ? text + "" : text;
    }

    /**
     * Follows the same sequence as appendFlags starting from an empty string, so buildFlags(f)
     * gives the same result as appendFlags("", f).
     */
    public static String buildFlags(FlagSource flagSource) {
        String text = "";
        if (flagSource.hasPrefix()) {
            text = text.concat("");
        }
        if (flagSource.hasSuffix()) {
            text = text + "";
        }
        return flagSource.hasTail() ? text + "" : text;
    }
}
