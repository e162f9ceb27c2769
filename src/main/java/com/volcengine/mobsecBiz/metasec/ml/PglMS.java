/*
 * Adds no members to PglBase and only gives it a final subclass in this package.
 */
package com.volcengine.mobsecBiz.metasec.ml;

import com.volcengine.mobsecBiz.metasec.pgl.PglBase;

public final class PglMS extends PglBase {
}
