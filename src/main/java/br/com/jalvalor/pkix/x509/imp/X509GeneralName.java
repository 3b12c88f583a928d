/*
 * Represents one X.509 general name of any of nine kinds and converts it to and from the ASN.1
 * GeneralName choice. Decoding reads the choice tag and maps it to a type constant. It then hands
 * the tagged object to a factory, looked up first in an optional caller map, then in a lazily
 * filled static registry, then in a default factory. Subclasses supply the ASN.1 value, equality,
 * hashing and text for their value. This base class adds the type to each, so two names of
 * different types never compare equal.
 */
package br.com.jalvalor.pkix.x509.imp;

import I.StringTable;

import br.com.jalvalor.asn1.ASN1Object;
import br.com.jalvalor.pkix.x509.X509Exception;
import br.com.jalvalor.pkix.x509.imp.asn1.GeneralName;

import java.util.HashMap;
import java.util.Map;

public abstract class X509GeneralName {

    public static final int OTHER_NAME = 0;

    public static final int RFC_822_NAME = 1;

    public static final int DNS_NAME = 2;

    public static final int X400_ADDRESS_NAME = 3;

    public static final int DIRECTORY_NAME = 4;

    public static final int EDI_PARTY_NAME = 5;

    public static final int URI_NAME = 6;

    public static final int IP_NAME = 7;

    public static final int REGISTERED_ID_NAME = 8;

    /**
     * Indexed by the type constants, so entry i is the label for type i; getTypeName, getTypeValue
     * and toString all rely on that order.
     */
    final static String[] typeName = { StringTable.get(11087), StringTable.get(11098), StringTable.get(11111), StringTable.get(11120), StringTable.get(11138),
            StringTable.get(11153), StringTable.get(11168), StringTable.get(11177), StringTable.get(11185) };

    public static String getTypeName(int type) {
        // Any type outside 0 to 8 gets a fixed fallback label instead of an index error.
        return (type >= 0 && type < typeName.length) ? typeName[type] : StringTable.get(11079);
    }

    public static int getTypeValue(String type) {
        // Input is trimmed and upper-cased before an exact comparison, so it matches only entries
        // stored in that form; null input throws a NullPointerException, and no match returns -1.
        type = type.trim().toUpperCase();
        for (int i = 0; i < typeName.length; i++)
            if (typeName[i].equals(type))
                return i;
        return -1;
    }

    private int type;

    /**
     * Keyed by Integer type, shared by all instances and filled by registerFactories.
     */
    private static Map factories = new HashMap();

    private static X509GeneralNameFactory defaultFactory = X509DefaultGeneralName.FACTORY;

    /**
     * Guards registerFactories so the built-in factories are put into the map once.
     */
    private static boolean loaded = false;

    protected static void registerFactory(int type, X509GeneralNameFactory factory) {
        factories.put(new Integer(type), factory);
    }

    /**
     * Runs before every lookup, but registers no factory for X400_ADDRESS_NAME or EDI_PARTY_NAME,
     * so those types reach defaultFactory unless registerFactory is called for them.
     */
    protected static void registerFactories() {
        if (!loaded) {
            registerFactory(DIRECTORY_NAME, X509DirectoryName.FACTORY);
            registerFactory(RFC_822_NAME, X509StringGeneralName.FACTORY);
            registerFactory(DNS_NAME, X509StringGeneralName.FACTORY);
            registerFactory(URI_NAME, X509StringGeneralName.FACTORY);
            registerFactory(REGISTERED_ID_NAME, X509RegisteredIDName.FACTORY);
            registerFactory(IP_NAME, X509IPAddressName.FACTORY);
            registerFactory(OTHER_NAME, X509OtherName.FACTORY);
            loaded = true;
        }
    }

    private static X509GeneralNameFactory getFactory(int type) {
        registerFactories();
        X509GeneralNameFactory ret = (X509GeneralNameFactory) factories.get(new Integer(type));
        if (ret == null)
            ret = defaultFactory;
        return ret;
    }

    /**
     * Lookup order is the caller's map, then the shared registry, then defaultFactory, so a caller
     * can override one type without touching the others.
     */
    private static X509GeneralNameFactory getFactory(int type, Map localFactories) {
        registerFactories();
        X509GeneralNameFactory ret = (X509GeneralNameFactory) localFactories.get(new Integer(type));
        if (ret == null)
            ret = getFactory(type);
        return ret;
    }

    /**
     * The type constants equal the ASN.1 choice tags, so this is an identity map for 0 to 8; for
     * example tag 6 becomes URI_NAME, while tag 9 throws an unchecked RuntimeException carrying
     * the tag.
     */
    private static int asn1ToX509Type(int asn1Type) {
        int ret;
        switch (asn1Type) {
        case 0:
            ret = OTHER_NAME;
            break;
        case 1:
            ret = RFC_822_NAME;
            break;
        case 2:
            ret = DNS_NAME;
            break;
        case 3:
            ret = X400_ADDRESS_NAME;
            break;
        case 4:
            ret = DIRECTORY_NAME;
            break;
        case 5:
            ret = EDI_PARTY_NAME;
            break;
        case 6:
            ret = URI_NAME;
            break;
        case 7:
            ret = IP_NAME;
            break;
        case 8:
            ret = REGISTERED_ID_NAME;
            break;
        default:
            throw new RuntimeException(StringTable.get(11049) + asn1Type);
        }
        return ret;
    }

    private static int x509ToASN1Type(int x509Type) {
        int ret;
        switch (x509Type) {
        case OTHER_NAME:
            ret = 0;
            break;
        case RFC_822_NAME:
            ret = 1;
            break;
        case DNS_NAME:
            ret = 2;
            break;
        case X400_ADDRESS_NAME:
            ret = 3;
            break;
        case DIRECTORY_NAME:
            ret = 4;
            break;
        case EDI_PARTY_NAME:
            ret = 5;
            break;
        case URI_NAME:
            ret = 6;
            break;
        case IP_NAME:
            ret = 7;
            break;
        case REGISTERED_ID_NAME:
            ret = 8;
            break;
        default:
            throw new RuntimeException(StringTable.get(11015) + x509Type);
        }
        return ret;
    }

    public static X509GeneralName getInstance(GeneralName generalName) throws X509Exception {
        int x509Type = asn1ToX509Type(generalName.which());
        // Decoded with the shared factories only; the overload below lets the caller override them
        // per type.
        return getFactory(x509Type).createGeneralName(x509Type, generalName.get_Object());
    }

    public static X509GeneralName getInstance(GeneralName generalName, Map factories) throws X509Exception {
        int x509Type = asn1ToX509Type(generalName.which());
        return getFactory(x509Type, factories).createGeneralName(x509Type, generalName.get_Object());
    }

    public X509GeneralName(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    protected abstract ASN1Object getASN1Object() throws X509Exception;

    public GeneralName getGeneralName() throws X509Exception {
        GeneralName generalName = new GeneralName();
        // Converts the type back to its choice tag and pairs it with the subclass's value; an
        // unknown type fails here with a RuntimeException.
        generalName.set_Object(x509ToASN1Type(type), getASN1Object());
        return generalName;
    }

    public boolean equals(Object obj) {
        boolean ret = false;
        if (obj != null && obj instanceof X509GeneralName) {
            X509GeneralName generalName = (X509GeneralName) obj;
            if (generalName.type == this.type) {
                // The argument has static type X509GeneralName, so this calls the subclass's
                // abstract protected equals, and only after the types match.
                ret = equals(generalName);
            }
        }

        return ret;
    }

    public int hashCode() {
        // Equal names share a type, so this stays consistent with equals as long as each
        // subclass's valueHashCode agrees with its own equals.
        return (type ^ valueHashCode());
    }

    protected abstract boolean equals(X509GeneralName obj);

    protected abstract int valueHashCode();

    protected abstract void valueToString(StringBuffer sb, String level);

    /**
     * Appends a description of this instance to the given buffer
     *
     * @param sb
     * @param level
     *          Indentation level, to ease reading
     */
    public void toString(StringBuffer sb, String level) {
        // The type indexes typeName directly here, unlike getTypeName, and the value is then
        // written one indent deeper.
        sb.append(StringTable.get(2569) + level + StringTable.get(8041) + typeName[type] + StringTable.get(2569));
        valueToString(sb, level + StringTable.get(8039));
        sb.append(StringTable.get(2569) + level + StringTable.get(518));
    }

    public String toString() {
        StringBuffer sb = new StringBuffer();
        toString(sb, "");
        return sb.toString();
    }

    /**
     * Implemented by each subclass's FACTORY; it receives the already mapped type, so one factory
     * can serve several types, as the string factory does for three.
     */
    protected interface X509GeneralNameFactory {

        X509GeneralName createGeneralName(int type, ASN1Object asn1Object) throws X509Exception;

    }

}
