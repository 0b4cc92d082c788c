/*
 * Answers GET health checks at /healthy by sending one heartbeat ObjectMessage through each
 * ProducerSession in JmsConnetServiceImpl.producerSessionMap and waiting up to 2 s for each reply.
 * Before each send, a SyncInvokeFuture is registered with ProducerCall under a fresh correlation
 * ID so that the reply can be matched to it. Outcomes for each session are collected in a map. The
 * endpoint returns 200 "ok" if at least one session answered cleanly, otherwise 500 with the
 * status of every session.
 */
package com.talvibex.laser.service.esb.rest.healthy.controller;

import com.talvibex.laser.service.adapter.mq.JmsConnetServiceImpl;
import com.talvibex.laser.service.adapter.mq.ProducerCall;
import com.talvibex.laser.service.adapter.mq.ProducerSession;
import com.talvibex.laser.service.esb.core.log.OpenLogUtil;
import com.talvibex.laser.service.esb.core.sync.SyncInvokeFuture;
import com.talvibex.laser.service.suppercore.core.OutMessage;
import com.talvibex.laser.service.suppercore.point.ServletMain;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import javax.jms.ObjectMessage;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;

/**
 * 本服务健康检查的类
 *
 */
@Controller
@RequestMapping("/healthy")
public class HealthyShortController {
  private static final String RESULT_OK = "ok";
  private static final String RESULT_ERROR = "error";
  /**
   * Two seconds in milliseconds, used as the future's registration timeout, the message
   * time-to-live and the wait for a reply.
   */
  private static final int HEARTBEAT_CHECK_TIME = 2 * 1000;

  private static OpenLogUtil logger = new OpenLogUtil(HealthyShortController.class);

  @RequestMapping(method = RequestMethod.GET)
  public void get(HttpServletRequest request, HttpServletResponse response) throws IOException {
    Map<String, ProducerSession> producerMap = JmsConnetServiceImpl.producerSessionMap;
    // With no producers registered there is nothing to probe, so the service reports healthy
    // rather than failed.
    if (null == producerMap || producerMap.isEmpty()) {
      response.setStatus(200);
      response.getWriter().print(RESULT_OK);
    } else {
      Map<String, String> result = new HashMap<String, String>();
      ObjectMessage message;
      ProducerSession psession;
      // Sessions are probed one after another, so the worst-case response time grows by about 2 s
      // for each session that does not answer.
      for (String key : producerMap.keySet()) {
        psession = producerMap.get(key);
        try {
          message = psession.getSession().createObjectMessage();
          // 这块的值可以按项目改， 标志消息由哪个应用发出的
          message.setStringProperty("mq_filter_appKey", ServletMain.getAppKey());
          message.setBooleanProperty("heartbeat", true);
          // The reply goes to this session's own reply destination, and the correlation ID set
          // below links it back to this probe.
          message.setJMSReplyTo(psession.getRepDest());

          String jmsId = UUID.randomUUID().toString();

          message.setJMSCorrelationID(jmsId);
          // 心跳检查，暂时默认同步， 只检查2s
          SyncInvokeFuture syncInvokeFuture = new SyncInvokeFuture();
          // The future is registered under jmsId before the send so that a reply can be matched to
          // it even if it arrives immediately.
          ProducerCall.putSync(jmsId, syncInvokeFuture, HEARTBEAT_CHECK_TIME);
          // 发送消息
          psession.getProducer().send(message, psession.getProducer().getDeliveryMode(), 9, HEARTBEAT_CHECK_TIME);
          // 等待
          OutMessage obj = syncInvokeFuture.get(HEARTBEAT_CHECK_TIME);
          // A null result or an OutMessage flagged as an error marks the session failed, and the
          // reply's message text is logged when there is one.
          if (obj != null && !obj.isError()) {
            result.put(key, RESULT_OK);
          } else {
            logger.error("HealthyController.for.obj", key + "=" + psession.getName() + "=" + (obj == null ? null : obj.getMsg()));
            result.put(key, RESULT_ERROR);
          }
        } catch (Exception e) {
          // An exception while building, sending or waiting fails only this session, and the loop
          // goes on to the next one.
          logger.error("HealthyController.for.ex", key + "=" + psession.getName(), e);
          result.put(key, RESULT_ERROR);
        }
      }
      // One session reporting ok is enough for success; for example, A:ok and B:error still yield
      // 200.
      boolean success = false;
      StringBuffer sb = new StringBuffer();
      for (String qstate : result.keySet()) {
        // Builds one key:status line per session in HashMap iteration order, and the report is
        // written to the body only on failure.
        sb.append(qstate + ":" + result.get(qstate) + "\n");
        if (result.get(qstate).equals(RESULT_OK)) {
          success = true;
        }
      }
      if (!success) {
        logger.error("HealthyController.server.error", sb.toString());
        response.setStatus(500);
        response.getWriter().print(sb.toString());
        return;
      }
      response.setStatus(200);
      response.getWriter().print(RESULT_OK);
    }
  }

}
