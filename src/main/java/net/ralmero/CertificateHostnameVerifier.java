/*
 * Accepts a TLS host only when the first peer certificate passes
 * BrowserBottomBarView.checkHostname. The subject name is logged before the check, and any
 * SSLException is logged and turned into a false result.
 */
package net.ralmero;

import utils.KeyboardUtils;

import java.security.cert.X509Certificate;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLException;
import javax.net.ssl.SSLSession;

public final class CertificateHostnameVerifier implements HostnameVerifier {
    @Override
    public final boolean verify(String hostname, SSLSession sslSession) {
        try {
            // getPeerCertificates throws SSLPeerUnverifiedException, a subclass of SSLException,
            // for an unverified peer, so that case also returns false.
            X509Certificate certificate = (X509Certificate) sslSession.getPeerCertificates()[0];
            KeyboardUtils.info("", "verify: certificate is : " + certificate.getSubjectDN().getName());
            // Throws an SSLException when the certificate does not match the host name.
            BrowserBottomBarView.checkHostname(certificate, hostname);
            return true;
        } catch (SSLException e) {
            KeyboardUtils.error("", "SSLException : " + e.getMessage());
            return false;
        }
    }
}
