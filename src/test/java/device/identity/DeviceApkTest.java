/*
 * Builds minimal APK files byte by byte and tests ApkSigningBlock on them: locating the signing
 * block before the central directory, parsing its id-value pairs and rejecting malformed input. It
 * also tests NativeLibInstaller on a zip that holds one library. pair, block and apk write the
 * little-endian layouts the parser reads, and text reads a pair's value without moving its buffer.
 * Files come from a TemporaryFolder that is deleted after each test.
 */
package device.identity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** ApkSigningBlock and NativeLibInstaller on APKs that the tests build. */
@RunWith(RobolectricTestRunner.class)
public class DeviceApkTest {
    /**
     * The ids under which the tests store the signature pair and the channel pair.
     */
    private static final int V2_ID = 0x7109871a;
    private static final int CHANNEL_ID = 0x71777777;

    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    /** An id-value pair: its length, id and value. */
    private static byte[] pair(long length, int id, String value) {
        byte[] bytes = value.getBytes(StandardCharsets.UTF_8);
        return ByteBuffer.allocate(12 + bytes.length).order(ByteOrder.LITTLE_ENDIAN)
                .putLong(length).putInt(id).put(bytes).array();
    }

    /** A signing block holding the pairs (size, pairs, size, magic). */
    private static ByteBuffer block(byte[]... pairs) {
        int pairsSize = 0;
        for (byte[] p : pairs) {
            pairsSize += p.length;
        }
        // The size field counts everything after the leading size field: the pairs, the second
        // size (8 bytes) and the 16-byte magic. For pairs of 15 and 19 bytes, size is 58 and
        // capacity is 66.
        long size = pairsSize + 24;
        ByteBuffer block = ByteBuffer.allocate(pairsSize + 32).order(ByteOrder.LITTLE_ENDIAN).putLong(size);
        for (byte[] p : pairs) {
            block.put(p);
        }
        block.putLong(size).put("APK Sig Block 42".getBytes(StandardCharsets.US_ASCII));
        return block;
    }

    /** An APK: the block, an empty central directory at {@code cdOffset} and its end record. */
    private File apk(ByteBuffer block, int cdOffset) throws Exception {
        // A 22-byte end record: signature, then three zero ints for the disk numbers, entry counts
        // and directory size, then the directory offset, then a zero comment length.
        ByteBuffer eocd = ByteBuffer.allocate(22).order(ByteOrder.LITTLE_ENDIAN)
                .putInt(0x06054b50).putInt(0).putInt(0).putInt(0).putInt(cdOffset).putShort((short) 0);
        File file = temp.newFile();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(block.array());
            out.write(eocd.array());
        }
        return file;
    }

    private static String text(Object value) {
        ByteBuffer buffer = (ByteBuffer) value;
        byte[] bytes = new byte[buffer.remaining()];
        // duplicate() leaves the pair's position alone, so the value can be read again.
        buffer.duplicate().get(bytes);
        return new String(bytes, StandardCharsets.UTF_8);
    }

    @Test
    public void readsTheIdValuePairsOfTheSigningBlock() throws Exception {
        ByteBuffer block = block(pair(7, V2_ID, "sig"), pair(11, CHANNEL_ID, "channel"));
        // An offset equal to the block's length puts an empty central directory right after the
        // block, where the end record begins.
        File apk = apk(block, block.capacity());
        try (RandomAccessFile raf = new RandomAccessFile(apk, "r")) {
            ApkSigningBlock.Pair<ByteBuffer, Long> found = ApkSigningBlock.findCentralDirectory(raf.getChannel());
            LinkedHashMap pairs = ApkSigningBlock.parseIdValuePairs(found.getFirst());
            // Pairs come back in file order.
            assertEquals(List.of(V2_ID, CHANNEL_ID), List.copyOf(pairs.keySet()));
            assertEquals("sig", text(pairs.get(V2_ID)));
            assertEquals("channel", text(pairs.get(CHANNEL_ID)));
        }
        // its file mode is a hidden string, "" here, so the file is not opened
        assertTrue(ApkSigningBlock.readBlocks(apk.getPath()).isEmpty());
        // An existing APK gives an empty list, while an empty path gives null.
        assertNull(ApkSigningBlock.readBlocks(""));
    }

    @Test
    public void findCentralDirectoryRejectsBadFiles() throws Exception {
        try (RandomAccessFile raf = new RandomAccessFile(temp.newFile(), "r")) {
            ApkSigningBlock.findCentralDirectory(raf.getChannel());
            // An empty file has no end record, so an IOException is expected.
            fail("too short");
        } catch (java.io.IOException expected) {
        }
        ByteBuffer block = block(pair(11, CHANNEL_ID, "channel"));
        // An offset of 16 points inside the block, too early to leave room for it before the
        // central directory.
        try (RandomAccessFile raf = new RandomAccessFile(apk(block, 16), "r")) {
            ApkSigningBlock.findCentralDirectory(raf.getChannel());
            fail("central directory too early");
        } catch (ApkSigningBlock.ApkFormatException expected) {
        }
        // Changing the last byte of the magic means no signing block is found: the result is null
        // rather than an exception.
        block.put(block.capacity() - 1, (byte) '0');
        try (RandomAccessFile raf = new RandomAccessFile(apk(block, block.capacity()), "r")) {
            assertNull(ApkSigningBlock.findCentralDirectory(raf.getChannel()));
        }
    }

    @Test
    public void parseIdValuePairsRejectsMalformedBlocks() {
        ByteBuffer[] formatErrors = {
            block(pair(3, CHANNEL_ID, "")), // shorter than its id
            block(pair(50, CHANNEL_ID, "x")), // longer than the block
            block(new byte[4]), // a partial length
        };
        for (ByteBuffer block : formatErrors) {
            try {
                ApkSigningBlock.parseIdValuePairs(block);
                fail();
            } catch (ApkSigningBlock.ApkFormatException expected) {
            }
        }
        // A big-endian buffer, and a buffer too short to be a block, must both fail with
        // IllegalArgumentException. The format exception is caught too, so that receiving one
        // fails the instanceof check instead of escaping the loop.
        ByteBuffer[] argumentErrors = {block().order(ByteOrder.BIG_ENDIAN), ByteBuffer.allocate(16).order(ByteOrder.LITTLE_ENDIAN)};
        for (ByteBuffer block : argumentErrors) {
            try {
                ApkSigningBlock.parseIdValuePairs(block);
                fail();
            } catch (IllegalArgumentException | ApkSigningBlock.ApkFormatException expected) {
                assertTrue(expected instanceof IllegalArgumentException);
            }
        }
    }

    @Test
    public void nativeLibInstallerExtractsTheLibraryOrListsWhatItFound() throws Exception {
        byte[] library = "ELF library bytes".getBytes(StandardCharsets.UTF_8);
        File zip = temp.newFile("app.apk");
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            // The library sits at lib/<abi>/<name>, the path the installer searches for each ABI.
            out.putNextEntry(new ZipEntry("lib/arm64-v8a/libdemo.so"));
            out.write(library);
            out.closeEntry();
        }
        Context context = RuntimeEnvironment.getApplication();
        // Points the application's APK path at the test zip so the installer reads from it.
        context.getApplicationInfo().sourceDir = zip.getPath();
        File target = new File(context.getFilesDir(), "libdemo.so");
        NativeLibInstaller installer = new NativeLibInstaller();

        // ABIs are tried in the order given: x86 has no entry, so the arm64-v8a copy is extracted
        // to target.
        installer.extractLibrary(context, new String[] {"x86", "arm64-v8a"}, "libdemo.so", target, new DebugLogger());
        assertArrayEquals(library, Files.readAllBytes(target.toPath()));

        try {
            installer.extractLibrary(context, new String[] {"x86"}, "libdemo.so", target, new DebugLogger());
            fail("no x86 library");
        } catch (ExtractException expected) {
            // the ABI pattern holds a hidden string, "" here: the list holds its error
            assertTrue(expected.getMessage(), expected.getMessage().startsWith("Could not find libdemo.so for [x86], found: [java.util.regex.PatternSyntaxException"));
        }
    }
}
