/*
 * Boots the whole application against a local ActiveMQ broker and checks the Redis and MQ health
 * endpoints through MockMvc.
 */
package com.talvibex.laser.service.suppercore.point;

import com.talvibex.laser.service.suppercore.cache.dis.SupDisUtil;

import mq.MqServer;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.test.web.servlet.MockMvc;

import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.content;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

/**
 * Two queues are configured, but the stub broker answers only on laser.heartbeat; laser.none gets
 * a session and a reply queue but no responder.
 */
@SpringBootTest(properties = "laser.mq.queues=laser.heartbeat,laser.none")
@AutoConfigureMockMvc
class ServletMainTest {
  @Autowired
  private MockMvc mockMvc;

  @BeforeAll
  static void startMq() throws Exception {
    // This static @BeforeAll runs before the Spring context is created, so the broker is already
    // up when JmsConnetServiceImpl connects in its constructor.
    MqServer.main(new String[] {"tcp://127.0.0.1:61616", "laser.heartbeat"});
  }

  @Test
  void redisHealthy() throws Exception {
    // The test expects the value "down" under key ok to produce the Redis error text and an empty
    // value to produce "ok"; this needs a running Redis.
    SupDisUtil.set("ok", "down");
    mockMvc.perform(get("/laserDirect/healthy")).andExpect(content().string("redis is error"));
    SupDisUtil.set("ok", "");
    mockMvc.perform(get("/laserDirect/healthy")).andExpect(content().string("ok"));
  }

  @Test
  void mqHealthy() throws Exception {
    mockMvc.perform(get("/healthy")).andExpect(content().string("ok"));
    // Once stopped, the shared broker stays down for any later test in this JVM.
    MqServer.broker.stop();
    mockMvc.perform(get("/healthy")).andExpect(status().is(500));
  }

}
