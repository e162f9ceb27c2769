/*
 * Adds no members to MetaSecBase and only gives it a final subclass in this package.
 */
package com.volcengine.mobsecBiz.metasec.ml;

import com.volcengine.mobsecBiz.metasec.token.MetaSecBase;

public final class MS extends MetaSecBase {
}
