/*
 * Holds the MetaSec settings, filled through a self-typed builder subclass, and serializes them to
 * one JSON object for TokenManager.register to store. The builder extends the config itself, so
 * the builder instance is the config that gets registered.
 */
package com.volcengine.mobsecBiz.metasec.token;

import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/** The MetaSec config: region, access key, level, channel, mode and named params. */
public class TokenConfig {
    String region;
    String accessKey;
    int level;
    String channel;
    boolean modeEnabled;
    /**
     * Insertion ordered; adding an existing key again replaces its value.
     */
    final Map<String, String> params = new LinkedHashMap<>();

    public String getParam(final String key) {
        return params.get(key);
    }

    /** The config as the JSON that TokenManager stores for the native side. */
    String toJson() throws JSONException {
        return new JSONObject()
                .put("region", region)
                .put("accessKey", accessKey)
                .put("level", level)
                .put("channel", channel)
                .put("mode", modeEnabled)
                .put("params", new JSONObject(params))
                .toString();
    }

    /**
     * The recursive type parameter lets a subclass builder's setters return that subclass for
     * chaining. The unchecked casts hold only while each subclass passes itself as T.
     */
    public static class TokenConfigBuilder<T extends TokenConfigBuilder<T>> extends TokenConfig {
        public TokenConfigBuilder(final String region, final String accessKey, final int level) {
            this.region = region;
            this.accessKey = accessKey;
            this.level = level;
        }

        @SuppressWarnings("unchecked")
        public T setChannel(final String channel) {
            this.channel = channel;
            return (T) this;
        }

        @SuppressWarnings("unchecked")
        public T addParam(final String key, final String value) {
            params.put(key, value);
            return (T) this;
        }

        @SuppressWarnings("unchecked")
        public T enableMode() {
            modeEnabled = true;
            return (T) this;
        }
    }
}
