/*
 * The public fields start as code 0 and a null description until assigned.
 */
package com.chinamobile.app.lib.data;

/**
 * 接口响应实体bean
 */
public class ResVO {
	public int code;
	public String des; // 响应描述

	
}
