/*
 * Checks a TLS hostname against the first certificate in the peer chain. It returns false instead
 * of throwing when the check fails.
 */
package unnamed;

import java.security.cert.X509Certificate;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLException;
import javax.net.ssl.SSLSession;

public class CertHostnameVerifier implements HostnameVerifier {

    @Override
    public boolean verify(String s, SSLSession sslSession) {
        X509Certificate cert;

        try {
            // Index 0 is the peer's own certificate. An unverified peer makes getPeerCertificates
            // throw SSLPeerUnverifiedException, which is an SSLException, so that case also ends
            // in false.
            cert = (X509Certificate) sslSession.getPeerCertificates()[0];
            Logger4.info("", "verify: certificate is : " + cert.getSubjectDN().getName());
            HostnameChecker.check(s, cert, false);
            return true;
        } catch (SSLException ex) {
            Logger4.d("", "SSLException : " + ex.getMessage());
            return false;
        }
    }
}
