/*
 * Reads lines shaped like "name (parent) = class" and registers the identifiers that name a class
 * in an ObjectIdentifierClassTable. parse first stores every line as a raw String[] of parent and
 * class name. process then resolves each entry's parent, recursing into named parents, and caches
 * the result in place as an Object[] of identifier and class name. The last pass skips entries
 * that never resolved and registers the rest.
 */
package br.com.jalvalor.asn1;

import br.com.jalvalor.license.License;

import java.io.BufferedReader;
import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class ObjectIdentifierListParser {
	private Map ids = new HashMap();

	public ObjectIdentifierListParser() {
		License.checkJ128ASN1License();
	}

	public void parse(BufferedReader br, ObjectIdentifierClassTable otable) throws IOException {
		String line;
		while ((line = br.readLine()) != null) {
			line = line.trim();
			// Blank lines and lines starting with '[' carry no definition.
			if (line.length() == 0 || line.charAt(0) == '[') continue;
			int po = line.indexOf('(');
			int pc = line.indexOf(')');
			// For example, "rsa (1.2.840) = a.B" stores "RSA" with parent "1.2.840" and class
			// "a.B". Names are upper-cased, so lookups ignore case, and a later line with the same
			// name replaces the earlier one.
			if ( (po < 0) || (pc < po) ) continue;
			
			String oid  = line.substring(0, po).trim().toUpperCase();
			String father = line.substring(po + 1, pc).trim().toUpperCase();
			// With no '=' on the line, indexOf gives -1, so the whole line becomes the class name.
			String data = line.substring(line.indexOf('=') + 1).trim();
			ids.put(oid, new String[] {father, data});
		}
		br.close();
		
		// Order does not matter, because process resolves parents itself and reuses entries that
		// are already resolved.
		for (Iterator i = ids.keySet().iterator(); i.hasNext(); ) {
			String oid = (String)i.next();
			process(oid);
		}
		
		Object entry;
		String className;
		for (Iterator i = ids.values().iterator(); i.hasNext(); ) {
			entry = i.next();
			// entries whose parent could not be resolved are still unprocessed
			if (entry instanceof String[]) continue;
			
			className = ((String)(((Object[])entry)[1])).trim();
			if (className.length() == 0) continue;
			try {
				// If the class is not found or cannot be loaded, the stack trace is printed and
				// only this entry is skipped.
				otable.put(Class.forName(className), (ASN1ObjectIdentifier)(((Object[])entry)[0]));
			} catch(Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	private ASN1ObjectIdentifier process(String oid) {
		Object entry = ids.get(oid);
		if (entry == null) return null;
		// A resolved entry is an Object[] rather than a String[], so its identifier is returned
		// from the cache.
		if (!(entry instanceof String[])) return (ASN1ObjectIdentifier)(((Object[])entry)[0]);
		
		String oidFather = ((String[])entry)[0];
		ASN1ObjectIdentifier OIDfather = null;
		int dot = 0;
		// A parent that starts with a letter names another entry. For example, "PKCS.1.1" resolves
		// "PKCS" and appends "1.1", while a bare "PKCS" reuses that identifier. If the name is
		// unknown, null is returned and this entry stays unresolved.
		if (Character.isLetter(oidFather.charAt(0))) {
			dot = oidFather.indexOf('.');
			if (dot < 0) dot = oidFather.length();
			OIDfather = process(oidFather.substring(0, dot));
			if (OIDfather == null) return null;
			dot++;
		}

		ASN1ObjectIdentifier aoi;
		// A parent that does not start with a letter is taken as the full dotted identifier text.
		if (OIDfather == null) aoi = new ASN1ObjectIdentifier(oidFather);
		else  {
			if (dot < oidFather.length()) {
				aoi = new ASN1ObjectIdentifier(OIDfather, oidFather.substring(dot));
			} else {
				aoi = OIDfather;
			}
		}
		
		String className = ((String[])entry)[1];
		
		ids.put(oid, new Object[] {aoi, className});
		
		return aoi;
	}
	
}
