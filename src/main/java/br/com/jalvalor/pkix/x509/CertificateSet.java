package br.com.jalvalor.pkix.x509;

import I.StringTable;

import br.com.jalvalor.debug.Debug;
import br.com.jalvalor.license.License;

import java.math.BigInteger;
import java.security.Principal;
import java.security.cert.X509Certificate;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * A <code>CertificateSet</code> stores X.509 certificates. The certificates
 * can be stored and retrieved by <code>Principal</code> and by certificate
 * serial number.
 * 
 */

public class CertificateSet {
    /**
     * Two levels: issuer Principal to an inner map of serial number to certificate, so an (issuer,
     * serial) pair identifies one certificate.
     */
    private Map certMap = new HashMap();

    private int numCerts = 0;

    /**
     * Creates a <code>CertificateSet</code>.
     */
    public CertificateSet() {
        License.checkJ128X509License();
    }

    /**
     * Adds a certificate to this set. If a certificate with the same issuer DN
     * and serial number is already present in the set, the old certificate will
     * be replaced.
     * 
     * @param cert
     *            certificate to be stored
     */
    public void addCertificate(X509Certificate cert) {
        Debug.checkParam(cert != null, StringTable.get(84675));
        Map m = (Map) certMap.get(cert.getIssuerDN());
        if (m == null) {
            m = new HashMap();
            certMap.put(cert.getIssuerDN(), m);
        }
        // The count changes only when the inner map grows. Replacing a certificate with the same
        // serial goes from size 3 to 3 and adds 0; a new serial goes from 3 to 4 and adds 1.
        int sizeBefore = m.size();
        m.put(cert.getSerialNumber(), cert);
        int sizeAfter = m.size();
        numCerts += (sizeAfter - sizeBefore);
    }

    /**
     * Returns a certificate from this set. Certificates can be retrieved using
     * the issuer and the serial number.
     * 
     * @param issuer
     *            issuer DN of the certificate
     * @param serialNumber
     *            serial number of the certificate
     * @return the certificate
     */
    public X509Certificate getCertificate(Principal issuer,
            BigInteger serialNumber) {
        Debug.checkParam(issuer != null, StringTable.get(26982));
        Debug.checkParam(serialNumber != null, StringTable.get(84646));
        Map m = (Map) certMap.get(issuer);
        if (m != null) {
            return (X509Certificate) m.get(serialNumber);
        }
        return null;
    }

    /**
     * Returns a map of certificates with a given issuer. The certificates
     * returned in the map are indexed by serial number.
     * 
     * @param issuer
     *            issuer DN of all certificates
     * @return map of all certificates with the given issuer
     */
    public Map getCertificates(Principal issuer) {
        // Unlike getCertificate, this has no null check. It returns the stored inner map when
        // present, otherwise a fresh empty map that is not added to the set.
        Map m = (Map) certMap.get(issuer);
        if (m == null) {
            m = new HashMap();
        }
        return m;
    }

    /**
     * Returns all certificates stored in this set.
     * 
     * @return array of certificates
     */
    public X509Certificate[] getCertificates() {
        // The array is sized from numCerts, which must equal the number of entries the iterator
        // yields.
        X509Certificate[] result = new X509Certificate[numCerts];
        Iterator it = iterator();
        int i = 0;
        while (it.hasNext()) {
            result[i] = (X509Certificate) it.next();
            i += 1;
        }
        return result;
    }

    /**
     * Returns an iterator over all certificates in this set.
     * 
     * @return an <code>Iterator</code> object
     */
    public Iterator iterator() {
        return (new Iterator() {
            // Captured when iterator() is called; adding certificates while iterating can make the
            // underlying HashMap iterators fail.
            private Iterator issuerIterator = certMap.values().iterator();

            private Iterator certIterator = null;

            // Moves forward to the next inner map that still has certificates. Repeated calls
            // without next do not skip any certificate.
            public boolean hasNext() {
                if (certIterator == null) {
                    if (!issuerIterator.hasNext()) {
                        return false;
                    } else {
                        Map m = (Map) issuerIterator.next();
                        certIterator = m.values().iterator();
                    }
                }
                while (!certIterator.hasNext() && issuerIterator.hasNext()) {
                    Map m = (Map) issuerIterator.next();
                    certIterator = m.values().iterator();
                }
                return certIterator.hasNext();
            }

            public Object next() {
                // Calling hasNext first positions certIterator; calling next past the end is
                // rejected here.
                Debug.checkParam(hasNext(), StringTable.get(84609));
                return certIterator.next();
            }

            public void remove() {
                Debug.checkParam(false,
                        StringTable.get(-25495));
            }
        });
    }

    /**
     * Returns the number of certificates in this set.
     * 
     * @return the number of certificates in this set
     */
    public int size() {
        return numCerts;
    }

    public String toString() {
        StringBuffer buffer = new StringBuffer();
        toString(buffer, "");
        return buffer.toString();
    }

    public void toString(StringBuffer buffer, String indent) {
        Iterator it = iterator();
        buffer.append(StringTable.get(2569) + indent + StringTable.get(84628));
        while (it.hasNext()) {
            Object o = it.next();
            if (o instanceof X509CertificateImpl)
                ((X509CertificateImpl) o).toString(buffer, indent + StringTable.get(8039));
            else
                buffer.append(StringTable.get(2569) + indent + StringTable.get(8039) + o);
        }
        buffer.append(StringTable.get(2569) + indent + StringTable.get(518));
    }
}
