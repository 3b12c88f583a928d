/*
 * Converts Diffie-Hellman MAC parameters between a DHMacParameterSpec and the ASN.1 DHBMParameter
 * encoding, which pairs a one-way-function identifier with a MAC algorithm identifier. Decoding
 * looks both identifiers' OIDs up in two static tables to get algorithm names, optionally decodes
 * MAC parameters, and builds a fresh spec. Encoding writes the spec's digest OID with an ASN.1
 * NULL parameter, then either the encoded MAC parameters or the MAC OID with a NULL. All output
 * methods read dbmSpec, so one of the engineInit overloads must run first.
 */
package br.com.jalvalor.j128;

import I.StringTable;

import br.com.jalvalor.asn1.ASN1Any;
import br.com.jalvalor.asn1.ASN1Null;
import br.com.jalvalor.asn1.DecodingException;
import br.com.jalvalor.asn1.EncodingException;
import br.com.jalvalor.jca.CryptoFactory;
import br.com.jalvalor.license.License;
import br.com.jalvalor.pkix.cmp.asn1.DHBMParameter;
import br.com.jalvalor.pkix.x509.exp.asn1.AlgorithmIdentifier;

import java.io.IOException;
import java.security.AlgorithmParameters;
import java.security.AlgorithmParametersSpi;
import java.security.NoSuchAlgorithmException;
import java.security.spec.AlgorithmParameterSpec;
import java.security.spec.InvalidParameterSpecException;
import java.util.HashMap;
import java.util.Map;

public class DHMacAlgorithmParametersSpi extends AlgorithmParametersSpi
{
	/**
	 * Keys are OID strings as produced by toString on a decoded identifier, and values are digest
	 * names; the static block adds exactly one entry, so any other one-way-function OID is
	 * rejected on decode.
	 */
	private static final Map oidToDigest = new HashMap();
	/**
	 * Maps MAC OID strings to MAC algorithm names; the static block adds two entries, and any
	 * other OID makes decoding fail.
	 */
	private static final Map oidToMac = new HashMap();
	static
	{
		oidToMac.put(StringTable.get(-1172), StringTable.get(-1149));
		oidToMac.put(StringTable.get(-32596), StringTable.get(-29552));

		oidToDigest.put(StringTable.get(-32573), StringTable.get(-29539));
		License.checkJ128CryptoLibLicense();
	}

	public static final String PBM_ALGORITHM_ID = "1.2.840.113533.7.66.13"; 

	private DHMacParameterSpec dbmSpec;

	protected void engineInit(AlgorithmParameterSpec paramSpec) 
	throws InvalidParameterSpecException 
	{
		if (!(paramSpec instanceof DHMacParameterSpec)) 
			throw new InvalidParameterSpecException(StringTable.get(-1260));
		License.checkJ128CryptoLibLicense();
		try 
		{
			// Stores the spec returned by getSpec, not the passed object. A
			// NoSuchAlgorithmException from getSpec becomes an InvalidParameterSpecException that
			// names the argument's class.
			dbmSpec = (DHMacParameterSpec) ( (DHMacParameterSpec) paramSpec).getSpec();
		} 
		catch (NoSuchAlgorithmException nsae) 
		{
			throw new InvalidParameterSpecException(StringTable.get(-1194) + paramSpec.getClass());
		}
	}

	protected void engineInit(byte[] decodeData) throws IOException 
	{
		DHBMParameter dhBmParam = new DHBMParameter();
		AlgorithmIdentifier owfId, macId;
		AlgorithmParameters macParam = null;
		String digestAlgName, macAlgName;
		License.checkJ128CryptoLibLicense();

		try 
		{
			dhBmParam.decode(decodeData);
		} 
		catch ( DecodingException de) 
		{
			throw new IOException(StringTable.get(-1454) + de.getMessage());
		}
		owfId = dhBmParam.getOwf();
		macId = dhBmParam.getMac();
		//check the oid
		digestAlgName = (String) oidToDigest.get(owfId.getAlgorithm().toString());
		if (digestAlgName == null) 
			throw new IOException(StringTable.get(-1424)  + owfId.getAlgorithm());
		macAlgName = (String) oidToMac.get(macId.getAlgorithm().toString());
		if (macAlgName == null) 
			throw new IOException(StringTable.get(-1388) + macId.getAlgorithm());
		//check if there is a parameter
		// Otherwise no Param for this alg
		if ( (macId.getParameters() != null) && (!checkNull(macId.getParameters()) ) ) 
		{
			try 
			{
				macParam = CryptoFactory.getFactory().createAlgorithmParameters(macAlgName);
				macParam.init(macId.getBytes());
			} 
			catch (EncodingException ee) 
			{
				throw new RuntimeException(StringTable.get(-1355) + ee.getMessage());        	
			} 
			catch (NoSuchAlgorithmException nsae) 
			{
				//Parameter with unsupported Algorithm then:
				macParam = null;
			}
		}
		dbmSpec = new DHMacParameterSpec();
		if (macParam != null) 
		{
			try 
			{
				dbmSpec.init(digestAlgName,  macAlgName, macParam);
			} 
			catch (NoSuchAlgorithmException nsae) 
			{
				throw new IOException(StringTable.get(-1302) + macParam.getAlgorithm() + StringTable.get(-1272) + nsae.getMessage());
			} 
			catch (InvalidParameterSpecException ipse) 
			{
				throw new IOException(StringTable.get(-1302) + macParam.getAlgorithm() + StringTable.get(-1272) + ipse.getMessage() );
			}                                                     
		} 
		else 
		{
			dbmSpec.init(digestAlgName,  macAlgName);
		}
	}

	/**
	 * Reports true only when the content can be copied into an ASN1Null. Any DecodingException is
	 * taken to mean the parameters are something other than NULL.
	 */
	private static boolean checkNull(ASN1Any paramBytes) 
	{
		ASN1Null testNull = new ASN1Null();
		try 
		{
			paramBytes.copyContent(testNull);
		} 
		catch (DecodingException de) 
		{
			return false;
		}
		return true;

	}

	/**
	 * The format name is ignored; the data is always decoded as DHBMParameter.
	 */
	protected void engineInit (byte[] decodeData, String string) throws IOException 
	{
		this.engineInit(decodeData);
	}

	protected byte[] engineGetEncoded() throws IOException 
	{
		DHBMParameter dhBmParam = new DHBMParameter();
		AlgorithmIdentifier owf = new AlgorithmIdentifier();
		AlgorithmIdentifier mac = null;
		ASN1Any nullParam = new ASN1Any();

		// The one-way-function identifier always carries an explicit NULL parameter, whatever the
		// spec holds.
		owf.setAlgorithm(dbmSpec.getMessageDigestOid());
		try 
		{
			nullParam.copyContentFrom(new ASN1Null());
		} 
		catch (EncodingException ee) 
		{
			throw new RuntimeException(StringTable.get(-1546) + ee.getMessage());
		}
		owf.setParameters( nullParam);
		dhBmParam.setOwf(owf);
		// This mirrors decoding: the MAC parameters' encoding is parsed as a complete
		// AlgorithmIdentifier. When there is no parameter spec, the identifier is built from the
		// MAC OID with a NULL parameter.
		if (dbmSpec.getMacAlgorithmParameterSpec() != null) 
		{
			try 
			{
				AlgorithmParameters macParam =  
					CryptoFactory.getFactory().createAlgorithmParameters( dbmSpec.getMacAlgorithm() );
				macParam.init( dbmSpec.getMacAlgorithmParameterSpec() );
				mac = new AlgorithmIdentifier();
				mac.decode( macParam.getEncoded() );
			} 
			catch (NoSuchAlgorithmException nsae) 
			{
				throw new IOException(nsae.getMessage());
			} 
			catch (DecodingException de) 
			{
				throw new IOException(de.getMessage());
			} 
			catch (InvalidParameterSpecException ipse) 
			{
				throw new IOException(ipse.getMessage());
			} 
		} 
		else 
		{
			mac = new AlgorithmIdentifier();
			mac.setAlgorithm(dbmSpec.getMacOid());
			ASN1Any macParam = new ASN1Any();
			try 
			{
				macParam.copyContentFrom(new ASN1Null());
			} 
			catch (EncodingException ee) 
			{
				throw new RuntimeException(StringTable.get(-1546) + ee.getMessage());
			}
			mac.setParameters(macParam);
		}
		dhBmParam.setMac( mac); 
		try 
		{
			return dhBmParam.getBytes();
		} 
		catch (EncodingException ee) 
		{
			throw new IOException(StringTable.get(-1504) + ee);
		}
	}

	/**
	 * The format name is ignored, so every request yields the DHBMParameter encoding.
	 */
	protected byte[] engineGetEncoded(String string) throws IOException 
	{
		return this.engineGetEncoded();
	}

	protected String engineToString() 
	{
		return StringTable.get(-1574) + dbmSpec.toString() + StringTable.get(518);
	}

	protected AlgorithmParameterSpec engineGetParameterSpec(Class paramSpec) throws InvalidParameterSpecException 
	{
		// The requested class is not consulted; the result is always a clone of dbmSpec.
		return (AlgorithmParameterSpec) dbmSpec.clone();
	}

}
