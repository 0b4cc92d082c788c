/*
 * Wraps an SLF4J logger for the given class and logs errors as "code: msg", optionally with a
 * throwable's stack trace.
 */
package com.talvibex.laser.service.esb.core.log;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class OpenLogUtil {
  private Logger logger;

  public OpenLogUtil(Class<?> clazz) {
    logger = LoggerFactory.getLogger(clazz);
  }

  public void error(String code, String msg) {
    logger.error(code + ": " + msg);
  }

  public void error(String code, String msg, Throwable e) {
    logger.error(code + ": " + msg, e);
  }

}
