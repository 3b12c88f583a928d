/*
 * Wraps a certificate-template value held as a BMPString. getEncodedValue encodes the stored text
 * to bytes, decodeValue parses bytes back into it, and toStringValue prints it between table
 * strings after the caller's prefix. The template field is the only state, and all three methods
 * share it.
 */
package br.com.jalvalor.pkix.x509.extns.microsoft;

import I.StringTable;

import br.com.jalvalor.asn1.ASN1BMPString;
import br.com.jalvalor.asn1.DecodingException;
import br.com.jalvalor.asn1.EncodingException;
import br.com.jalvalor.pkix.x509.X509Exception;
import br.com.jalvalor.pkix.x509.extns.X509ExtensionObject;

public class CertificateTemplateExtension extends X509ExtensionObject {
	
	public static final String OID = "1.3.6.1.4.1.311.20.2";
	
	private String template;
	
	public CertificateTemplateExtension(){
	}
	
	public CertificateTemplateExtension(boolean critical) { 
		super(StringTable.get(-28223), critical); 
	}

	@Override
	protected byte[] getEncodedValue() throws EncodingException, X509Exception {
		// A null template is encoded as an empty string, so an unset extension still encodes.
		ASN1BMPString template =  new ASN1BMPString(this.template == null ? "" : this.template);
		
		return template.getBytes();
	}
	
	@Override
	protected void decodeValue(byte[] value) throws DecodingException, X509Exception {
		ASN1BMPString template = new ASN1BMPString();
		
		template.decode(value);
		
		// Only the decoded text is kept; the ASN1BMPString object is dropped after decode.
		this.template = template.getText();
	}

	@Override
	protected void toStringValue(StringBuffer sb, String prefix) {
		sb.append(new StringBuffer(StringTable.get(2569)).append(prefix).append(StringTable.get(-28255)).append(this.template).append(StringTable.get(518)).toString());
	}
	
	public String getTemplate() { return template; }

	public void setTemplate(String template) { this.template = template; }

	
}
