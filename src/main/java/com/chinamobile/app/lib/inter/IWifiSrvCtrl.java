/*
 * Declares paired setters and getters for an RSA public key's modulus and exponent, which
 * implementers keep as strings.
 */
package com.chinamobile.app.lib.inter;

/**
 * What a wifi service controller offers besides its network settings: the RSA public key parts
 * that BaseSrv and WifiSrvCtrl keep.
 */
public interface IWifiSrvCtrl {

	void setModulus(String modulus);

	String getModulus();

	void setExponent(String exponent);

	String getExponent();
}
