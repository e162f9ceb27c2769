// Stand-in for the device-id SDK's store settings: a small working replacement.
package com.baidu.cesium.ud8e;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.File;

/** Where the repository (u2182) keeps its records: in the app's own files and preferences. */
public class u523_2 {
    public final File recordFile;
    public final File libFile;
    public final SharedPreferences prefs;

    public u523_2(Context context) {
        recordFile = new File(context.getFilesDir(), "cesium_cuid");
        libFile = new File(context.getFilesDir(), "libcuid.so");
        prefs = context.getSharedPreferences("com.baidu.cesium", Context.MODE_PRIVATE);
    }
}
