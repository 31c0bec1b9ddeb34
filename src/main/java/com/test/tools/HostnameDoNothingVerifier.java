/*
 * Accepts every host name during TLS hostname checks by returning true for any name and session.
 */
package com.test.tools;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSession;

class HostnameDoNothingVerifier implements HostnameVerifier {
	@Override
	public boolean verify(String urlHostName, SSLSession session) {
		return true;
	}
}
