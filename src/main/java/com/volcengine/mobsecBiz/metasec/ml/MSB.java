/*
 * The class cannot be instantiated; its static initializer sets the inherited LIBNAME field when
 * the class first loads.
 */
package com.volcengine.mobsecBiz.metasec.ml;

import com.volcengine.mobsecBiz.metasec.token.NativeLoader;

public final class MSB extends NativeLoader {

    private MSB() {

    }
    
    static {
        LIBNAME = "";
    }
}
