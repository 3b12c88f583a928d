/*
 * Builds X.509 certificates and CRLs from a stream that holds either Base64 text opened by a
 * marker or raw DER. Each generate method first reads exactly the marker's length of bytes through
 * readHeader. If those bytes equal the marker, decodeBase64 reads the rest of the text and decodes
 * it; otherwise the same bytes are taken as the start of a DER element whose header gives the
 * total length to read. The collection methods then try to read the bytes as a PKCS#7 signed
 * message and copy out its certificates or CRLs, falling back to one item when that parse fails.
 * readContent does the same reading as the single-certificate method, but a flag picks which
 * exception type it throws.
 */
package br.com.jalvalor.j128;

import I.StringTable;

import br.com.jalvalor.asn1.Decoder;
import br.com.jalvalor.asn1.DecodingException;
import br.com.jalvalor.misc.Base64;
import br.com.jalvalor.pkcs.pkcs7.PKCS7Message;
import br.com.jalvalor.pkcs.pkcs7.PKCS7SignedMessage;
import br.com.jalvalor.pkix.x509.CertificateRevocationSet;
import br.com.jalvalor.pkix.x509.CertificateSet;
import br.com.jalvalor.pkix.x509.X509CRLImpl;
import br.com.jalvalor.pkix.x509.X509CertificateImpl;
import br.com.jalvalor.pkix.x509.X509Exception;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.security.GeneralSecurityException;
import java.security.cert.CRL;
import java.security.cert.CRLException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactorySpi;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;

public class CertificateFactoryImpl extends CertificateFactorySpi{
	public CertificateFactoryImpl() {
	}
	
	public Certificate engineGenerateCertificate( InputStream inStream )
	   throws CertificateException {
		// The marker's length fixes how many leading bytes are read before choosing between Base64
		// and DER input.
		byte[] marker = StringTable.get(27123).getBytes();
		byte[] encoded = null;
		byte[] bHeader;
		int nLen;

		try{
			bHeader = new byte[marker.length];
			// readHeader returns fewer bytes than asked only when the stream ends first; the
			// Base64 check is then skipped and the short header goes to the DER path.
			nLen = readHeader( marker.length, bHeader, inStream );
			if( nLen >= bHeader.length )
				encoded = decodeBase64( marker, bHeader, inStream );
		}catch( Exception e ){
			// The failure is rethrown as the checked type the caller expects, with the original
			// exception kept as its cause.
			CertificateException ex = new CertificateException( e.getMessage() );
			ex.initCause( e );
			throw ex;
		}

		if( encoded == null ){
			// DER input: the element header tells how many bytes are left to read
			Decoder decoder = new Decoder( bHeader, 0, nLen );
			try{
				decoder.decodeElementHeader();
			}catch( DecodingException e ){
				throw new CertificateException( StringTable.get(-280) + e.getMessage() );
			}

			// The total element size is the header size plus the content length: a header 30 82 03
			// A0 leaves the position at 4 with content length 0x03A0 = 928, so 932 bytes are
			// needed.
			int dataLen = decoder.getPosition() + decoder.getLastElementContentLength();
			ByteArrayOutputStream content = new ByteArrayOutputStream();
			// The header bytes were already taken from the stream, so they are copied in before
			// the rest is read.
			content.write( bHeader, 0, nLen );
			byte[] chunk = new byte[8192];

			// Reading stops exactly at dataLen, so any bytes after this element stay unread in the
			// stream.
			for( int offset = nLen, read = -1; offset < dataLen; offset += read ){
				try{
					// Each read asks for at most 8192 bytes and never more than what remains of
					// the element.
					read = inStream.read( chunk, 0, Math.min( chunk.length, dataLen - offset ) );
				}catch( IOException e ){
					throw new CertificateException( StringTable.get(-233) + offset );
				}

				// The stream ended before the length given by the header was reached; offset tells
				// how many bytes arrived.
				if( read == -1 )
					throw new CertificateException( StringTable.get(65577) + offset );

				content.write( chunk, 0, read );
			}

			encoded = content.toByteArray();
		}
		
		Certificate cert;
		try{
			cert = new X509CertificateImpl( encoded );
		}catch( X509Exception e ){
			throw new CertificateException( StringTable.get(-48) + e );
		}
		
		return cert;
	}

	@SuppressWarnings("unchecked")
	public Collection engineGenerateCertificates( InputStream inStream )
	   throws CertificateException {
		byte[] encoded = null;
		
		try{
			// Passing true makes readContent report its failures as CertificateException, which is
			// rethrown here.
			encoded = readContent( inStream, true );
		}catch( Exception e ){
			if( e instanceof CertificateException )
				throw (CertificateException) e;
		}
		
		HashSet certSet = new HashSet();
		boolean noCertificates = false;
		
		try{
			// The cast fails when the message is not a signed message; that failure, like any
			// parse failure, leads to the single-certificate fallback.
			PKCS7SignedMessage pkcs7 = (PKCS7SignedMessage)
			   PKCS7Message.getInstance( encoded );
			CertificateSet c = pkcs7.getCertificates();
			
			// The certificates go into a HashSet, so equal entries collapse and the order of the
			// message is not kept.
			if( c.size() > 0 )
				for( Iterator it = c.iterator(); it.hasNext(); )
					certSet.add( it.next() );
			else
				noCertificates = true;
		}catch( Exception e ){
			// not a PKCS#7 message; decoded as a single certificate below
		}
		
		// Single-item decoding runs only when the input is not a PKCS#7 message; a PKCS#7 message
		// with an empty certificate set returns an empty collection.
		if( !noCertificates && certSet.isEmpty() ){
			Certificate cert;
			try{
				cert = new X509CertificateImpl( encoded );
			}catch( X509Exception e ){
				throw new CertificateException( StringTable.get(-48) + e );
			}

			certSet.add( cert );
		}
		
		return certSet;
	}

	public CRL engineGenerateCRL( InputStream inStream ) throws CRLException {
		byte[] encoded = null;
		try{
			// Passing false makes readContent report its failures as CRLException.
			encoded = readContent( inStream, false );
		}catch( Exception e ){
			if( e instanceof CRLException ) throw (CRLException) e;
		}
		
		CRL crl = null;
		try{
			crl = new X509CRLImpl( encoded );
		}catch( X509Exception e ){
			throw new CRLException( StringTable.get(65557) + e );
		}
		
		return crl;
	}

	@SuppressWarnings("unchecked")
	public Collection engineGenerateCRLs( InputStream inStream )
	   throws CRLException {
		byte[] encoded = null;
		
		try{
			encoded = readContent( inStream, false );
		}catch( Exception e ){
			if( e instanceof CRLException ) throw (CRLException) e;
		}
		
		HashSet crlSet = new HashSet();
		boolean noCRLs = false;
		
		try{
			PKCS7SignedMessage pkcs7 = (PKCS7SignedMessage)
			    PKCS7Message.getInstance( encoded );
			// Same rule as for certificates: a signed message with no CRLs yields an empty set,
			// and a failed parse falls back to one CRL.
			CertificateRevocationSet c = pkcs7.getCRLs();
			
			if( c.size() > 0 )
				for( Iterator it = c.iterator(); it.hasNext(); )
					crlSet.add( it.next() );
			else
				noCRLs = true;
		}catch( Exception e ){
			// not a PKCS#7 message; decoded as a single CRL below
		}
		
		// Single-item decoding runs only when the input is not a PKCS#7 message; a PKCS#7 message
		// with an empty CRL set returns an empty collection.
		if( !noCRLs && crlSet.isEmpty() ){
			CRL crl = null;
			try{
				crl = new X509CRLImpl( encoded );
			}catch( X509Exception e ){
				throw new CRLException( StringTable.get(65557) + e );
			}
		
			crlSet.add( crl );
		}
		
		return crlSet;
	}

    
	private int readHeader( int length, byte[] bHeader, InputStream inStream ) throws IOException{
		int nRead = 0, nWanted = 0;


		// length must be positive and fit in bHeader.
		if( length <= 0 || bHeader.length < length )
			throw new IllegalArgumentException( StringTable.get(-125) );

		// read may return fewer bytes than asked, so the loop keeps filling; asking 10 bytes that
		// arrive as 6 and then 4 ends with nWanted = 10, while a return of -1 ends the loop with
		// whatever was read.
		while( nRead != -1 && nWanted != length ){
			nRead = inStream.read( bHeader, nWanted, length - nWanted );
				if( nRead > 0 ) nWanted += nRead;
		}

			 return nWanted;

	}
	private byte[] decodeBase64( byte[] marker, byte[] bHeader, InputStream inStream )
	   throws IOException{
		byte[] encoded = null;

		if( bHeader.length < marker.length ) return null;
		
		// Any other header returns null, which callers take as DER input.
		if( Arrays.equals( bHeader, marker ) ){
			StringBuffer base64Str = new StringBuffer();
			

		try{
				// Closing this reader also closes inStream, so nothing more can be read from it
				// after Base64 input.
				BufferedReader br = new BufferedReader(	new InputStreamReader( inStream ) );
				
				// The remainder of the marker's line is discarded.
				br.readLine();
				
				String line;
				// delimiter lines are skipped, the rest is Base64 text
				while( ( line = br.readLine() ) != null )
					if( line.indexOf( StringTable.get(27151) ) == -1 && line.indexOf( StringTable.get(27157) ) == -1 )
							base64Str.append( line );
				
				br.close();
			}catch( Exception e ){
				IOException ex = new IOException( e.getMessage() );
				ex.initCause( e );
				throw ex;
			}

		// The collected lines are joined with no separators and decoded as one Base64 string.
		encoded = Base64.base64Decode( base64Str.toString().getBytes() );
		
	}

		return encoded;
	}
	
	private byte[] readContent( InputStream inStream, boolean isCertificate )
	   throws Exception{
		byte[] encoded = null;
		int nLen;

		byte[] marker = StringTable.get(-286).getBytes();
		byte[] bHeader;

		try{
			bHeader = new byte[marker.length];
			nLen = readHeader( marker.length, bHeader, inStream );
			if( nLen >= bHeader.length )
				encoded = decodeBase64( marker, bHeader, inStream );
		}catch( Exception e ){
			GeneralSecurityException ex;
			// The flag picks which GeneralSecurityException subtype callers of readContent
			// receive.
			if( isCertificate ) ex = new CertificateException( e.getMessage() );
			else ex = new CRLException( e.getMessage() );

			ex.initCause( e );
			throw ex;
		}
	
		if( encoded == null ){
			// DER input: the element header tells how many bytes are left to read
			Decoder decoder = new Decoder( bHeader, 0, nLen );
			try{
				decoder.decodeElementHeader();
			}catch( DecodingException e ){
				String errMsg = StringTable.get(-280) + e.getMessage();
				GeneralSecurityException ex;
				if( isCertificate ) ex = new CertificateException( errMsg );
				else ex = new CRLException( errMsg );
				
				ex.initCause( e );
				
				throw ex;
			}
				
			// Same length calculation as in engineGenerateCertificate.
			int dataLen = decoder.getPosition() + decoder.getLastElementContentLength();
			ByteArrayOutputStream content = new ByteArrayOutputStream();
			content.write( bHeader, 0, nLen );
			byte[] chunk = new byte[8192];
				
			for( int offset = nLen, read = -1; offset < dataLen; offset += read ){
				try{
					read = inStream.read( chunk, 0, Math.min( chunk.length, dataLen - offset ) );
				}catch( IOException e ){
					String errMsg = StringTable.get(-233) + offset;
						   
					GeneralSecurityException ex;
					if( isCertificate ) ex = new CertificateException( errMsg );
					else ex = new CRLException( errMsg );
						 
					ex.initCause( e );
						 
					throw ex;
				}
	
				// The message names certificate or CRL according to the flag and ends with the
				// offset where the stream ran out.
				if( read == -1 ){
					String errMsg = StringTable.get(-190) +
					    ( isCertificate? StringTable.get(-162) : StringTable.get(-150) ) + StringTable.get(-146) + offset;
					    
					GeneralSecurityException ex;
					if( isCertificate ) ex = new CertificateException( errMsg );
					else ex = new CRLException( errMsg );
					
					throw ex;
				}

				content.write( chunk, 0, read );
			}

			encoded = content.toByteArray();
		}

		return encoded;
	}
}
