/*
 * Builds an Apache HttpClient SSL socket factory that trusts a keystore, locating the asset stream
 * and the password through WifiSrvCtrl by the given names. getSocketFactory is the entry point,
 * and the constructor only hands the loaded store to the superclass.
 */
package com.chinamobile.app.lib.util.https;

import android.content.Context;
import android.util.Log;

import com.chinamobile.app.lib.bl.WifiSrvCtrl;

import java.io.InputStream;
import java.security.KeyStore;

import org.apache.http.conn.ssl.SSLSocketFactory;

public class SSLCustomSocketFactory  extends SSLSocketFactory
{
	private static final String TAG = "SSLCustomSocketFactory";
	
    public SSLCustomSocketFactory( KeyStore truststore ) throws Throwable
    {
        super( truststore );
    }

    public static SSLSocketFactory getSocketFactory(Context context, String bls_name, String pass_name)
    {
        try 
        {
        	
            InputStream is = WifiSrvCtrl.getAssetsInputStreamByBLS(bls_name);
            String passwd = WifiSrvCtrl.getMetaDataByKey(pass_name);
            KeyStore trustStore = KeyStore.getInstance( KeyStore.getDefaultType() );
            try {
            	// The stream is closed in finally whether or not loading succeeds.
            	trustStore.load( is, passwd.toCharArray() );
			} finally 
			{
				is.close();
			}
            
            SSLSocketFactory factory = new SSLCustomSocketFactory( trustStore );
            // Browser-compatible verification allows a wildcard certificate name to match a host.
            factory.setHostnameVerifier( SSLSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER );
            return factory;
        } 
        catch ( Throwable t )
        {
        	// Log.d rejects a null message, so guard against exceptions without one
        	Log.d(TAG, String.valueOf(t.getMessage()));
            t.printStackTrace();
        }
        // Any Throwable from lookup, loading or construction ends here, so callers must handle
        // null rather than an exception.
        return null; 
    }
}
