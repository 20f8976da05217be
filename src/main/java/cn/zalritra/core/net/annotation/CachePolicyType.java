/*
 * The four cache modes a CachePolicy annotation can carry and the subscribe factory receives.
 */
package cn.zalritra.core.net.annotation;

public enum CachePolicyType {
	/** 不使用cache */
	NONE,
	
	/** 先返回缓存数据，延迟返回服务器数据 */
	SYNC_CACHE_REFRESH,
	
	/** 如果缓存有数据，则返回缓存数据，否则请求服务器返回数据  */
    CACHE_IF,
	
	/** 先返回请求数据，如果有缓存，则返回缓存；若缓存没取到，还是把数据返回给Observer */
	REFRESH_CACHE
}
