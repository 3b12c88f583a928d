/*
 * Converts between the ASN.1 DirectoryString choice and a plain Java string tagged with the kind
 * of string it came from, so callers can read or build a directory name part without handling the
 * choice directly. getInstance reads the chosen alternative into a new object through setString.
 * getDirectoryString writes the stored string back into the alternative named by the stored kind.
 * The kind constants equal the choice indexes, so a round trip keeps the same alternative.
 */
package br.com.jalvalor.pkix.x509.exp;

import I.StringTable;

import java.nio.charset.Charset;

import br.com.jalvalor.asn1.EncodingException;
import br.com.jalvalor.pkix.x509.exp.asn1.DirectoryString;

public class X509DirectoryString {
			/**
			 * Kind codes 0 to 4 equal the DirectoryString choice indexes that getInstance switches
			 * on.
			 */
			public static final int TELETEX_STRING = 0; 
			public static final int PRINTABLE_STRING = 1; 
			public static final int UNIVERSAL_STRING = 2;
			public static final int UTF8_STRING = 3;
			public static final int BMP_STRING = 4;
	
	private int stringEncodeType;	
	private String string;
	
	/**
	 * Rejects null and empty strings, so getInstance also throws IllegalArgumentException when the
	 * decoded text is empty.
	 */
	public void setString(String string, int stringEncodeType){		
		if(string == null || string.length() < 1){			
			throw new IllegalArgumentException(StringTable.get(-27937));
		}		
		this.string = string;
		this.stringEncodeType = stringEncodeType;		
	}
	
	public String getString(){
		return this.string;
	}
	
	public static X509DirectoryString getInstance(br.com.jalvalor.pkix.x509.exp.asn1.DirectoryString directoryString){
		X509DirectoryString dirString =  new X509DirectoryString();
		
		// choice indexes of the ASN.1 DirectoryString
		switch(directoryString.which()){
		case 0:			
			dirString.setString(directoryString.getTeletexString().getText(), TELETEX_STRING);
			break;

		case 1:			
			dirString.setString(directoryString.getPrintableString().getText(), PRINTABLE_STRING);
			break;
			
		case 2:			
			// UniversalString holds four big-endian bytes per character, so it is decoded as
			// UTF-32BE; for example, bytes 00 00 00 41 give "A".
			dirString.setString(new String(directoryString.getUniversalString().getByteArray(), Charset.forName("UTF-32BE")), UNIVERSAL_STRING);
			break;
			
		case 3:			
			dirString.setString(directoryString.getUtf8String().getText(), UTF8_STRING);
			break;
			
		case 4:			
			dirString.setString(directoryString.getBmpString().getText(), BMP_STRING);
			break;			
			
		}
		// For a choice index outside 0 to 4, the object comes back with no string set.
		return dirString;		
	}
	
	public DirectoryString getDirectoryString() throws EncodingException{		
		DirectoryString dirString = new DirectoryString();
		
		switch(this.stringEncodeType){
		case TELETEX_STRING:			
			dirString.setTeletexString(this.string);
			break;

		case PRINTABLE_STRING:
			dirString.setPrintableString(this.string);			
			break;
			
		case UNIVERSAL_STRING:
			// Encodes back to four bytes per character, matching the UTF-32BE decoding in
			// getInstance.
			dirString.setUniversalString(this.string.getBytes(Charset.forName("UTF-32BE")));
			break;
			
		case UTF8_STRING:
			dirString.setUtf8String(this.string);
			break;
			
		case BMP_STRING:
			dirString.setBmpString(this.string);			
			break;
		}
		return dirString;
	}
}
