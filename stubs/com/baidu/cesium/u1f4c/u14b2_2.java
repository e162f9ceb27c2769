// Stand-in for the device-id SDK's file helper: a small working replacement.
package com.baidu.cesium.u1f4c;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class u14b2_2 {
    /** The file's text, or null when it can't be read. */
    public static String ԣ(File file) {
        try {
            return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        } catch (IOException e) {
            return null;
        }
    }
}
