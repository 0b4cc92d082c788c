/*
 * A CompletableFuture for an OutMessage reply, with a blocking wait that gives null on timeout.
 */
package com.talvibex.laser.service.esb.core.sync;

import com.talvibex.laser.service.suppercore.core.OutMessage;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

public class SyncInvokeFuture extends CompletableFuture<OutMessage> {

  /**
   * Waits up to timeout milliseconds. If no reply arrives in time, the future completes with null
   * rather than throwing TimeoutException.
   */
  public OutMessage get(long timeout) throws Exception {
    return completeOnTimeout(null, timeout, TimeUnit.MILLISECONDS).get();
  }

}
