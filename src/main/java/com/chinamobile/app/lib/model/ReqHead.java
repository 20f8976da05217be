/*
 * Plain request head made of an action name, the operator code and an optional session key.
 */
package com.chinamobile.app.lib.model;

/**
 * Head of a request to the WSMP server (WsmpAdmin writes it as "head").
 */
public class ReqHead {
	public String action;
	public String vnoCode;
	/** The session key from the logon answer (logout, heartbeat and queries). */
	public String desKey;
}
