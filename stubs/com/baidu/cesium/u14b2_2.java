// Stand-in for the device-id SDK's shared lock: a small working replacement.
package com.baidu.cesium;

/** The monitor that the record stores (u2182, u1144) hold while they read or write a record. */
public class u14b2_2 {}
