/*
 * Copies one bundled asset into the app's private files directory and returns a numeric status.
 * The whole asset is buffered in memory first, then written in a single call, replacing any
 * earlier copy. Every exception is caught, so callers only ever see the status code.
 */
package device.identity;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

public final class AssetCopier {
    /**
     * Asset name, also used as the file name under the files directory.
     */
    private static final String ASSET_NAME = (String) com.volcengine.mobsecBiz.matrix.a_2.a(16777217,0,0,"",new byte[0]);

    // 0 on success, 3 for an empty asset, otherwise 255 (or 2 if an old copy was deleted)
    public static int copyAssetToFiles(Context context) {
        // Stays 3 when the asset reads as zero bytes, even though an empty file is still written.
        int status = 3;
        // Code reported on failure; it becomes 2 once an earlier copy has been found and deleted,
        // so callers can tell a failed refresh from a failed first copy.
        int failureStatus = 255;
        InputStream inputStream = null;
        ByteArrayOutputStream byteStream = null;
        try {
            String filesDir = context.getFilesDir().getAbsolutePath();
            String separator = (String) com.volcengine.mobsecBiz.matrix.a_2.a(16777217,0,0,"",new byte[0]);
            String fullPath = filesDir + separator + ASSET_NAME;
            File targetFile = new File(fullPath);
            if (targetFile.exists()) {
                failureStatus = 2;
                // The result of delete is not checked; the FileOutputStream below opens without
                // append and truncates any remaining file anyway.
                targetFile.delete();
            }
            inputStream = context.getResources().getAssets().open(ASSET_NAME);
            byteStream = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            // Reads in 4096-byte chunks until read returns -1; for example, a 10000-byte asset
            // takes three reads of 4096, 4096 and 1808 bytes.
            while (true) {
                int bytesRead = inputStream.read(buffer, 0, buffer.length);
                if (bytesRead == -1) {
                    break;
                }
                byteStream.write(buffer, 0, bytesRead);
            }
            FileOutputStream out = new FileOutputStream(fullPath);
            try {
                out.write(byteStream.toByteArray());
            } finally {
                out.close();
            }
            // For a non-empty asset, the file's existence after writing decides between 0 and the
            // failure code.
            if (byteStream.size() > 0) {
                status = new File(fullPath).exists() ? 0 : failureStatus;
            }
        } catch (Throwable ignored) {
            status = failureStatus;
            String text = (String) com.volcengine.mobsecBiz.matrix.a_2.a(16777217,0,0,"",new byte[0]);
        } finally {
            // Both streams are closed quietly, so an error on close cannot replace the status
            // already computed.
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Throwable ignored) {
                }
            }
            if (byteStream != null) {
                try {
                    byteStream.close();
                } catch (Throwable ignored) {
                }
            }
        }
        return status;
    }
}
