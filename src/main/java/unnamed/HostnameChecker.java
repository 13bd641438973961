/*
 * Collects the certificate's DNS names, and only when it has none falls back to the common names
 * of its subject. It accepts the host on an exact match or a wildcard match, ignoring case.
 * Otherwise it throws SSLException, which lists the names it tried.
 */
package unnamed;

import java.security.cert.CertificateParsingException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Locale;
import javax.naming.ldap.LdapName;
import javax.naming.ldap.Rdn;
import javax.net.ssl.SSLException;

/** Checks a host name against the DNS names (else the common name) of a certificate. */
public final class HostnameChecker {
    private HostnameChecker() {
    }

    /** strict: a wildcard stands for one label only; otherwise for any number of labels. */
    public static void check(String host, X509Certificate cert, boolean strict) throws SSLException {
        List<String> names = new ArrayList<>();
        try {
            Collection<List<?>> alts = cert.getSubjectAlternativeNames();
            if (alts != null) {
                for (List<?> alt : alts) {
                    // Entry 0 of each alternative name is its type; 2 is a DNS name in X.509, so
                    // IP addresses and other types are skipped.
                    if (Integer.valueOf(2).equals(alt.get(0))) {
                        names.add((String) alt.get(1));
                    }
                }
            }
            if (names.isEmpty()) {
                for (Rdn rdn : new LdapName(cert.getSubjectX500Principal().getName()).getRdns()) {
                    if ("CN".equalsIgnoreCase(rdn.getType())) {
                        names.add(rdn.getValue().toString());
                    }
                }
            }
        } catch (CertificateParsingException | javax.naming.InvalidNameException e) {
            throw new SSLException(e);
        }
        // Both sides are lowercased with Locale.ROOT, so the device's locale cannot change the
        // letters being compared.
        String h = host.toLowerCase(Locale.ROOT);
        for (String name : names) {
            String n = name.toLowerCase(Locale.ROOT);
            if (n.equals(h)) {
                return;
            }
            if (n.startsWith("*.") && h.endsWith(n.substring(1))) {
                // head is the part of the host left of the wildcard's suffix. For *.example.com,
                // a.b.example.com gives a.b, which is accepted only when not strict;
                // sub.example.com gives sub, which is accepted either way.
                String head = h.substring(0, h.length() - n.length() + 1);
                if (!head.isEmpty() && (!strict || head.indexOf('.') < 0)) {
                    return;
                }
            }
        }
        throw new SSLException("hostname " + host + " not verified: " + names);
    }
}
