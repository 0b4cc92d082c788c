/*
 * Treats null, empty and whitespace-only strings as blank.
 */
package com.talvibex.laser.service.tool.util;

public class StringUtils {

  public static boolean isBlank(String value) {
    return value == null || value.trim().isEmpty();
  }

}
