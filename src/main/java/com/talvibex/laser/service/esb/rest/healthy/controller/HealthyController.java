/*
 * Answers GET health checks at /laserDirect/healthy by round-tripping the key "ok" through
 * SupDisUtil: it reads the key, writes it if blank, reads it again, and replies 200 "ok" only when
 * the stored value matches, otherwise 500.
 */
package com.talvibex.laser.service.esb.rest.healthy.controller;

import com.talvibex.laser.service.esb.core.log.OpenLogUtil;
import com.talvibex.laser.service.suppercore.cache.dis.SupDisUtil;
import com.talvibex.laser.service.tool.util.StringUtils;

import java.io.IOException;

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
@RequestMapping("/laserDirect/healthy")
public class HealthyController {
  private static final String RESULT_OK = "ok";
  private static final String RESULT_ERROR = "error";
  private static final int HEARTBEAT_CHECK_TIME = 2 * 1000;

  private static OpenLogUtil logger = new OpenLogUtil(HealthyController.class);

  @RequestMapping(method = RequestMethod.GET)
  public void get(HttpServletRequest request, HttpServletResponse response) throws IOException {
    String ok = SupDisUtil.get(RESULT_OK);
    // A blank read, as on the first call, is not treated as failure; the key is written and read
    // back, so a missing entry alone is recovered.
    if (StringUtils.isBlank(ok)) {
      SupDisUtil.set(RESULT_OK, RESULT_OK);
      ok = SupDisUtil.get(RESULT_OK);
    }
    // Reached with null, blank or a different value, for example when the write did not take
    // effect.
    if (!RESULT_OK.equals(ok)) {
      response.setStatus(500);
      response.getWriter().print("redis is error");
      return;
    }
    response.setStatus(200);
    response.getWriter().print(RESULT_OK);
  }

}
