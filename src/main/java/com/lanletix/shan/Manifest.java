/*
 * Holds the custom JPush message permission name as a string constant.
 */
package com.lanletix.shan;

public final class Manifest { 
  public static final class permission {
    public static final String JPUSH_MESSAGE="com.lanletix.shan.permission.JPUSH_MESSAGE";
 }
}
