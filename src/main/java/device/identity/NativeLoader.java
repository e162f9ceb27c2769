/*
 * Declares the callback that extracts a library, given a context, ABI list and name, into a file.
 */
package device.identity;

import android.content.Context;

import java.io.File;

public final class NativeLoader {

    public interface ExtractorCallback {
        void extractLibrary(Context context, String[] abis, String libraryName, File file, DebugLogger debugLogger);
    }
}
