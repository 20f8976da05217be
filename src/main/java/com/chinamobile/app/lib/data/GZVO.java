/*
 * Holds a ps string and a Date as public fields, both null until set.
 */
package com.chinamobile.app.lib.data;

import java.util.Date;

public class GZVO {
	
	public  String ps;
	public  Date createAt; 

}
