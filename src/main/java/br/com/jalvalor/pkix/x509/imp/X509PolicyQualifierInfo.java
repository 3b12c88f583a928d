/*
 * Base for policy qualifiers that maps qualifier OIDs to concrete subclasses. getInstance looks up
 * the class registered for a decoded qualifier's ID, instantiates it with a no-argument
 * constructor and lets it decode the qualifier bytes. getPolicyQualifierInfo goes the other way,
 * using getOid and getObject. The registry is filled once, lazily, by register, which getInstance
 * and the constructor both call.
 */
package br.com.jalvalor.pkix.x509.imp;

import I.StringTable;

import br.com.jalvalor.asn1.ASN1Any;
import br.com.jalvalor.asn1.ASN1Object;
import br.com.jalvalor.asn1.DecodingException;
import br.com.jalvalor.asn1.EncodingException;
import br.com.jalvalor.pkix.x509.X509Exception;
import br.com.jalvalor.pkix.x509.imp.asn1.PolicyQualifierInfo;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.apache.log4j.Category;

/**
 * Qualificador de politica.
 */
public abstract class X509PolicyQualifierInfo {
	private static final Category cat = Category
			.getInstance(classForName(StringTable.get(16482)).getName());

	/**
	 * Type codes that subclasses pass to the constructor and getType returns.
	 */
	public static final int CPS = 0;

	public static final int UNOTICE = 1;

	private static final Map qualifierMap = new HashMap();

	/**
	 * Set on the first register call so that later calls return without touching the map.
	 */
	private static boolean registered = false;

	private int type;

	private static Class classForName(String name) {
		try {
			return Class.forName(name);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}

	private static synchronized void register() {
		if (registered)
			return;

		registered = true;

		// The two built-in qualifier classes are resolved by name and keyed by their OID
		// constants.
		qualifierMap.put(X509CPSQualifierInfo.OID, classForName(StringTable.get(15717)));
		qualifierMap.put(X509UNoticeQualifierInfo.OID, classForName(StringTable.get(15764)));
	}

	/**
	 * Lists each registered OID with its class name, for the error raised in getInstance.
	 */
	private static String toStringTable() {
		StringBuffer buffer = new StringBuffer();
		for (Iterator i = qualifierMap.entrySet().iterator(); i.hasNext();) {
			Map.Entry entry = (Map.Entry) i.next();
			buffer.append(StringTable.get(2597) + entry.getKey() + StringTable.get(11929)
					+ ((Class) entry.getValue()).getName() + StringTable.get(2569));
		}
		return buffer.toString();
	}

	public static X509PolicyQualifierInfo getInstance(PolicyQualifierInfo policyQualifierInfo)
			throws X509Exception {
		register();

		Class cls = (Class) qualifierMap.get(policyQualifierInfo.getPolicyQualifierId()
				.toString());

		// An unknown qualifier ID is reported as IllegalArgumentException, not X509Exception.
		if (cls == null)
			throw new IllegalArgumentException(StringTable.get(15592)
					+ policyQualifierInfo.getPolicyQualifierId() + StringTable.get(15627) + toStringTable());

		try {
			// Subclasses need an accessible no-argument constructor; otherwise the reflection
			// error is wrapped in X509Exception.
			X509PolicyQualifierInfo info = (X509PolicyQualifierInfo) cls.newInstance();
			info.decode(policyQualifierInfo.getQualifier().getByteArray());
			return info;
		} catch (DecodingException e) {
			String message = StringTable.get(15641) + policyQualifierInfo;
			cat.error(message, e);
			throw new X509Exception(message, e);
		} catch (InstantiationException e) {
			String message = StringTable.get(15689) + cls.getName();
			cat.error(message, e);
			throw new X509Exception(message, e);
		} catch (IllegalAccessException e) {
			String message = StringTable.get(15689) + cls.getName();
			cat.error(message, e);
			throw new X509Exception(message, e);
		}
	}

	protected X509PolicyQualifierInfo(int type) {
		// Fills the registry even when a subclass is created directly rather than through
		// getInstance.
		register();

		this.type = type;
	}

	public int getType() {
		return type;
	}

	public PolicyQualifierInfo getPolicyQualifierInfo() throws EncodingException {
		PolicyQualifierInfo info = new PolicyQualifierInfo();

		info.setPolicyQualifierId(getOid());
		// Wraps the subclass's ASN.1 object in ASN1Any under its OID.
		info.setQualifier(new ASN1Any(getObject()));

		return info;
	}

	public abstract String getOid();

	protected abstract ASN1Object getObject();

	protected abstract void decode(byte[] encoded) throws DecodingException;

	public abstract void toString(StringBuffer buffer, String indent);

	public String toString() {
		StringBuffer buffer = new StringBuffer();

		// Starts printing with an empty indent.
		toString(buffer, "");

		return buffer.toString();
	}
}
