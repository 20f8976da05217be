/*
 * Marks a method with one cache policy, kept at runtime so it can be read by reflection when the
 * call is built.
 */
package cn.zalritra.core.net.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 用于指定缓存策略
 */
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD})
public @interface CachePolicy {
	CachePolicyType value();
}
