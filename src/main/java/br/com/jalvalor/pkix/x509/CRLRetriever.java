package br.com.jalvalor.pkix.x509;

import I.StringTable;

import br.com.jalvalor.j128.J128;
import br.com.jalvalor.ldap.AnonymousBindMethod;
import br.com.jalvalor.ldap.LdapConnection;
import br.com.jalvalor.ldap.LdapGetAttributesOperation;
import br.com.jalvalor.ldap.LdapGetAttributesResult;
import br.com.jalvalor.license.License;
import br.com.jalvalor.misc.Base64;
import br.com.jalvalor.net.ProxyConfiguration;
import br.com.jalvalor.pkix.x509.extns.X509BasicConstraintsExtension;
import br.com.jalvalor.pkix.x509.extns.X509CRLDistributionPointsExtension;
import br.com.jalvalor.pkix.x509.extns.X509InfoAccessExtension;
import br.com.jalvalor.pkix.x509.extns.X509SubjectInfoAccessExtension;
import br.com.jalvalor.pkix.x509.imp.X509DistributionPoint;
import br.com.jalvalor.pkix.x509.imp.X509GeneralName;
import br.com.jalvalor.pkix.x509.imp.X509URIName;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.PrintStream;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.net.URLConnection;
import java.security.Security;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import org.apache.log4j.Logger;
import org.apache.log4j.PropertyConfigurator;

/**
 * Provides retrieval of CRLs by HTTP and LDAP protocols.
 * <p>
 * The CRL locations are taken from the URIs of the CRL distribution points
 * extension. For CA certificates without such URIs, the
 * <code>caRepository</code> locations of the subject information access
 * extension are used.
 * <p>
 * After finding the URIs the class provides these ways of retrieving CRLs:
 * <ul>
 * <li> searching the CRLs using LDAP by all URIs together
 * <li> searching the CRLs using HTTP by all URIs together
 * <li> searching just one CRL using a given URI
 * </ul>
 * 
 * @see br.com.jalvalor.pkix.x509.extns.X509CRLDistributionPointsExtension
 * @see br.com.jalvalor.pkix.x509.extns.X509BasicConstraintsExtension
 * @see br.com.jalvalor.pkix.x509.extns.X509InfoAccessExtension
 */
public class CRLRetriever {

	private static final Logger log = Logger.getLogger(CRLRetriever.class);

	private X509CertificateImpl cert;
	private boolean isCaCert;
	private Set/*<URI>*/ uris;
	private ProxyConfiguration params;

	/**
	 * Creates the CRLRetriever class for the caller intention.
	 * 
	 * @param cert is the certificate containing the CRL locations
	 * @exception IllegalArgumentException when the certificate cannot be handled
	 */
	public CRLRetriever(X509Certificate cert) throws IllegalArgumentException {
		// Uses the shared default proxy configuration; init rejects a certificate that cannot be
		// converted with IllegalArgumentException.
		init(cert, ProxyConfiguration.getInstance());
	}

	/**
	 * Initiates the CRL retriever with error-checking.
	 * 
	 * @param cert is the certificate containing the CRL locations
	 * @param pParams HTTP proxy specification
	 */
	public void init(X509Certificate cert, ProxyConfiguration pParams) throws IllegalArgumentException {
		// The license check runs first, so an unlicensed call fails before the certificate is
		// touched.
		License.checkJ128X509License();
		params = pParams;
		// An X509CertificateImpl is used as is; any other certificate is converted, and a failed
		// conversion becomes IllegalArgumentException with the original exception as its cause.
		if(cert instanceof X509CertificateImpl) {
			this.cert = (X509CertificateImpl)cert;
		} else {
			try {
				this.cert = new X509CertificateImpl(cert);
			} catch(Exception e) {
				IllegalArgumentException iae = new IllegalArgumentException(StringTable.get(-25570));
				iae.initCause(e);
				throw iae;
			}
		}
		// Without a basic constraints extension isCaCert stays false, so the subject information
		// access fallback applies only to certificates that declare themselves CA.
		X509BasicConstraintsExtension bce = (X509BasicConstraintsExtension)this.cert.getExtensions().getExtension(X509BasicConstraintsExtension.OID);
		isCaCert = false;
		if(bce != null) {
			isCaCert = bce.isCa();
		}
		log.debug(StringTable.get(-25550)+isCaCert);

		// The set is rebuilt on every init, so calling init again drops the previous certificate's
		// locations; duplicate URIs from several distribution points collapse into one entry.
		uris = new HashSet/*<URI>*/();
		retrieveLocations();
	}

	/**
	 * Searches CRL thru all addresses of distribution point using LDAP logic.
	 * 
	 * @return Set of X509CRLImpl instances
	 */
	public Set/*<X509CRLImpl>*/ retrieveCrlByLdap() {
		Set/*<X509CRLImpl>*/ res = new HashSet/*<X509CRLImpl>*/();
		// Each URI goes to the static LDAP lookup, which ignores other schemes and returns an
		// empty set on failure, so the result is never null.
		Iterator it = uris.iterator();
		while(it.hasNext()) {
			URI uri = (URI)it.next();
			res.addAll(retrieveCrlByLdap(uri));
		}

		return res;
	}

	/**
	 * Searches CRL thru all addresses of distribution point using HTTP logic.
	 * 
	 * @return Set of X509CRLImpl instances
	 */
	public Set/*<X509CRLImpl>*/ retrieveCrlByHttp() {
		Set/*<X509CRLImpl>*/ res = new HashSet/*<X509CRLImpl>*/();
		Iterator it = uris.iterator();
		while(it.hasNext()) {
			final URI uri = (URI)it.next();
			// Only the two schemes compared below are fetched; URIs with any other scheme are
			// passed over.
			String protocol = uri.getScheme().toLowerCase();
			if(protocol.equals(StringTable.get(-25992)) || protocol.equals(StringTable.get(-25987))) {
				try {

					log.debug(StringTable.get(-25791));
					URL url = new URL(uri.toString());
					if (params.isProxyConnection()) {
						// These are JVM-wide system properties keyed by scheme name, set before
						// the connection is opened; they stay in effect for later connections of
						// the whole process, not just this one.
						System.setProperty(protocol+StringTable.get(-25768), params.getProxyHost());
						System.setProperty(protocol+StringTable.get(-25757),""+params.getProxyPort());
					}
					log.debug(StringTable.get(-25746));
					URLConnection connection = url.openConnection();

					if (params.isProxyAuthorization()) {
						// User name and password are joined by a separator and Base64 encoded into
						// a request header, using the platform default charset for the bytes.
						String userPassword = params.getProxyUserName() + StringTable.get(5417) + params.getProxyUserPassword();
						String base64 = new String(Base64.base64Encode(userPassword.getBytes()));
						connection.setRequestProperty(StringTable.get(-25720), StringTable.get(-25700) + base64);
					}

					log.debug(StringTable.get(-25693));
					InputStream is = connection.getInputStream();
					int countFlush = 0;
					log.debug(StringTable.get(-25666));
					try {
						log.debug(StringTable.get(-25639));
						// Reading is bounded by the declared length; with a length of 0 the loop
						// stops before reading anything, and with -1 it reads to the end of the
						// stream. With 10000 bytes it reads chunks of 4096, 4096 and 1808.
						int contentLength = connection.getContentLength();
						log.debug(StringTable.get(-25611) + contentLength);
						ByteArrayOutputStream content = new ByteArrayOutputStream();
						byte[] buffer = new byte[4096];
						int totalRead = 0;
						do {
							if( contentLength >= 0 && totalRead >= contentLength ) {
								break;
							}
							int read = is.read(buffer, 0, contentLength < 0 ? buffer.length : Math.min(buffer.length, contentLength-totalRead));
							if (read == -1) {
								break;
							}
							countFlush++;
							content.write(buffer, 0, read);
							totalRead += read;

							log.debug(StringTable.get(-25586) + totalRead + StringTable.get(-25581) + contentLength );
						} while( true );
						// Closed and cleared here so the finally block closes the stream only when
						// reading threw first.
						is.close();
						is = null;
						// Any failure for a URI, including a body that does not parse as a CRL,
						// leaves no entry for it and moves on to the next URI.
						X509CRLImpl crlImpl = new X509CRLImpl(content.toByteArray());
						res.add(crlImpl);

					} finally {
						if (is != null) {
							is.close();
						}
					}
				} catch(Exception e) {
					log.error(e.getMessage(), e);

				}
			}
		}
		
		return res;
	}

	/**
	 * Searches the CRL for the URI address by HTTP and then by LDAP, without
	 * proxy configuration.
	 *
	 * @param uri
	 *            the URI of the CRL
	 * @return the CRL found or <code>null</code>
	 */
	public static X509CRLImpl retrieveCrl(URI uri) {
		// A null configuration leaves proxy properties untouched and sends no proxy authorization
		// header.
		return retrieveCrl(uri, null);
	}

	/**
	 * Searches the CRL for the URI address by HTTP and then by LDAP.
	 *
	 * @param uri
	 *            the URI of the CRL
	 * @param configuration
	 *            HTTP proxy specification, may be <code>null</code>
	 * @return the CRL found or <code>null</code>
	 */
	public static X509CRLImpl retrieveCrl(URI uri, ProxyConfiguration configuration) {
		// HTTP is tried first; LDAP is queried only when HTTP gives null. When LDAP yields several
		// CRLs the one returned depends on HashSet iteration order.
		X509CRLImpl crl = retrieveCrlByHttp(uri, configuration);
		if(crl != null) return crl;
		Set/*<X509CRLImpl>*/ crls = retrieveCrlByLdap(uri);
		Iterator it = crls.iterator();
		while(it.hasNext()) {
			crl = (X509CRLImpl)it.next();
			if(crl != null) return crl;
		}
		return null;
	}

	/**
	 * Searches the CRL by HTTP protocol for URI address using the default
	 * proxy configuration.
	 * 
	 * @param uri
	 *            the URI of the CRL
	 * @return X509CRLImpl instance to the parameter or <code>null</code> when a connection was not completed
	 */
	public static X509CRLImpl retrieveCrlByHttp(URI uri) {
		// Unlike retrieveCrl(URI), which passes null, this uses the shared default proxy
		// configuration.
		return retrieveCrlByHttp(uri, ProxyConfiguration.getInstance());
	}
	
	/**
	 * Same reading rules as the instance method; returns null for other schemes or on any failure.
	 */
	private static X509CRLImpl retrieveCrlByHttp(URI uri, ProxyConfiguration configuration) {
		String protocol = uri.getScheme().toLowerCase();
		if(protocol.equals(StringTable.get(-25992)) || protocol.equals(StringTable.get(-25987))) {
			try {

				log.debug(StringTable.get(-25791));
				URL url = new URL(uri.toString());
				if (configuration != null && configuration.isProxyConnection()) {
					System.setProperty(protocol+StringTable.get(-25768), configuration.getProxyHost());
					System.setProperty(protocol+StringTable.get(-25757),""+configuration.getProxyPort());
				}
				log.debug(StringTable.get(-25746));
				URLConnection connection = url.openConnection();

				if (configuration != null && configuration.isProxyAuthorization()) {
					String userPassword = configuration.getProxyUserName() + StringTable.get(5417) + configuration.getProxyUserPassword();
					String base64 = new String(Base64.base64Encode(userPassword.getBytes()));
					connection.setRequestProperty(StringTable.get(-25720), StringTable.get(-25700) + base64);
				}

				log.debug(StringTable.get(-25693));
				InputStream is = connection.getInputStream();
				int countFlush = 0;
				log.debug(StringTable.get(-25666));
				try {
					log.debug(StringTable.get(-25639));
					int contentLength = connection.getContentLength();
					log.debug(StringTable.get(-25611) + contentLength);
					ByteArrayOutputStream content = new ByteArrayOutputStream();
					byte[] buffer = new byte[4096];
					int totalRead = 0;
					do {
						if( contentLength >= 0 && totalRead >= contentLength ) {
							break;
						}
						int read = is.read(buffer, 0, contentLength < 0 ? buffer.length : Math.min(buffer.length, contentLength-totalRead));
						if (read == -1) {
							break;
						}
						countFlush++;
						content.write(buffer, 0, read);
						totalRead += read;

						log.debug(StringTable.get(-25586) + totalRead + StringTable.get(-25581) + contentLength );
					} while( true );
					is.close();
					is = null;
					return new X509CRLImpl(content.toByteArray());

				} finally {
					if (is != null) {
						is.close();
					}
				}
			} catch(Exception e) {

			}
		}
		return null;
	}

	/**
	 * Searches the CRL by HTTP and LDAP protocol for URI address multiple
	 * connections
	 * 
	 * @return Set of X509CRLImpl instances
	 */
	public Set/*<X509CRLImpl>*/ retrieveCrl() {
		// Every URI is offered to both protocols; each method skips the schemes it does not
		// handle, and the results merge into one set.
		Set/*<X509CRLImpl>*/ res = new HashSet/*<X509CRLImpl>*/();
		Set/*<X509CRLImpl>*/ resLdap = retrieveCrlByLdap();
		Set/*<X509CRLImpl>*/ resHttp = retrieveCrlByHttp();
		res.addAll(resLdap); res.addAll(resHttp);
		return res;
	}

	/**
	 * Runs logic to retrieve the location using CDP and SIA extensions.
	 */
	private void retrieveLocations() {
		// Distribution points come first; subject information access is consulted only for a CA
		// certificate that yielded no usable URI.
		retriveFromCRLDistrPoint();
		if( isCaCert && uris.size() == 0 ) {
			retrieveFromSubjInfoAccessExtn() ;
		}
	}

	/**
	 * Retrieves the addresses of distribution points using the subject
	 * information access extension.
	 */
	private void retrieveFromSubjInfoAccessExtn() {
		X509InfoAccessExtension ae = (X509SubjectInfoAccessExtension)cert.getExtensions()
			.getExtension(X509SubjectInfoAccessExtension.OID);
		if (ae != null) {
			// Only caRepository locations are taken; other access methods are ignored.
			X509GeneralName[] subjectInfos = ae.getLocations(X509SubjectInfoAccessExtension.CA_REPOSITORY_OID);
			if(subjectInfos != null && subjectInfos.length > 0) {
				for(int i = 0; i < subjectInfos.length; i++) {
					URI uri = getURIFromGeneralName(subjectInfos[i]);
					if(uri != null) uris.add(uri);
				}
				
			}
		}
	}

	/**
	 * Retrieve the URI with a supported protocol from the general name
	 * 
	 * @param location, contains the general name
	 * @return URI, or <code>null</code> when the name is not a supported URI
	 */
	private URI getURIFromGeneralName(X509GeneralName location) {
		log.info(StringTable.get(-26066));
		URI uri = null;
		// type 6 is uniformResourceIdentifier
		log.debug(StringTable.get(-26019) + (location.getType() == 6));
		// Names of any other type yield null and are not collected.
		if(location.getType() == 6) {
			try {
				// Surrounding quotes are stripped before parsing; a string that still fails to
				// parse is logged and yields null.
				uri = new URI(removeAspas(((X509URIName)location).getText()));
				String protocol = uri.getScheme();
				log.debug(StringTable.get(-26001) + protocol);
				// Four schemes are accepted, ignoring case: the two checked by the HTTP path and
				// the two checked by the LDAP path.
				if( protocol == null || !(protocol.equalsIgnoreCase(StringTable.get(-26845)) || protocol.equalsIgnoreCase(StringTable.get(-25992)) || 
						protocol.equalsIgnoreCase(StringTable.get(-25987)) || protocol.equalsIgnoreCase(StringTable.get(-26840))) ) {
					uri = null;
				}
			} catch (URISyntaxException e) {
				log.error(e.getMessage(), e);
				uri = null;
			}
		}           
		log.info(StringTable.get(-25981));
		return uri;		
	}
	
	/**
	 * Retrieves the URIs from the CRL distribution points extension.
	 */
	private void retriveFromCRLDistrPoint() {
		log.info(StringTable.get(-25932));
		X509CRLDistributionPointsExtension cde = (X509CRLDistributionPointsExtension)cert.getExtensions()
			.getExtension(X509CRLDistributionPointsExtension.OID);

		log.debug (StringTable.get(-25897) + (cde != null));
		if (cde != null) {
			X509DistributionPoint[] dp = cde.getDistributionPoints();
			log.debug(StringTable.get(-25870) + (dp != null ? dp.length : 0));
			if(dp != null && dp.length > 0) {
				for(int i = 0; i < dp.length; i++) {
					// Only the full names of each distribution point are used.
					X509GeneralName[] gn = dp[i].getFullName().getNames();
					log.debug(StringTable.get(-25855) + (gn != null ? gn.length : 0));
					for (int j = 0; j < gn.length; j++) {
						URI uri = getURIFromGeneralName(gn[j]);
						if(uri != null) uris.add(uri);
					}
				}
			}
		}
		log.info(StringTable.get(-25828));
	}

	/**
	 * Removes the surrounding double quotes from the URI
	 */
	private String removeAspas(String URI) {
		if (URI.charAt(0) == '"')
			URI = URI.substring(1);
		
		if (URI.charAt(URI.length() - 1) == '"')
			URI = URI.substring(0, URI.length() - 1);
		
		return URI;
	}	
	
	/**
	 * Test client
	 * 
	 * @param args
	 * 
	 * @throws Exception when it can't read the certificate
	 */
	public static void main(String[] args) throws Exception {
		// Both stdout and stderr are redirected to one file before logging is configured; args[0]
		// is the certificate file path.
		PrintStream ps = new PrintStream(new FileOutputStream(StringTable.get(-26127)));
		System.setOut(ps);
		System.setErr(ps);
		PropertyConfigurator.configure(StringTable.get(-26118));
		
		Security.addProvider(new J128());
		CertificateFactory cf = CertificateFactory.getInstance(StringTable.get(27242),StringTable.get(31075));
		X509CertificateImpl cert = (X509CertificateImpl)cf.generateCertificate(new FileInputStream(args[0]));
		
		log.debug(StringTable.get(-26096)+cert);
		
		CRLRetriever cr = new CRLRetriever(cert);
		Set/*<X509CRLImpl>*/ crls = cr.retrieveCrl();
		log.debug(StringTable.get(-26082) + crls.size());
	}

	/**
	 * Dispatches CRL retrieving for Ldap protocol.
	 * 
	 * @param uri
	 *            the URI containing LDAP protocol
	 * @return Set of X509CRLImpl instances
	 */
	public static Set/*<X509CRLImpl>*/ retrieveCrlByLdap(URI uri) {
		Set/*<X509CRLImpl>*/ res = new HashSet/*<X509CRLImpl>*/();
        
		String scheme = uri.getScheme();
    	// Only the two LDAP schemes are queried; any other scheme returns an empty set.
    	if(scheme.equalsIgnoreCase(StringTable.get(-26845)) || scheme.equalsIgnoreCase(StringTable.get(-26840))) {		
	        try {
	        	// The DN in the path is split: its first item becomes the entry looked up, the
	        	// rest becomes the base of the connection.
	        	EntryComponents eComp = new EntryComponents(uri);
	        	AnonymousBindMethod bm = new AnonymousBindMethod();
	        	String host = eComp.getUri().getHost();
	        	int port = eComp.getUri().getPort();
	        	String targetDN = eComp.getUri().getPath();
	        	// The decoded path drops any percent escapes added when the URI was rebuilt; a bare
	        	// "/" is left unchanged. Example: "/o=X" becomes "o=X".
	        	if (targetDN.length() > 1) {
	        		targetDN = targetDN.substring(1); // remove first "/" for LDAP format
	        	}
	        	// Binds anonymously; getPort is -1 when the URI has no explicit port.
	        	LdapConnection lc = new LdapConnection(host, port, targetDN, bm);
	
	        	String attribute = StringTable.get(-26834);
	        	
	        	// The entry is named by the first DN item as name, separator, value, and a single
	        	// attribute is requested.
	        	LdapGetAttributesOperation lgao = new LdapGetAttributesOperation(eComp.getComponentName() + StringTable.get(24608) + eComp.getComponentValue(), new String[] {attribute} );
	    		LdapGetAttributesResult result = (LdapGetAttributesResult)lc.execute(lgao);   
	    		Object[] crl = result.getValues(attribute);
	    		// Each value is parsed separately, so one value that fails does not stop the
	    		// others.
	    		if(crl != null && crl.length > 0) {
	    			for(int i = 0; i < crl.length; i++) {
	    				try {
	    					res.add(new X509CRLImpl((byte[])crl[i]));
	    				} catch(Exception e) {
	    					log.error(e.getMessage(), e);
	    						    					
	    				}
	    			}
	    		}
	        } catch(Exception ex) {
	        	// Failures are printed and the empty or partial set is returned.
	        	ex.printStackTrace();
	        }
    	}
		return res;
	}
	

	/**
	 * Facilitates EntryDN analysis
	 */
	private static class EntryComponents {

		/**
		 * After split, uri carries the DN without its first item, and componentName and
		 * componentValue hold that first item.
		 */
		private URI uri;
		private String componentName;
		private String componentValue;

		public EntryComponents(URI uri) throws URISyntaxException, X509Exception {
			split(uri);
		}

		public String toString() {
			return StringTable.get(-26874) + uri + StringTable.get(-26868) + componentName + StringTable.get(-26857) + componentValue + StringTable.get(518);
		}

		private String cleanPath(String path) {
			// Strips one leading and one trailing slash; "/" becomes empty. Example: "/cn=CA,o=X/"
			// becomes "cn=CA,o=X".
			if (path.charAt(0) == '/') {
				if (path.length() == 1)
					return "";
				path = path.substring(1);
			}
			if (path.charAt(path.length() - 1) == '/')
				path = path.substring(0, path.length() - 1);

			return path;
		}

		private void split(URI uri) throws URISyntaxException, X509Exception {
			String path = cleanPath(uri.getPath());
			X509Principal.NameItem[] dnItems = new X509Principal(path).getNameItems();

			// An empty DN throws IllegalArgumentException rather than one of the declared
			// exceptions.
			if(dnItems.length == 0) {
				throw new IllegalArgumentException(StringTable.get(-26926));
			}

			// With items A, B, C the component is A and the new base holds B, C; a single-item DN
			// leaves an empty base.
			X509Principal.NameItem[] dnItemsDropAscending = new X509Principal.NameItem[dnItems.length - 1];
			if(dnItemsDropAscending.length > 0) {
				System.arraycopy(dnItems, 1, dnItemsDropAscending, 0, dnItems.length - 1);
			}

			X509Principal dnDropAscending = new X509Principal(dnItemsDropAscending);

			if (log.isDebugEnabled()) log.debug(StringTable.get(-26884) + dnDropAscending);

			// The rebuilt URI keeps scheme, host and port and drops user info, query and fragment.
			this.uri = new URI(uri.getScheme(), null, uri.getHost(), uri.getPort(), StringTable.get(1586) + dnDropAscending.getName(), null, null);
			this.componentName = dnItems[0].comp.getCode();
			this.componentValue = dnItems[0].value.getText();
		}

		public String getComponentName() {
			return componentName;
		}

		public String getComponentValue() {
			return componentValue;
		}

		public URI getUri() {
			return uri;
		}

	}

}
