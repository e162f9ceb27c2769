/*
 * An unchecked error naming the library, the ABIs tried and the libraries found, such as "Could
 * not find x for [arm64-v8a], found: []".
 */
package device.identity;

import java.util.Arrays;

public final class ExtractException extends RuntimeException {

    public ExtractException(String libraryName, String[] abis, String[] foundLibraries) {
        super("Could not find " + libraryName + " for " + Arrays.toString(abis)
                + ", found: " + Arrays.toString(foundLibraries));
    }
}
