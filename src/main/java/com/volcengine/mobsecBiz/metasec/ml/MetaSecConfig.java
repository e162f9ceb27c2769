/*
 * Carries a PglOptions object built through Builder. The builder gathers name, region, access key,
 * level and extra params through PglOptions.BaseBuilder. build() passes the result of
 * buildOptions() to the private constructor, so Builder is the only way to get an instance.
 * getConfig returns that stored object to package callers such as PglFacade.initPgl.
 */
package com.volcengine.mobsecBiz.metasec.ml;

import ms.bz.bd.core.Pgl.PglOptions;

public final class MetaSecConfig extends PglOptions {
    /**
     * getConfig returns this field, not the instance's own inherited PglOptions state, so only
     * values set on the builder take effect.
     */
    private final PglOptions options;

    /**
     * 获取{@link MetaSecConfig}的配置建造器
     */
    public static class Builder extends PglOptions.BaseBuilder<Builder> {
        public Builder(final String name,
                       final String region,
                       final String accessKey,
                       final int level) {
            super(name, region, accessKey, level);
        }

        /**
         * Each with method returns the same builder so calls can chain, and a later call for the
         * same setting overwrites the earlier one.
         */
        public Builder withName(final String name) {
            setName(name);
            return this;
        }

        public Builder withLevel(final int level) {
            setLevel(level);
            return this;
        }

        public Builder withRegion(final String region) {
            setRegion(region);
            return this;
        }

        public Builder withParam(final String key, final String value) {
            addParam(key, value);
            return this;
        }

        public MetaSecConfig build() {
            return new MetaSecConfig(this.buildOptions());
        }
    }

    /**
     * The builder reference is stored as is and is not copied here.
     */
    private MetaSecConfig(final PglOptions.BaseBuilder builder) {
        this.options = builder;
    }

    final PglOptions getConfig() {
        return options;
    }
}
