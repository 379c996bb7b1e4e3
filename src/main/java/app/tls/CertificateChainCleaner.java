package app.tls;

import java.security.cert.X509Certificate;

/**
 * Resolves the issuing certificate for a given certificate.
 */
public interface CertificateChainCleaner {
  X509Certificate findIssuer(X509Certificate cert);
}
