/*
 * Gives subclasses one shared static slot for the library name, null until assigned.
 */
package com.volcengine.mobsecBiz.metasec.token;

/** Base of the native library holder {@code MSB}, which names the library in its static block. */
public abstract class NativeLoader {
    protected static String LIBNAME;
}
