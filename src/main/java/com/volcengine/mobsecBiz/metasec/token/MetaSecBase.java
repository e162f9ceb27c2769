package com.volcengine.mobsecBiz.metasec.token;

/** Base of the MetaSec entry class {@code MS}. */
public abstract class MetaSecBase {
}
