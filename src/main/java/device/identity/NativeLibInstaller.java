/*
 * Copies a native library out of the app's APK files into a target file. extractLibrary searches
 * the base APK, then any split APKs, for an entry lib/<abi>/<name>, trying the ABIs in the given
 * order. If none is found, it collects names from matching entries across those APKs and throws
 * ExtractException carrying that list. Otherwise it copies the entry in up to five attempts and
 * keeps the first copy whose written byte count equals the file's length. The APK it opened is
 * closed in every case.
 */
package device.identity;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Build;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public final class NativeLibInstaller implements NativeLoader.ExtractorCallback {
    /**
     * Pairs a found entry with the still-open ZipFile it came from; the receiver of a LibEntry is
     * responsible for closing that ZipFile.
     */
    private static final class LibEntry {
        public ZipEntry zipEntry;
        public ZipFile zipFile;

        public LibEntry(ZipFile zipFile, ZipEntry zipEntry) {
            this.zipFile = zipFile;
            this.zipEntry = zipEntry;
        }
    }

    private static LibEntry findLibraryEntry(Context context, String[] abis, String libraryName, DebugLogger debugLogger) {
        String[] sourceDirs;
        ApplicationInfo applicationInfo = context.getApplicationInfo();
        // Split APK paths exist only from Lollipop on, and with none only the base APK is
        // searched. Otherwise the base comes first, so two splits give [base, split1, split2].
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP || (sourceDirs = applicationInfo.splitSourceDirs) == null || sourceDirs.length == 0) {
            sourceDirs = new String[]{applicationInfo.sourceDir};
        } else {
            String[] allDirs = new String[(sourceDirs.length + 1)];
            allDirs[0] = applicationInfo.sourceDir;
            System.arraycopy(sourceDirs, 0, allDirs, 1, sourceDirs.length);
            sourceDirs = allDirs;
        }
        for (String sourceDir : sourceDirs) {
            ZipFile zipFile = null;
            // Opening the APK can fail transiently, so it is tried several times
            for (int attempt = 0; attempt < 5; attempt++) {
                try {
                    zipFile = new ZipFile(new File(sourceDir), ZipFile.OPEN_READ);
                    break;
                } catch (IOException e) {
                }
            }
            // If all five open attempts threw, zipFile is still null and this source is skipped.
            if (zipFile != null) {
                for (int attempt = 0; attempt < 5; attempt++) {
                    // The first ABI in array order that has a matching entry wins. The ZipFile is
                    // then returned open inside the LibEntry and is closed below only when no ABI
                    // matches.
                    for (String abi : abis) {
                        // The path is built with File.separatorChar, so on Android, where it is
                        // '/', arm64-v8a and libfoo.so give lib/arm64-v8a/libfoo.so.
                        String entryPath = "lib" + File.separatorChar + abi + File.separatorChar + libraryName;
                        debugLogger.getClass();
                        String.format(Locale.US, "Looking for %s in APK %s...", entryPath, sourceDir);
                        ZipEntry entry = zipFile.getEntry(entryPath);
                        if (entry != null) {
                            return new LibEntry(zipFile, entry);
                        }
                    }
                }
                try {
                    zipFile.close();
                } catch (IOException e) {
                }
            }
        }
        return null;
    }

    private static String[] listLibraryNames(Context context, String libraryName) {
        Pattern compile = Pattern.compile("lib" + File.separatorChar + "" + File.separatorChar + "]*)" + File.separatorChar + libraryName);
        HashSet libraries = new HashSet();
        ApplicationInfo applicationInfo = context.getApplicationInfo();
        String[] sourceDirs;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP || (sourceDirs = applicationInfo.splitSourceDirs) == null || sourceDirs.length == 0) {
            sourceDirs = new String[]{applicationInfo.sourceDir};
        } else {
            String[] allDirs = new String[(sourceDirs.length + 1)];
            allDirs[0] = applicationInfo.sourceDir;
            System.arraycopy(sourceDirs, 0, allDirs, 1, sourceDirs.length);
            sourceDirs = allDirs;
        }
        // An APK that cannot be opened or read is skipped. The HashSet drops duplicates, so each
        // captured name appears once, in no particular order.
        for (String sourceDir : sourceDirs) {
            try {
                ZipFile zipFile = new ZipFile(new File(sourceDir), ZipFile.OPEN_READ);
                Enumeration<? extends ZipEntry> entries = zipFile.entries();
                while (entries.hasMoreElements()) {
                    Matcher matcher = compile.matcher(entries.nextElement().getName());
                    if (matcher.matches()) {
                        libraries.add(matcher.group(1));
                    }
                }
                zipFile.close();
            } catch (IOException e) {
            }
        }
        return (String[]) libraries.toArray(new String[libraries.size()]);
    }

    @Override
    public final void extractLibrary(Context context, String[] abis, String libraryName, File file, DebugLogger debugLogger) {
        LibEntry libEntry = null;
        try {
            libEntry = findLibraryEntry(context, abis, libraryName, debugLogger);
            if (libEntry == null) {
                String[] foundLibraries;
                try {
                    foundLibraries = listLibraryNames(context, libraryName);
                } catch (Exception e) {
                    // If listing throws, the exception's text becomes the single entry reported by
                    // ExtractException.
                    foundLibraries = new String[]{e.toString()};
                }
                throw new ExtractException(libraryName, abis, foundLibraries);
            }
            for (int attempt = 0; attempt < 5; attempt++) {
                debugLogger.getClass();
                String.format(Locale.US, "Found %s! Extracting...", libraryName);
                try {
                    // A target that cannot be created uses up one of the five attempts rather than
                    // ending the method.
                    if (!file.exists() && !file.createNewFile()) {
                        continue;
                    }
                } catch (IOException e) {
                    continue;
                }
                InputStream inputStream = null;
                FileOutputStream fileOutputStream = null;
                long written = 0;
                long length;
                try {
                    inputStream = libEntry.zipFile.getInputStream(libEntry.zipEntry);
                    fileOutputStream = new FileOutputStream(file);
                    // Copies in 4096-byte chunks and counts the bytes written, so the total can be
                    // compared with the file's length afterwards.
                    byte[] buffer = new byte[4096];
                    while (true) {
                        int read = inputStream.read(buffer);
                        if (read == -1) {
                            break;
                        }
                        fileOutputStream.write(buffer, 0, read);
                        written += read;
                    }
                    fileOutputStream.flush();
                    // sync forces the data to storage before length() is read, so the size check
                    // sees what actually reached the file.
                    fileOutputStream.getFD().sync();
                    length = file.length();
                } catch (IOException e) {
                    continue;
                } finally {
                    closeQuietly(inputStream);
                    closeQuietly(fileOutputStream);
                }
                // Only a complete copy counts as a successful extraction
                if (written == length) {
                    // Readable and executable by everyone, writable only by the owner.
                    file.setReadable(true, false);
                    file.setExecutable(true, false);
                    file.setWritable(true);
                    return;
                }
            }
            // Reached after five attempts without a complete copy; the method then returns
            // normally without throwing.
            debugLogger.getClass();
        } finally {
            // Closes the APK held by a found entry whether extraction succeeded, ran out of
            // attempts or threw.
            if (libEntry != null) {
                try {
                    ZipFile zipFile = libEntry.zipFile;
                    if (zipFile != null) {
                        zipFile.close();
                    }
                } catch (IOException e) {
                }
            }
        }
    }

    /**
     * Close errors are ignored, so a failure closing the input stream does not stop the output
     * stream from being closed.
     */
    private static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
            }
        }
    }
}
