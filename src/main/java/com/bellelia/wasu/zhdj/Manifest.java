/*
 * Holds the app's custom push-receive permission name as a constant.
 */
package com.bellelia.wasu.zhdj;

public final class Manifest {
  public static final class permission {
    public static final String MIPUSH_RECEIVE = "com.bellelia.wasu.zhdj.permission.MIPUSH_RECEIVE";
  }
}
