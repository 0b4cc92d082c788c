/*
 * A serializable reply payload with an error flag and a message text, so it can travel in a JMS
 * ObjectMessage.
 */
package com.talvibex.laser.service.suppercore.core;

import java.io.Serializable;

public class OutMessage implements Serializable {
  private boolean error;
  private String msg;

  public OutMessage(boolean error, String msg) {
    this.error = error;
    this.msg = msg;
  }

  public boolean isError() {
    return error;
  }

  public String getMsg() {
    return msg;
  }

}
