/*
 * Implements host name verification by casting the first peer certificate to X509Certificate and
 * passing it, with the host name, to HostnameChecker. The result is true only when that check
 * throws nothing.
 */
package unnamed;

import java.security.cert.X509Certificate;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLException;
import javax.net.ssl.SSLSession;

/**
 * Verifies the host name against the peer's first certificate; a mismatch is reported as an SSLException.
 */
public class CertificateHostnameVerifier implements HostnameVerifier {

    @Override
    public final boolean verify(final String hostname, final SSLSession session) {
        try {
            X509Certificate certificate = (X509Certificate) session.getPeerCertificates()[0];

            Logger4.debug("", "verify: certificate is : " +
                    certificate.getSubjectDN().getName());

            HostnameChecker.check(hostname, certificate, true);
            return true;
        } catch (SSLException ex) {
            Logger4.error("", "SSLException : " + ex.getMessage());
        }
        return false;
    }

}
