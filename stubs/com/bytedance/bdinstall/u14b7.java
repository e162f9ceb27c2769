// Stand-in for bdinstall's app-trait callback: the callers hand it on and call none of its members.
package com.bytedance.bdinstall;

public class u14b7 {
}
