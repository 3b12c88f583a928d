package br.com.jalvalor.pkix.x509;

import br.com.jalvalor.misc.Tools;
import br.com.jalvalor.pkix.x509.extns.X509AuthorityKeyIdentifierExtension;
import br.com.jalvalor.pkix.x509.extns.X509CRLDistributionPointsExtension;
import br.com.jalvalor.pkix.x509.extns.X509IssuingDistributionPointExtension;
import br.com.jalvalor.pkix.x509.extns.X509SubjectKeyIdentifierExtension;
import br.com.jalvalor.pkix.x509.imp.X509DistributionPoint;
import br.com.jalvalor.pkix.x509.imp.X509GeneralNameList;

import java.security.cert.X509CRL;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * Represents the CRL holding site by CA and its scope intended for end entity
 * (user) certificates evaluation.
 * <p>
 * Business logic:
 * <ol>
 * <li>CRLs are grouped by the issuer DN and the authority key identifier of
 * the CRL. So when the CRLs of a user certificate are required, the key
 * attributes are fetched from the issuer DN and the AKI of the certificate.
 * <li>Within a group, a CRL replaces an older one of the same scope, which is
 * given by its IDP extension.
 * <li>The CRL scope evaluation selects the CRLs according to the distribution
 * point names and the onlyContainsCACerts and onlyContainsAttributeCerts
 * flags of the CRL.
 * </ol>
 */
public class CRLSet {
	
	/**
	 * Maps each DnKid to a HashSet of CRLs; size counts CRLs across all groups and is kept in step
	 * only by addCRL.
	 */
	private Map caKIDMap = new HashMap();
	private int size;

	/**
	 * Add new CRL to the store
	 * 
	 * @param xcrl
	 * @return the older CRL replaced by setup of newCrl or null when unnecessary
	 * @throws Exception
	 */
	public X509CRLImpl addCRL(X509CRL xcrl) throws Exception {

		X509CRLImpl existingCRL = null;
		X509CRLImpl newCrl;

		// A CRL of another class is re-parsed from its encoding, which may throw.
		newCrl = ( (xcrl instanceof X509CRLImpl ) ? (X509CRLImpl)xcrl : new X509CRLImpl( xcrl.getEncoded() ));

		// The key is the CRL's issuer DN plus its AKI key id; a CRL without AKI gets an empty key
		// id and matches only certificates without one.
		DnKid dnKidParam = new DnKid( newCrl );

		if(caKIDMap.containsKey(dnKidParam)) {
			HashSet crlForDnKid = (HashSet)caKIDMap.get(dnKidParam);

			Iterator it = crlForDnKid.iterator();

			X509CRLImpl oldCrl = null;
			// Full scope CRLs (no IDP) are compared only with full scope CRLs. IDP CRLs are
			// compared only with IDP CRLs of the same distribution point name and the same CA and
			// user flags. The loop stops at the first match.
			X509IssuingDistributionPointExtension idpNewCrl = (X509IssuingDistributionPointExtension)( newCrl.getExtensions() ).getExtension(X509IssuingDistributionPointExtension.OID);

			boolean mustProccess = true;
			boolean mustRemove = false;
			while(it.hasNext()) {
				oldCrl = (X509CRLImpl)it.next();

				X509IssuingDistributionPointExtension idpOldCrl = 
					(X509IssuingDistributionPointExtension)( oldCrl.getExtensions() ).getExtension(X509IssuingDistributionPointExtension.OID);

				if (idpNewCrl == null) /* it's a full scope CRL */ {
					if (idpOldCrl != null) continue; /* only compared with other full scope CRLs */
					// Full scope CRLs compare nextUpdate; when the stored one's is equal or later,
					// the new CRL is not added and null is returned.
					if ((oldCrl.getNextUpdate() == null || newCrl.getNextUpdate() == null)
							? newCrl.getThisUpdate().after(oldCrl.getThisUpdate())
							: oldCrl.getNextUpdate().before(newCrl.getNextUpdate())) {
						mustRemove = true;
					} else {
						mustProccess = false; /* the stored full scope CRL is not older */
					}

					break;
				}

				/* if idpNewCrl is not null from this point until the end */

				if (idpOldCrl == null) continue; /* only compared with CRLs having an IDP */

				X509GeneralNameList dpOldCrl = idpOldCrl.getFullDistributionPointName();
				X509GeneralNameList dpNewCrl = idpNewCrl.getFullDistributionPointName();

				boolean notSameDP = ! ( (dpOldCrl == null && dpNewCrl == null) ||
						(dpOldCrl != null && dpNewCrl != null) && dpNewCrl.equals(dpOldCrl));

				// onlyContainsAttributeCerts is not part of the scope comparison.
				if (notSameDP ||
						(idpNewCrl.getOnlyContainsCACerts() != (idpOldCrl.getOnlyContainsCACerts())) ||
						(idpNewCrl.getOnlyContainsUserCerts() != (idpOldCrl.getOnlyContainsUserCerts())) ) continue;

				/* same scope: replace the old by the new when the new one is more recent */
				if ( newCrl.getThisUpdate().after(oldCrl.getThisUpdate()) ) {
					mustRemove = true;
				} else {
					mustProccess = false; /* the stored CRL of the same scope is not older */
				}

				break;
			}

			// oldCrl may hold the last CRL iterated without matching, but it is removed only when
			// mustRemove was set.
			if (mustProccess) {
				if (mustRemove) {
					existingCRL = oldCrl;
					crlForDnKid.remove(oldCrl);
					size--;
				}
				crlForDnKid.add(newCrl);
				size++;
			}
		} else {
			// The first CRL for a key starts a new group.
			HashSet crlForDnKid = new HashSet();
			crlForDnKid.add(newCrl);
			caKIDMap.put(dnKidParam, crlForDnKid);
			size++;
		}

		return existingCRL;
	}

	/**
	 * Returns the number of CRLs added to the map
	 */
	public int size() {
		return size;
	}

	/**
	 * Returns ALL CRLs registered
	 */
	public Set/*<X509CRLImpl>*/ getAllCRLs() {
		HashSet/*<X509CRLImpl>*/ retVal = new HashSet/*<X509CRLImpl>*/();

		Iterator it = caKIDMap.keySet().iterator();

		while(it.hasNext()) {
			DnKid key = (DnKid)it.next();
			
			HashSet certs = (HashSet)caKIDMap.get(key);

			if (certs != null && certs.size() > 0) {
				retVal.addAll(certs);
			}
		}

		return retVal;
	}

	/**
	 * Searches all CRLs according to Subject DN and SKI attributes of the CA.
	 * 
	 * @param cert is the CA certificate fetched for Subject and SKI
	 * @return Set of the CRLs
	 */
	public Set/*<X509CRLImpl>*/ getCRLsByCA(X509CertificateImpl cert) {
		HashSet/*<X509CRLImpl>*/ retVal = new HashSet/*<X509CRLImpl>*/();

		// The key is the CA's subject DN plus its SKI, which matches the issuer DN plus AKI stored
		// for its CRLs; a CA without SKI matches only CRLs without AKI.
		DnKid dnKidParam = new DnKid(cert);

		Set/*<X509CRLImpl>*/ crlSet = (Set)caKIDMap.get(dnKidParam);
		if (crlSet != null)
				retVal.addAll(crlSet);

		return retVal;
	}

	/**
	 * Searches the CRLs according to Issuer DN and AKI attributes from the User
	 * Certificate and further CDP extension matching the distribution point
	 * names.
	 * 
	 * @param cert is the certificate fetched for Issuer and AKI
	 * @return Set of the CRLs
	 */
	public Set/*<X509CRLImpl>*/ getCRLsByUserCert(X509CertificateImpl cert){
		HashSet/*<X509CRLImpl>*/ retVal = new HashSet/*<X509CRLImpl>*/();
		X509Principal issuer = cert.getIssuer();
		X509Extensions extensions = cert.getExtensions();
		X509AuthorityKeyIdentifierExtension aki = (X509AuthorityKeyIdentifierExtension)
		extensions.getExtension(X509AuthorityKeyIdentifierExtension.OID);
		X509CRLDistributionPointsExtension cdp = (X509CRLDistributionPointsExtension)
		extensions.getExtension(X509CRLDistributionPointsExtension.OID);
		// The key is the certificate's issuer DN plus its AKI, the same pair stored for the
		// issuing CA's CRLs.
		DnKid dnKidParam = new DnKid(issuer, aki != null ? aki.getKeyId() : null);

		// handling the CRL Set 
		HashSet/*<X509CRLImpl>*/ crlSet = (HashSet)caKIDMap.get(dnKidParam);

		if (crlSet != null) {
			// Without a CDP the whole group is returned unfiltered; the scope filter is applied
			// only together with the name filter.
			if (cdp != null) {
				crlSet = filterByDPNames(crlSet, cdp.getDistributionPoints());
				// A basic constraints value of -1 is taken to mean an end entity.
				crlSet = filterByScope(cert.getBasicConstraints() == -1, crlSet);
			}
			retVal.addAll(crlSet);
		}

		return retVal;
	}

	/**
	 * Searches the CRLs according to scope
	 * 
	 * @param isEndEntity true when the certificate is not a CA certificate
	 * @param crlSet is the set from user certificate categorized contains
	 *            DPs match
	 * @return a CRL set but with coherent scope according to cert class
	 */
	private HashSet filterByScope(boolean isEndEntity, HashSet crlSet) {
		HashSet retVal = new HashSet();
		Iterator crlIt = crlSet.iterator();

		while (crlIt.hasNext()) {
			X509CRLImpl crl = (X509CRLImpl)crlIt.next();
			X509Extensions exts = crl.getExtensions();
			X509IssuingDistributionPointExtension idpx = (X509IssuingDistributionPointExtension)
			exts.getExtension(X509IssuingDistributionPointExtension.OID);

			/* no IDP means a full scope CRL */

			if (idpx == null) {
				retVal.add(crl);
				continue;
			}

			// Drops CA-only CRLs for end entities and attribute-certificate CRLs always;
			// onlyContainsUserCerts is not checked.
			if ((idpx.getOnlyContainsCACerts() && isEndEntity) || idpx.getOnlyContainsAttributeCerts()) {
				continue;
			}
			retVal.add(crl);
		}

		return retVal;
	}

	/**
	 * Searches the CRLs according to AKI attributes and further verification of
	 * DP names.
	 * 
	 * @param crls is the set of CRLs categorized by Issuer and AKI of
	 *            certificates
	 * @param dps is the set of CDP extension of certificate
	 * @return a CRL set match on DP
	 */
	private HashSet filterByDPNames(HashSet crls, X509DistributionPoint[] dps) {
		HashSet retVal = new HashSet();
		Iterator crlIt = crls.iterator();

		while (crlIt.hasNext()) {
			X509CRLImpl crl = (X509CRLImpl)crlIt.next();
			X509Extensions exts = crl.getExtensions();
			X509IssuingDistributionPointExtension idpx = (X509IssuingDistributionPointExtension)
			exts.getExtension(X509IssuingDistributionPointExtension.OID);

			/* no idpx meaning the CRL contains all distribution points */

			if (idpx == null) {
				retVal.add(crl);
				continue;
			}

			X509GeneralNameList dpNamesCrl = idpx.getFullDistributionPointName();

			if (dpNamesCrl == null) {
				retVal.add(crl);
				continue; /* IDP without a full distribution point name */
			}

			// A CRL is kept once any distribution point intersects its names; the full name is
			// used when present, otherwise the CRL issuer names. Repeated matches collapse in the
			// set.
			for (int dpIndex = 0; dpIndex < dps.length; dpIndex++ ) {

				X509GeneralNameList dpNamesCert = dps[dpIndex].getFullName();
				X509GeneralNameList result = null;

				if (dpNamesCert != null) {
					result = dpNamesCert.intersectionWith(dpNamesCrl);
				} else if (dps[dpIndex].getCrlIssuer() != null) {
					result = dps[dpIndex].getCrlIssuer().intersectionWith(dpNamesCrl);
				}

				if (result != null && result.size() > 0 ) {
					retVal.add(crl);
				}
			}
		}
		return retVal;
	}

	/**
	 * The class is used as the key of map of CRLs understanding: Issuer DN, AKI
	 * of certificate. Means the only construct where the DnKid is consistent for
	 * both user and CA certificate.
	 */
	public class DnKid {
		/**
		 * Both start empty, so a missing key id compares equal to any other missing key id; DN
		 * equality is string equality of X509Principal.toString.
		 */
		String dn = "";
		String kid = "";

		public DnKid(X509Principal dn, byte[] kid) {
			setDN(dn);
			setKID(kid);
		}

		public DnKid(X509CRLImpl crl) {
			setDN( (X509Principal)crl.getIssuerDN());
			X509Extensions exts = crl.getExtensions();
			X509AuthorityKeyIdentifierExtension akie = (X509AuthorityKeyIdentifierExtension)
			exts.getExtension(X509AuthorityKeyIdentifierExtension.OID);
			if (akie != null) {
				setKID(akie.getKeyId());
			}
		}

		public DnKid(X509CertificateImpl cert) {
			setDN(cert.getSubject());
			X509Extensions exts = cert.getExtensions();
			X509SubjectKeyIdentifierExtension skixt = (X509SubjectKeyIdentifierExtension)
			exts.getExtension(X509SubjectKeyIdentifierExtension.OID);
			if (skixt != null) {
				setKID(skixt.getKeyId());
			}
		}

		private void setKID(byte[] kidBytes) {
			if (kidBytes != null)
				this.kid = Tools.toHexLine(kidBytes);
		}

		private void setDN(X509Principal dn2) {
			this.dn = dn2.toString();
		}

		/**
		 * Both strings must match; hashCode is derived from the same two strings, so equal keys
		 * hash alike.
		 */
		public boolean equals(Object obj) {
			if (obj == null || !(obj instanceof DnKid))
				return false;
			DnKid aux = (DnKid)obj;
			return (aux.dn.equals(this.dn) && aux.kid.equals(this.kid));
		}

		public int hashCode() {
			return (this.dn.hashCode() * this.kid.hashCode());
		}
	}

}
