/*
 * Holds, for one queue name, a producer sending to that queue and a temporary reply queue. Replies
 * arriving on that queue go to a new ProducerCall listener. Callers send with the producer and
 * pass getRepDest as the reply-to address.
 */
package com.talvibex.laser.service.adapter.mq;

import javax.jms.Destination;
import javax.jms.MessageProducer;
import javax.jms.Session;

public class ProducerSession {
  private String name;
  private Session session;
  private MessageProducer producer;
  private Destination repDest;

  public ProducerSession(String name, Session session) throws Exception {
    this.name = name;
    this.session = session;
    producer = session.createProducer(session.createQueue(name));
    // A temporary queue lasts only as long as the connection that created the session.
    repDest = session.createTemporaryQueue();
    session.createConsumer(repDest).setMessageListener(new ProducerCall());
  }

  public String getName() {
    return name;
  }

  public Session getSession() {
    return session;
  }

  public MessageProducer getProducer() {
    return producer;
  }

  public Destination getRepDest() {
    return repDest;
  }

}
