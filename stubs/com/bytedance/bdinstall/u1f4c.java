// Stand-in for bdinstall's holder of the install options: ᒲ() answers the options that setOptions was given.
package com.bytedance.bdinstall;

public final class u1f4c {
    private static volatile Object options;

    private u1f4c() {
    }

    public static Object ᒲ() {
        return options;
    }

    public static void setOptions(Object installOptions) {
        options = installOptions;
    }
}
