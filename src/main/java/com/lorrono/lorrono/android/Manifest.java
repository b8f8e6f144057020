/*
 * Holds the custom permission name string used by the Getui push service for this package.
 */
package com.lorrono.lorrono.android;

public final class Manifest {
  public static final class permission {
    public static final String android = "getui.permission.GetuiService.com.lorrono.lorrono.android";
  }
}
