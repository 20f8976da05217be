package com.talterex.pay.sdk.exception;

/********************************************************************
 Wrapper for an I/O failure where no response was received at all.
 *********************************************************************/
public class WrappedException extends RequestException {

	public WrappedException() {
		super();
	}

	/**
	 * The cause is the IOException thrown before any status code was read.
	 */
	public WrappedException(Throwable e) {
		super(e);
	}
}
