/*
 * Holds Options, an immutable wrapper of the oaidEnabled flag, fixed at construction.
 */
package device.identity;

public final class InstallConfig {

    public static final class Options {
        private final boolean oaidEnabled;

        public Options(boolean oaidEnabled) {
            this.oaidEnabled = oaidEnabled;
        }

        public boolean isOaidEnabled() {
            return oaidEnabled;
        }
    }
}
