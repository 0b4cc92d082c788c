// Stand-in for the MQ side: an ActiveMQ broker and a service that answers heartbeats.
package mq;

import com.talvibex.laser.service.suppercore.core.OutMessage;

import javax.jms.Connection;
import javax.jms.JMSException;
import javax.jms.MessageProducer;
import javax.jms.ObjectMessage;
import javax.jms.Session;

import org.apache.activemq.ActiveMQConnectionFactory;
import org.apache.activemq.broker.BrokerService;

public class MqServer {
  public static BrokerService broker;

  public static void main(String[] args) throws Exception {
    broker = new BrokerService();
    broker.setPersistent(false);
    broker.addConnector(args[0]);
    broker.start();
    Connection connection = new ActiveMQConnectionFactory(args[0]).createConnection();
    connection.start();
    Session session = connection.createSession(false, Session.AUTO_ACKNOWLEDGE);
    MessageProducer producer = session.createProducer(null);
    session.createConsumer(session.createQueue(args[1])).setMessageListener(request -> {
      try {
        ObjectMessage reply = session.createObjectMessage(new OutMessage(false, "ok"));
        reply.setJMSCorrelationID(request.getJMSCorrelationID());
        producer.send(request.getJMSReplyTo(), reply);
      } catch (JMSException e) {
        throw new IllegalStateException(e);
      }
    });
  }

}
