/*
 * Reads the signing block that sits between an APK's entries and its ZIP central directory and
 * turns its ID-value pairs into strings. readBlocks opens the file and calls findCentralDirectory,
 * which scans back from the end for the end-of-central-directory record, follows its
 * central-directory offset to the 24-byte footer, and reads the whole block into a little-endian
 * buffer. parseIdValuePairs then cuts that buffer into length-prefixed entries keyed by a 32-bit
 * ID. Both helpers move the channel or buffer position, so they are used one after the other on
 * the same data.
 */
package device.identity;

import android.text.TextUtils;

import com.volcengine.mobsecBiz.matrix.MatrixBridge;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.channels.FileChannel;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.zip.ZipFile;

public final class ApkSigningBlock {

    private static final long APK_SIG_BLOCK_MAGIC_LO = 0x20676953204b5041L; // "APK Sig "

    private static final long APK_SIG_BLOCK_MAGIC_HI = 0x3234206b636f6c42L; // "Block 42"


    /**
     * Immutable two-value holder; equals and hashCode compare both values and treat two nulls as
     * equal.
     */
    static final class Pair<A, B> {
        private final A first;
        private final B second;

        private Pair(A first, B second) {
            this.first = first;
            this.second = second;
        }

        /**
         * The only factory, so every Pair built here holds a ByteBuffer and a Long.
         */
        public static Pair of(ByteBuffer first, Long second) {
            return new Pair(first, second);
        }

        @Override
        public final boolean equals(Object o) {
            if (this == o) return true;
            if (o == null) return false;
            if (Pair.class != o.getClass()) return false;
            Pair<?, ?> other = (Pair<?, ?>) o;
            if (first == null) {
                if (other.first != null) return false;
            } else if (!first.equals(other.first)) return false;
            if (second == null) {
                if (other.second != null) return false;
            } else if (!second.equals(other.second)) return false;
            return true;
        }

        public final A getFirst() {
            return first;
        }

        @Override
        public final int hashCode() {
            final int prime = 31;
            int result = 1;
            result = prime * result + ((first == null) ? 0 : first.hashCode());
            result = prime * result + ((second == null) ? 0 : second.hashCode());
            return result;
        }
    }


    public static final class ApkFormatException extends Exception {

        public ApkFormatException(String msg) {
            super(msg);
        }
    }

    /**
     * Returns null only for a null or empty path; any other failure, including a null result from
     * findCentralDirectory reaching pair.getFirst(), lands in the outer catch, so the map comes
     * back empty or partly filled.
     */
    public static HashMap readBlocks(String path) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        HashMap result = new HashMap();

        RandomAccessFile raf = null;
        try {
            // The file-open mode is whatever string MatrixBridge.call returns.
            String mode = (String) MatrixBridge.call(0x1000001, 0, 0L, "", new byte[0x0]);
            raf = new RandomAccessFile(path, mode);
            Pair<ByteBuffer, Long> pair = findCentralDirectory(raf.getChannel());
            LinkedHashMap linkedHashMap = parseIdValuePairs(
                    pair.getFirst());
            Set<Map.Entry> entrySet = linkedHashMap.entrySet();
            for (Map.Entry entry : entrySet) {
                if (entry == null) {
                    continue;
                }
                if (entry.getKey() == null) {
                    continue;
                }
                // The entry with this ID is skipped and never turned into a string.
                if (1896449818 == (Integer) entry.getKey()) {
                    continue;
                }

                try {
                    ByteBuffer value = (ByteBuffer) entry.getValue();
                    // Each value is a slice that shares its backing array with the block buffer,
                    // so the bytes run from arrayOffset plus position to arrayOffset plus limit of
                    // that array.
                    byte[] valueBytes = value.array();
                    int startIndex = value.arrayOffset();
                    byte[] bytes = Arrays.copyOfRange(valueBytes, startIndex + value.position(),
                            startIndex + value.limit());
                    // Keys are the Integer IDs; the bytes are decoded with the platform default
                    // charset.
                    result.put(entry.getKey(), new String(bytes));
                } catch (Throwable ignore) {
                }

            }

        } catch (Throwable ignore) {
        } finally {
            try {
                if (raf != null) {
                    raf.close();
                }
            } catch (Throwable ignore) {
            }
        }
        return result;
    }

    /**
     * Returns the whole signing block (starting with its 8-byte size field) and its file offset,
     * or null when the file has no valid block after the end record. Moves the channel's position
     * as it reads.
     */
    public static Pair<ByteBuffer, Long> findCentralDirectory(FileChannel apk)
            throws IOException, ApkFormatException {
        long fileSize = apk.size();
        if (fileSize < ZipFile.ENDHDR) {
            throw new IOException((String) MatrixBridge.call(0x1000001, 0, 0L, "", new byte[0x0]));
        }
        long lastMagicOffset = fileSize - ZipFile.ENDHDR;
        // The comment length field is 16 bits, so the end record can sit at most 65535 bytes
        // before its last possible spot.
        long maxCommentLen = Math.min(lastMagicOffset, 65535);
        // Scan backwards for an end-of-central-directory record whose comment length matches its distance from the end
        for (int i = 0; ; i++) {
            if (i > maxCommentLen) {
                throw new IOException((String) MatrixBridge.call(0x1000001, 0, 0L, "", new byte[0x0]));
            }
            // i is the comment length being tried: with a 1000-byte file and no comment, the
            // record starts at 1000 - 22 = 978 when i is 0.
            long magicOffset = lastMagicOffset - i;
            ByteBuffer magic = ByteBuffer.allocate(4);
            apk.position(magicOffset);
            apk.read(magic);
            magic.order(ByteOrder.LITTLE_ENDIAN);
            if (magic.getInt(0) != ZipFile.ENDSIG) {
                continue;
            }
            ByteBuffer rawLength = ByteBuffer.allocate(2);
            apk.position(magicOffset + ZipFile.ENDCOM);
            apk.read(rawLength);
            rawLength.order(ByteOrder.LITTLE_ENDIAN);
            int realLength = rawLength.getShort(0);
            // A match only counts if the record's own comment length equals i, so the signature
            // bytes cannot just be part of a comment.
            if (realLength != i) {
                continue;
            }
            ByteBuffer entry = ByteBuffer.allocate(4);
            entry.order(ByteOrder.LITTLE_ENDIAN);
            // Size minus comment minus 6 is the end record's offset 16, where the central
            // directory's start offset is stored.
            apk.position(apk.size() - realLength - 6);
            apk.read(entry);
            long entryOffset = entry.getInt(0);
            // At least 32 bytes must precede the central directory: the 24-byte footer plus the
            // block's leading 8-byte size.
            if (entryOffset < 32) {
                throw new ApkFormatException((String) MatrixBridge.call(0x1000001, 0, 0L, "", new byte[0x0]));
            }
            // The footer is the 24 bytes just before the central directory: 8-byte size, then the
            // two magic longs.
            apk.position(entryOffset - 24);
            ByteBuffer footer = ByteBuffer.allocate(24);
            apk.read(footer);
            footer.order(ByteOrder.LITTLE_ENDIAN);
            long apkSigBlockMagicLo = footer.getLong(8);
            long apkSigBlockMagicHi = footer.getLong(16);
            // After the first end record that passes the checks, any further mismatch returns null
            // instead of scanning on.
            if (apkSigBlockMagicLo != APK_SIG_BLOCK_MAGIC_LO) {
                return null;
            }
            if (apkSigBlockMagicHi != APK_SIG_BLOCK_MAGIC_HI) {
                return null;
            }
            long fullSize = footer.getLong(0);
            // The upper bound keeps 8 + fullSize within int: 0x7ffffff7 + 8 = 0x7fffffff.
            if (fullSize < footer.capacity() || fullSize > 0x7ffffff7) {
                return null;
            }
            // The footer size excludes the leading 8-byte size field, so the whole block is 8
            // bytes longer.
            int apkSigBlockSizeInFooter = (int) (8 + fullSize);
            long blockOffset = entryOffset - apkSigBlockSizeInFooter;
            if (blockOffset < 0) {
                return null;
            }

            apk.position(blockOffset);
            ByteBuffer buffer = ByteBuffer.allocate(apkSigBlockSizeInFooter);
            apk.read(buffer);
            buffer.order(ByteOrder.LITTLE_ENDIAN);
            long apkSigBlockSizeFromStart = buffer.getLong(0);
            // The size field at the block's start must match the one in the footer.
            if (apkSigBlockSizeFromStart != fullSize) {
                return null;
            }

            return Pair.of(buffer, Long.valueOf(blockOffset));
        }
    }

    /**
     * Takes a little-endian block as returned by findCentralDirectory and maps each Integer ID to
     * a slice of its value bytes, in file order. A malformed entry throws, so the caller gets no
     * partial map.
     */
    public static LinkedHashMap parseIdValuePairs(ByteBuffer apk) throws ApkFormatException {
        if (apk.order() != ByteOrder.LITTLE_ENDIAN) {
            throw new IllegalArgumentException((String) MatrixBridge.call(0x1000001, 0, 0L, "", new byte[0x0]));
        }
        // Skips the leading 8-byte size field and stops before the 24-byte footer: a 100-byte
        // block gives pairs from 8 to 76, 68 bytes.
        int start = 8;
        int end = apk.capacity() - 24;
        if (end < start) {
            throw new IllegalArgumentException((String) MatrixBridge.call(0x1000001, 0, 0L, "", new byte[0x0]));
        }
        int claimedSize = apk.capacity();
        if (end > claimedSize) {
            throw new IllegalArgumentException((String) MatrixBridge.call(0x1000001, 0, 0L, "", new byte[0x0]));
        }
        int originalPosition = apk.position();
        int originalLimit = apk.limit();
        ByteBuffer pairs;
        try {
            // Position goes to 0 first so each new limit is never below the current position; the
            // finally puts the caller's position and limit back in the same order.
            apk.position(0);
            apk.limit(end);
            apk.position(start);
            pairs = apk.slice();
            pairs.order(apk.order());
        } finally {
            apk.position(0);
            apk.limit(originalLimit);
            apk.position(originalPosition);
        }
        LinkedHashMap result = new LinkedHashMap();
        while (pairs.hasRemaining()) {
            if (pairs.remaining() < 8) {
                throw new ApkFormatException((String) MatrixBridge.call(0x1000001, 0, 0L, "", new byte[0x0]));
            }
            // Each entry is an 8-byte length, then a 4-byte ID, then length minus 4 value bytes.
            long len = pairs.getLong();
            // A length under 4 cannot hold the ID.
            if (len < 4 || len > Integer.MAX_VALUE) {
                throw new ApkFormatException((String) MatrixBridge.call(0x1000001, 0, 0L, "", new byte[0x0]));
            }
            // Worked example: len 12 at position 8 of the pairs gives an ID and 8 value bytes, and
            // the next entry starts at 16 + 12 = 28.
            int nextEntryPos = pairs.position() + (int) len;
            if (((int) len) > pairs.remaining()) {
                throw new ApkFormatException((String) MatrixBridge.call(0x1000001, 0, 0L, "", new byte[0x0]));
            }
            int id = pairs.getInt();
            int dataSize = (int) len - 4;
            if (dataSize < 0) {
                throw new IllegalArgumentException((String) MatrixBridge.call(0x1000001, 0, 0L, "", new byte[0x0]));
            }

            int offset = pairs.position();
            int limit = pairs.limit();

            int newLimit = offset + dataSize;
            if ((newLimit < offset) || (newLimit > limit)) {
                throw new BufferUnderflowException();
            }
            // Limiting to the value's end lets slice() take just the value bytes; the finally
            // brings back the full limit so the loop can go on.
            pairs.limit(newLimit);
            ByteBuffer pair;
            try {
                pair = pairs.slice();
                pair.order(pairs.order());
                pairs.position(newLimit);
            } finally {
                pairs.limit(limit);
            }
            // A repeated ID replaces the earlier value but keeps its first place in the order.
            result.put(id, pair);

            pairs.position(nextEntryPos);
        }
        return result;
    }
}
