package com.volcengine.mobsecBiz.metasec.pgl;

/** Base of the Pgl entry class {@code PglMS}. */
public abstract class PglBase {
}
