/*
 * Holds Diffie-Hellman parameters (prime dh_p, base dh_g and private-value length l) and converts
 * them between DHParameterSpec and ASN.1 encodings. The spec-based engineInit fills the fields
 * only once, while the byte-based engineInit overwrites them on every successful decode. Byte
 * input is first decoded as a bare DHParameter; if that fails, it is decoded as an
 * AlgorithmIdentifier whose parameters must name DH key agreement. The package-visible static
 * helpers convert between DHParameterSpec, DHParameter and AlgorithmIdentifier. Both encoding and
 * toString leave out l when it is not positive.
 */
package br.com.jalvalor.j128;

import I.StringTable;

import br.com.jalvalor.asn1.ASN1Any;
import br.com.jalvalor.asn1.DecodingException;
import br.com.jalvalor.asn1.EncodingException;
import br.com.jalvalor.license.License;
import br.com.jalvalor.pkcs.pkcs3.asn1.DHParameter;
import br.com.jalvalor.pkcs.pkcs3.asn1.PKCS3Constants;
import br.com.jalvalor.pkix.x509.exp.asn1.AlgorithmIdentifier;

import java.io.IOException;
import java.math.BigInteger;
import java.security.AlgorithmParametersSpi;
import java.security.spec.AlgorithmParameterSpec;
import java.security.spec.InvalidParameterSpecException;

import javax.crypto.spec.DHParameterSpec;

public class DHAlgorithmParametersSpi extends AlgorithmParametersSpi{
	private BigInteger		dh_p;
	private BigInteger		dh_g;
	/**
	 * Zero or less means no private-value length, so engineGetEncoded and engineToString omit it.
	 */
	private int				l;

	/**
	 * Set by either engineInit; once set, the spec-based engineInit leaves the fields unchanged.
	 */
	private boolean		initialized;

	public DHAlgorithmParametersSpi(){
		License.checkJ128CryptoLibLicense();
	}

	public void engineInit(AlgorithmParameterSpec paramSpec)
	   throws InvalidParameterSpecException{
		License.checkJ128CryptoLibLicense();

		if( !(paramSpec instanceof DHParameterSpec) )
			throw new InvalidParameterSpecException( StringTable.get(-3107) );
		else if( !initialized ){
			dh_p = ((DHParameterSpec)paramSpec).getP();
			dh_g = ((DHParameterSpec)paramSpec).getG();
			l = ( (DHParameterSpec) paramSpec).getL();
			initialized = true;
		}
	}

	static DHParameterSpec decodeSpec( DHParameter dhparams ){

		DHParameterSpec newSpec;
		// Without a private-value length, the two-argument DHParameterSpec constructor is used, so
		// getL later returns 0.
		if( dhparams.hasPrivateValueLength() )
			newSpec = new DHParameterSpec( dhparams.getPrime().getValue(),
					dhparams.getBase().getValue(), 
					dhparams.getPrivateValueLength().getValue().intValue());
		else
			newSpec = new DHParameterSpec( dhparams.getPrime().getValue(),
					dhparams.getBase().getValue() );
		
		return newSpec;
	}

	static DHParameterSpec decodeSpec( AlgorithmIdentifier algId )
	throws DecodingException{
			
			DHParameter dhparams;
			DHParameterSpec newSpec = null;

			// Any other algorithm identifier yields null, which the byte-based engineInit turns
			// into an IOException.
			if( algId.getAlgorithm().equals( PKCS3Constants.DHKEYAGREEMENT ) ){
					dhparams = new DHParameter();
					// The identifier's parameter field is copied into a DHParameter structure
					// before being turned into a spec.
					algId.getParameters().copyContent( dhparams );
					newSpec = decodeSpec( dhparams ); 
					return newSpec;
			}
			return null;
		}


	/**
	 * Input is decoded as DH parameters, or else as an AlgorithmIdentifier. A non-DH algorithm raises IOException.
	 */
	public void engineInit(byte[] params) throws IOException{
		DHParameterSpec paramSpec;

			try{
			DHParameter dhparams = new DHParameter();
			try{
				dhparams.decode( params );
				paramSpec = decodeSpec( dhparams );
			}catch( DecodingException de ){
			AlgorithmIdentifier DHAlgId = new AlgorithmIdentifier();
			DHAlgId.decode( params );
		
			paramSpec = decodeSpec( DHAlgId ); 
			if( paramSpec == null )
			throw new IOException( StringTable.get(-3215) );
			}
		}catch( DecodingException e ){
			// Reached only when the AlgorithmIdentifier decode fails too; the decoder's message is
			// appended.
			throw new IOException( StringTable.get(-3149) 
					+ e.getMessage() );
		}

		// Fields change only after a full successful decode, so a failed call leaves the earlier
		// values in place.
		dh_p = paramSpec.getP();
		dh_g = paramSpec.getG();
		l = paramSpec.getL();

		initialized = true;
	}

	public void engineInit( byte[] params, String format ) throws IOException{
		// The format argument is ignored and the bytes are decoded the same way.
		engineInit( params );
	}

	public AlgorithmParameterSpec engineGetParameterSpec( Class paramSpec )
	   throws InvalidParameterSpecException{
		Class rawSpecClass;
		try{
			// The accepted spec class is loaded by name; failure to load it becomes
			// InvalidParameterSpecException.
			rawSpecClass = Class.forName( StringTable.get(23998) );
		}catch( Exception e ){
			throw new InvalidParameterSpecException( StringTable.get(-3313)
			   + e.getMessage() );
		}

		// The requested class must be the loaded class or a subtype; the returned spec is new on
		// every call.
		if( rawSpecClass.isAssignableFrom( paramSpec ) )
			return new DHParameterSpec( dh_p, dh_g, l );

		throw new InvalidParameterSpecException( StringTable.get(-3273) );
	}

	static AlgorithmIdentifier getAlgorithmIdentifier( DHParameterSpec dhParams )
	throws EncodingException{
		AlgorithmIdentifier DHAlgorithmId = new AlgorithmIdentifier();
		DHAlgorithmId.setAlgorithm( PKCS3Constants.DHKEYAGREEMENT );

		DHParameter dhparamObj = getDHParameter( dhParams );
		// The DHParameter is wrapped as the identifier's parameters, the reverse of
		// decodeSpec(AlgorithmIdentifier).
		DHAlgorithmId.setParameters( new ASN1Any( dhparamObj ) );
		return DHAlgorithmId;
	}

	static DHParameter getDHParameter( DHParameterSpec dhParams ){
		DHParameter dhparamObj = new DHParameter();
		dhparamObj.setPrime( dhParams.getP() );
		dhparamObj.setBase( dhParams.getG() );
		// The private-value length is written only when positive, so a spec with l = 0 encodes
		// just the prime and base.
		if( dhParams.getL() > 0 )
			dhparamObj.setPrivateValueLength( dhParams.getL() );
		return dhparamObj;
	}
		
	public byte[] engineGetEncoded() throws IOException{

		DHParameterSpec dhParams;
		try{
		// Both branches encode the same way, since getDHParameter drops l when it is not positive.
		if( l > 0 )
			dhParams = new DHParameterSpec( dh_p, dh_g, l );
		else
			dhParams = new DHParameterSpec( dh_p, dh_g );

		DHParameter dhParamObj = getDHParameter( dhParams );		   
		return dhParamObj.getBytes();
	  }catch( EncodingException e ){
		throw new IOException( StringTable.get(-3357) );
	  }
	}

	public byte[] engineGetEncoded( String format ) throws IOException {
		return engineGetEncoded();	
	}
	
	public String engineToString(){
		StringBuffer sb = new StringBuffer();
		
		// Each field is appended with its label and a terminator from StringTable, and l only when
		// positive.
		sb.append( StringTable.get(-3407) );
		
		sb.append( StringTable.get(-3372) ).append( dh_p ).append( StringTable.get(2569) );
		sb.append( StringTable.get(-3367) ).append( dh_g ).append( StringTable.get(2569) );
		if( l > 0 )
			sb.append( StringTable.get(-3362) ).append( l ).append( StringTable.get(2569) );
		
		return sb.toString();
	}
}
