/*
 * Opens one started JMS connection, with a non-transacted auto-acknowledge session, for each
 * configured queue name, and publishes a ProducerSession per queue in a static map keyed by that
 * name.
 */
package com.talvibex.laser.service.adapter.mq;

import java.util.HashMap;
import java.util.Map;

import javax.jms.Connection;
import javax.jms.ConnectionFactory;
import javax.jms.Session;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

@Component
public class JmsConnetServiceImpl {
  public static Map<String, ProducerSession> producerSessionMap = new HashMap<String, ProducerSession>();

  public JmsConnetServiceImpl(ConnectionFactory connectionFactory, @Value("${laser.mq.queues}") String[] queues) throws Exception {
    for (String queue : queues) {
      Connection connection = connectionFactory.createConnection();
      // Consumers on this connection get no messages until it is started, so the reply listener
      // set up by ProducerSession depends on this call.
      connection.start();
      // A duplicate queue name replaces the earlier map entry.
      producerSessionMap.put(queue, new ProducerSession(queue, connection.createSession(false, Session.AUTO_ACKNOWLEDGE)));
    }
  }

}
