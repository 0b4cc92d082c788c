/*
 * Exposes Redis string get and set as static methods by keeping the Spring-injected
 * StringRedisTemplate in a static field.
 */
package com.talvibex.laser.service.suppercore.cache.dis;

import org.springframework.data.redis.core.StringRedisTemplate;
import org.springframework.stereotype.Component;

@Component
public class SupDisUtil {
  private static StringRedisTemplate redisTemplate;

  public SupDisUtil(StringRedisTemplate redisTemplate) {
    // The static methods work only after Spring has constructed this bean; until then the field is
    // null.
    SupDisUtil.redisTemplate = redisTemplate;
  }

  public static String get(String key) {
    return redisTemplate.opsForValue().get(key);
  }

  public static void set(String key, String value) {
    redisTemplate.opsForValue().set(key, value);
  }

}
