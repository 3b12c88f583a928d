/*
 * Stores a text value and encodes or decodes it as UTF-8 string content, and also accepts
 * indefinite-length constructed input made of nested segments.
 */
package br.com.jalvalor.asn1;

import br.com.jalvalor.license.License;

/**
 * Representation of UTF8-encoded String.
 * 
 */
public class ASN1UTF8String extends ASN1GenericString {

	/**
	 * Collects decoded segments across nested decodeContent calls and is emptied once the text is
	 * set.
	 */
	private StringBuffer constructedValue = new StringBuffer();
	
	/**
	 * Counts how deep the indefinite-length decoding is nested; the text is set only when it is
	 * back to 0.
	 */
	private int building;
	/**
	 * ASN1UTF8String constructor
	 * 
	 */
	public ASN1UTF8String() {
		super(ASN1Constants.UTF8_STRING_TAG);
		License.checkJ128ASN1License();
	}

	/**
	 * ASN1UTF8String constructor
	 * 
	 */
	public ASN1UTF8String(String s) {
		super(ASN1Constants.UTF8_STRING_TAG, s);
		License.checkJ128ASN1License();
	}

	// ASN1 Object
	protected void recalculateContentSize(Encoder encoder) {
		set_ContentSize(encoder.getUTF8StringContentSize(getText()));
	}

	protected void encodeContent(Encoder encoder) throws EncodingException {
		encoder.encodeUTF8StringContent(getText());
	}

	protected void decodeContent(Decoder decoder, int length)
			throws DecodingException {
		// A negative length means indefinite length: each child header is decoded and its content
		// appended recursively until the end-of-content tag comes next.
		if(length<0){
			building++;
			// The constructed flag is forced on for the nested parse and put back afterwards.
			boolean c = isConstructed();
			setConstructed(true);
			Tag tag = decoder.peekTag();
			while (!tag.equals(ASN1Constants.END_OF_CONTENT_TAG)) {
				decoder.decodeElementHeader();
				decodeContent(decoder, decoder.getLastElementContentLength());
				tag = decoder.peekTag();
			} // end tag
			setConstructed(c);
			building--;
		} else 
			constructedValue.append(decoder.decodeUTF8StringContent(length));
		if(building==0){
			setText(constructedValue.toString());
			constructedValue.delete(0, constructedValue.length());
		}
	}

	public boolean isValid(String text) {
		// Every string is accepted, including null.
		return true;
	}
}
