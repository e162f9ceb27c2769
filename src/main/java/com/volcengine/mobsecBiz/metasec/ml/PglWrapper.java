/*
 * Builds and holds a TokenConfig for MetaSecManager.initFeature. Builder takes region, access key
 * and level, plus an optional channel and params. build() wraps the result of enableMode(). lookup
 * reads a param from the stored config, which initFeature uses for its "controllable" check.
 */
package com.volcengine.mobsecBiz.metasec.ml;

import com.volcengine.mobsecBiz.metasec.token.TokenConfig;

public final class PglWrapper extends TokenConfig {
    /**
     * getConfig and lookup both read through this field, not through the instance's own inherited
     * TokenConfig state.
     */
    private final TokenConfig config;

    /**
     * 获取{@link PglWrapper}的配置建造器
     */
    public static class Builder extends TokenConfig.TokenConfigBuilder<Builder> {
        public Builder(final String region, final String accessKey, final int level) {
            super(region, accessKey, level);
        }

        public Builder withChannel(final String channel) {
            setChannel(channel);
            return this;
        }

        public Builder withParam(final String key, final String value) {
            addParam(key, value);
            return this;
        }

        public PglWrapper build() {
            return new PglWrapper(this.enableMode());
        }
    }

    private PglWrapper(final TokenConfig.TokenConfigBuilder builder) {
        this.config = builder;
    }

    final TokenConfig getConfig() {
        return config;
    }

    /**
     * Returns whatever getParam gives for the key, including null for an unset key, which
     * initFeature treats as disabled.
     */
    public String lookup(String key) {
        return config.getParam(key);
    }
}
