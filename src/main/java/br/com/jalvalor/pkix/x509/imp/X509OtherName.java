package br.com.jalvalor.pkix.x509.imp;

import I.StringTable;

import br.com.jalvalor.asn1.ASN1Any;
import br.com.jalvalor.asn1.ASN1Object;
import br.com.jalvalor.license.License;
import br.com.jalvalor.pkix.x509.X509Exception;
import br.com.jalvalor.pkix.x509.imp.asn1.AnotherName;

import java.util.HashMap;
import java.util.Map;

import org.apache.log4j.Category;

/**
 * Implementacao de um otherName. Para permitir o uso de outros tipos de nomes (diferentes dos
 * existentes na norma), pode ser usado o registro interno de otherNames.
 */
public abstract class X509OtherName extends X509GeneralName {
	private static final Category cat = Category.getInstance(classForName(StringTable.get(11534)).getName());

	/**
	 * This map is shared by all users and keyed by the OID string. A second registration for the
	 * same OID replaces the first.
	 */
	private static final Map oidMap = new HashMap();

	/**
	 * Used for every OID without a registration. If the class cannot be loaded,
	 * NoClassDefFoundError is thrown when this class initialises.
	 */
	private static final Class defaultOtherName = classForName(StringTable.get(11574));

	static final Factory FACTORY = new Factory();

	private static class Factory implements X509GeneralNameFactory {
		public X509GeneralName createGeneralName(int tag, ASN1Object object) throws X509Exception {
			return X509OtherName.createGeneralName(tag, object);
		}
	}

	private static Class classForName(String name) {
		try {
			return Class.forName(name);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}

	/**
	 * Registra uma classe para tratar um tipo especifico de otherName. A classe deve ter um
	 * construtor sem argumentos.
	 * 
	 * @param oid
	 *            Identificador de objeto do otherName.
	 * @param name
	 *            Classe que trata o otherName.
	 */
	public static void registerOtherName(String oid, Class name) {
		// The class must extend X509OtherName and have an accessible no-argument constructor.
		// Otherwise createGeneralName fails with a ClassCastException or an X509Exception.
		oidMap.put(oid, name);
	}

	/**
	 * Instancia a classe registrada para o OID do otherName, ou a classe padrao.
	 */
	private static X509GeneralName createGeneralName(int tag, ASN1Object object)
			throws X509Exception {
		AnotherName otherName = (AnotherName) object;

		String oid = otherName.getTypeId().toString();
		ASN1Any value = otherName.getValue();

		Class cls = (Class) oidMap.get(oid);

		if (cls == null)
			cls = defaultOtherName;

		X509OtherName name;
		try {
			name = (X509OtherName) cls.newInstance();
			// The OID is set before decode runs, so decode can read it through getOid.
			name.oid = oid;
			name.decode(value.getByteArray());

			return name;
		} catch (InstantiationException e) {
			String message = StringTable.get(11494);
			cat.error(message, e);
			throw new X509Exception(message, e);
		} catch (IllegalAccessException e) {
			String message = StringTable.get(11494);
			cat.error(message, e);
			throw new X509Exception(message, e);
		}
	}

	private String oid;

	/**
	 * oid stays null until createGeneralName assigns it, and equals and valueHashCode need it set.
	 */
	protected X509OtherName() {
		super(0);
		// The license is checked on every construction, including those made by the factory.
		License.checkJ128X509License();
	}

	/**
	 * OtherName genericos em sua forma mais geral, formado por um OID e algum valor do qual nao se
	 * conhece previamente a estrutura.
	 */
	public X509OtherName(String oid) {
		super(0);
		License.checkJ128X509License();
		this.oid = oid;
	}

	public String getOid() {
		return oid;
	}

	/**
	 * @see br.com.jalvalor.pkix.x509.imp.X509GeneralName#getASN1Object()
	 */
	protected ASN1Object getASN1Object() throws X509Exception {
		AnotherName otherName = new AnotherName();

		otherName.setTypeId(oid);

		ASN1Any value = new ASN1Any();
		value.setByteArray(getValue());

		otherName.setValue(value);

		return otherName;
	}

	public abstract byte[] getValue();

	protected abstract boolean equalsOtherName(X509OtherName name);

	protected abstract int otherNameValueHashCode();

	protected abstract void otherNameValueToString(StringBuffer buffer, String indent);

	protected abstract void decode(byte[] value) throws X509Exception;

	/**
	 * Compara dois GeneralNames. Essa funcao so sera' chamada se ambos os objetos possuem a mesma
	 * tag.
	 * 
	 * @param obj
	 *            GeneralName a ser comparado com este.
	 * @return A interpretacao logica do teste de igualdade entre este objeto e outro.
	 */
	protected boolean equals(X509GeneralName obj) {
		X509OtherName name = (X509OtherName) obj;
		// Names with different OIDs are never equal, whatever their values.
		if (!name.oid.equals(this.oid))
			return false;

		return equalsOtherName(name);
	}

	protected int valueHashCode() {
		// Mixes the OID hash and the value hash, so names that are equal also hash alike.
		return oid.hashCode() ^ otherNameValueHashCode();
	}

	protected void valueToString(StringBuffer buffer, String indent) {
		buffer.append(indent + StringTable.get(11478) + oid + StringTable.get(2567));
		otherNameValueToString(buffer, indent + StringTable.get(8039));
		buffer.append(indent + StringTable.get(518));
	}
}
