// Stand-in for the security SDK's Pgl options (ms.bz.bd.core.Pgl): name, region, access key, level and params.
package ms.bz.bd.core.Pgl;

import java.util.LinkedHashMap;
import java.util.Map;

public class PglOptions {
    String name;
    String region;
    String accessKey;
    int level;
    final Map<String, String> params = new LinkedHashMap<>();

    public static class BaseBuilder<T extends BaseBuilder<T>> extends PglOptions {
        public BaseBuilder(String name, String region, String accessKey, int level) {
            this.name = name;
            this.region = region;
            this.accessKey = accessKey;
            this.level = level;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setLevel(int level) {
            this.level = level;
        }

        public void setRegion(String region) {
            this.region = region;
        }

        public void addParam(String key, String value) {
            params.put(key, value);
        }

        public BaseBuilder<T> buildOptions() {
            return this;
        }
    }
}
