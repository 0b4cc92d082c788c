/*
 * Pairs JMS replies with waiting callers by correlation ID. A caller registers a SyncInvokeFuture
 * under the ID it sends, and the listener completes that future with the reply's OutMessage. The
 * map is static, so all listener instances share it. putSync must run before the request is sent,
 * or an early reply finds no future and is dropped.
 */
package com.talvibex.laser.service.adapter.mq;

import com.talvibex.laser.service.esb.core.sync.SyncInvokeFuture;
import com.talvibex.laser.service.suppercore.core.OutMessage;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import javax.jms.JMSException;
import javax.jms.Message;
import javax.jms.MessageListener;
import javax.jms.ObjectMessage;

public class ProducerCall implements MessageListener {
  private static Map<String, SyncInvokeFuture> syncMap = new ConcurrentHashMap<String, SyncInvokeFuture>();

  public static void putSync(String jmsId, SyncInvokeFuture future, long timeout) {
    syncMap.put(jmsId, future);
    // The entry is removed once the future finishes, whether by a reply or by timing out with
    // null.
    future.completeOnTimeout(null, timeout, TimeUnit.MILLISECONDS).thenRun(() -> syncMap.remove(jmsId));
  }

  @Override
  public void onMessage(Message message) {
    try {
      // Removing rather than reading means a second reply with the same ID finds nothing and is
      // ignored.
      SyncInvokeFuture future = syncMap.remove(message.getJMSCorrelationID());
      if (future != null) {
        // A reply that is not an ObjectMessage holding an OutMessage throws ClassCastException.
        future.complete((OutMessage) ((ObjectMessage) message).getObject());
      }
    } catch (JMSException e) {
      throw new IllegalStateException(e);
    }
  }

}
