/*
 * Starts the Spring Boot application, scanning every package under com.talvibex.laser.service, and
 * keeps the laser.appKey property in a static field.
 */
package com.talvibex.laser.service.suppercore.point;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;

@SpringBootApplication(scanBasePackages = "com.talvibex.laser.service")
public class ServletMain {
  private static String appKey;

  public static void main(String[] args) {
    appKey = SpringApplication.run(ServletMain.class, args).getEnvironment().getProperty("laser.appKey");
  }

  /**
   * Returns null until main has finished starting the context, and also if the property is not
   * set.
   */
  public static String getAppKey() {
    return appKey;
  }

}
