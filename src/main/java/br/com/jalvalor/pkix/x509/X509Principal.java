package br.com.jalvalor.pkix.x509;

import I.StringTable;

import br.com.jalvalor.asn1.ASN1Any;
import br.com.jalvalor.asn1.ASN1BMPString;
import br.com.jalvalor.asn1.ASN1Constants;
import br.com.jalvalor.asn1.ASN1GenericString;
import br.com.jalvalor.asn1.ASN1IA5String;
import br.com.jalvalor.asn1.ASN1Integer;
import br.com.jalvalor.asn1.ASN1NumericString;
import br.com.jalvalor.asn1.ASN1Object;
import br.com.jalvalor.asn1.ASN1ObjectIdentifier;
import br.com.jalvalor.asn1.ASN1PrintableString;
import br.com.jalvalor.asn1.ASN1T61String;
import br.com.jalvalor.asn1.ASN1TeletexString;
import br.com.jalvalor.asn1.ASN1UTF8String;
import br.com.jalvalor.asn1.ASN1VisibleString;
import br.com.jalvalor.asn1.Decoder;
import br.com.jalvalor.asn1.DecodingException;
import br.com.jalvalor.asn1.EncodingException;
import br.com.jalvalor.asn1.Tag;
import br.com.jalvalor.debug.Debug;
import br.com.jalvalor.license.License;
import br.com.jalvalor.pkix.x509.exp.asn1.AttributeTypeAndValue;
import br.com.jalvalor.pkix.x509.exp.asn1.Name;
import br.com.jalvalor.pkix.x509.exp.asn1.PKIX1Explicit88Constants;
import br.com.jalvalor.pkix.x509.exp.asn1.RDNSequence;
import br.com.jalvalor.pkix.x509.exp.asn1.RelativeDistinguishedName;

import java.math.BigInteger;
import java.security.Principal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Category;

/**
 * This class defines a X509 name.
 */
public class X509Principal implements Principal {
	/**
	 * Map that links OIDs to name components.
	 */
	private static HashMap oidToComponent = new HashMap();
	
	/** Map that links component codes to components. */
	private static HashMap codeToComponent = new HashMap();
	
	/**
	 * Get the list of registered components.
	 * @return array of components
	 */
	public final static NameComponent[] getRegisteredComponents() {
		NameComponent result[] = new NameComponent[oidToComponent.size()];
		oidToComponent.values().toArray(result);
		return result;
	}
	
	private static boolean isOid(final String value) {
		if (value.length() == 0)
			return false;
			
		for (int i = 0; i < value.length(); i ++) {
			final char ch = value.charAt(i);
			if ((ch != '.') && (ch < '0' || ch > '9'))
				return false;
		}
		
		return true;
	}

	
	/** Logger. */  	
    private static final Category cat;

    static {
        try {
            cat = Category.getInstance(Class.forName(StringTable.get(27887)).getName());
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    /**
     * Constant representing a BMP string.
     */  
    public static final int BMP_STRING_TYPE = ASN1Constants.BMP_STRING_TAG.getTagNumber();

    /**
     * Constant representing an IA5 string.
     */
    public static final int IA5STRING_TYPE = ASN1Constants.IA5STRING_TAG.getTagNumber();
    
    /**
     * Constant representing a numeric string.
     */
	public static final int NUMERIC_STRING_TYPE = ASN1Constants.NUMERIC_STRING_TAG.getTagNumber();

	/**
	 * Constant representing a printable string.
	 */
	public static final int PRINTABLE_STRING_TYPE = ASN1Constants.PRINTABLE_STRING_TAG.getTagNumber();
	
	/**
	 * Constant representing a T61 string.
	 */
	public static final int T61STRING_TYPE = ASN1Constants.T61STRING_TAG.getTagNumber();
	
	/**
	 * Constant representing a teletex string.
	 */
	public static final int TELETEX_STRING_TYPE = ASN1Constants.TELETEX_STRING_TAG.getTagNumber();
	
	/**
	 * Constant representing a visible string.
	 */
	public static final int VISIBLE_STRING_TYPE = ASN1Constants.VISIBLE_STRING_TAG.getTagNumber();
	
	/**
	 * Constant representing an UTF8 string.
	 */
	public static final int UTF8_STRING_TYPE = ASN1Constants.UTF8_STRING_TAG.getTagNumber();

	/**
	 * Class representing an X509 name component.
	 */
	public static class NameComponent {
		/** A case insensitive differentiator for this component. */
		private String code;
		
		/** The OID associated to this component. */
		private String oid;
		
		/** Flag that indicates hexadecimal encoding is used for this component. */
		private boolean hex;
		
		/** Contains the component type handler of this component. */
		private INameComponentType compType;
		
		/** Contains the ASN1 object representing the upper bound. */
		private ASN1Integer upperBound;
		
		/** Contains the default component type used by hex components. */
		private static final UTF8ComponentType defaultComponentType =
			new UTF8ComponentType();
		
		public static NameComponent getInstance(final String nameComponent) {
			NameComponent result = (NameComponent) codeToComponent.get(nameComponent);
			
			if (result == null && isOid(nameComponent))
				result = new NameComponent(nameComponent, nameComponent, defaultComponentType, PKIX1Explicit88Constants.UB_NAME);
				
			return result;
		}
		
		private NameComponent(
			final String aCode,
			final String anOid,
			final INameComponentType aCompType,
			final ASN1Integer anUpperBound) {
			
			code = aCode;
			oid = anOid;
			synchronized (X509Principal.class) {
				oidToComponent.put(oid, this);
				codeToComponent.put(code, this);
			}
			hex = false;
			compType = aCompType;
			upperBound = anUpperBound;
		}
		
		private NameComponent(final String aCode, final String anOid, final boolean isHex) {
			this(aCode, anOid, defaultComponentType, PKIX1Explicit88Constants.UB_NAME);
			hex = isHex;
		}
		
		/**
		 * Check if this component is represented in hexadecimal.
		 * @return true for components that require hexadecimal representation, 
		 * false otherwise.
		 */
		public boolean isHex() { return hex; }
		
		/**
		 * Gets the code associated to this component.
		 * @return the code (case insensitive differentiator) of this component.
		 */
		public String getCode() { return code; }
		
		/**
		 * Gets the OID associated to this component
		 * @return the OID associated to this component.
		 */
		public String getOid() { return oid; }
		
		public String toString() {
			return StringTable.get(27252) + code + StringTable.get(27273) + oid + StringTable.get(518);
		}
		
		/**
		 * Gets the hashcode of this component.
		 * @return the hashcode of this component.
		 */
		public int hashCode() { return code.hashCode(); }
		
		/**
		 * Checks if this NameComponent object is equal to another.
		 * @param obj the object to check.
		 * @return true if obj is a NameComponent and has the same code as this 
		 * name component, false otherwise.
		 */
		public boolean equals(final Object obj) {
			boolean result = false;
			
			if (obj != null && obj instanceof NameComponent) {
				result = ((NameComponent)obj).code.equals(code);
			}
			
			return result;
		}
		
		/**
		 * Retrieves the component type handler.
		 * @return the component type handler.
		 */
		public INameComponentType getComponentType() {
			return compType;
		}
		
		/**
		 * Obtains the upper bound of this component.
		 * @return the upper bound of this component.
		 */
		public final ASN1Integer getUpperBound() { return upperBound; }
	}
	
	/**
	 * Class representing an X509 name item (component code and value).
	 */
	public static class NameItem {
		private static final Category cat;

		static {
			try {
				cat = Category.getInstance(Class.forName(StringTable.get(28602)).getName());
			} catch (ClassNotFoundException e) {
				throw new NoClassDefFoundError(e.getMessage());
			}
		}
		
		/** The component representing the text. */
		public final NameComponent comp;
		
		/** The value that may be trimmed or not (depending if it's PrintableString or not). */
		public ASN1GenericString value;
		
		/** The trimmed version of value (identical to the text for non-printable strings). */
		public final String trimmedValue;
		
		/**
		 * Represents the encoding of value. 
		 * @see ASN1Constants
		 */
		private final int type;
		
		/**
		 * Constructs a new name item.
		 * The string type is the default for this component.
		 * 
		 * @param aComp the component
		 * @param aValue the text (that may be trimmed or not depending on the encoding)
		 * @throws IllegalArgumentException if the component does not support the specified type.
		 * 
		 */
		public NameItem(final NameComponent aComp, final String aValue) {
			this(aComp, aValue, aComp.getComponentType().getDefaultType());
		}
		
		/**
		 * Constructs a new NameItem object.
		 * @param aComp the component.
		 * @param aValue the text value.
		 * @param aType the type of the text value.
		 * For printable strings the trimmed text is in lowercase, whitespaces are reduced to a single space character and they are trimmed from start and end. 
		 * 
		 * @throws IllegalArgumentException if the component does not support the specified type.
		 * 
		 * @see ASN1Constants
		 */
		public NameItem(final NameComponent aComp, final String aValue, final int aType) {
			cat.info(StringTable.get(28339));
			
			if (cat.isDebugEnabled()) {
				cat.debug(StringTable.get(28151) + aComp + StringTable.get(28167) + aValue + StringTable.get(28177) + aType);
			}
			
			if (!aComp.getComponentType().isTypeSupported(aType)) {
				cat.warn(StringTable.get(28186));
				throw new IllegalArgumentException(StringTable.get(28207));
			}
			
			comp = aComp;
			
			if (!aComp.isHex())
			{
				// if the component is no hexadecimal, verify if the value is string and validate the given value
				cat.debug(StringTable.get(28385));
				
				final ASN1GenericString gs = (ASN1GenericString)strTypes.get(new Integer(aType));
				cat.debug(StringTable.get(28410) + gs.getTag());
			
			
				if (!gs.isValid(aValue))
				{
					cat.warn(StringTable.get(28441));
					throw new IllegalArgumentException(StringTable.get(28479));
				}
				value = (ASN1GenericString)gs.copy();
				value.setText(aValue);
				
				if (aType == PRINTABLE_STRING_TYPE) {
					trimmedValue = trim(aValue).toLowerCase();
				} else {
					// do not touch the string in this case, so it preserves the original content, 
					// specially the original letter case
					trimmedValue = aValue;			
				}
				if (cat.isDebugEnabled()) {
					cat.debug(StringTable.get(28271) + trimmedValue);
				}
			} else {
				cat.debug(StringTable.get(28534));
				// do not touch the string in this case, so it preserves the original content, 
				// specially the original letter case
				trimmedValue = aValue;
			}
			
			type = aType;
			cat.info(StringTable.get(28555));
		}
		
		public NameItem(final NameComponent aComp, final ASN1GenericString aValue)
		{
			cat.info(StringTable.get(28100));
			
			final int aType = aValue.getTag().getTagNumber();
			
			if (cat.isDebugEnabled()) {
				cat.debug(StringTable.get(28151) + aComp + StringTable.get(28167) + aValue + StringTable.get(28177) + aType);
			}
			if (!aComp.getComponentType().isTypeSupported(aType)) {
				cat.warn(StringTable.get(28186));
				throw new IllegalArgumentException(StringTable.get(28207));
			}
			
			comp = aComp;
			value = aValue;
				

			if (aType == PRINTABLE_STRING_TYPE) {
				trimmedValue = trim(aValue.getText()).toLowerCase();
			} else {
				// do not touch the string in this case, so it preserves the original content, 
				// specially the original letter case
				trimmedValue = aValue.getText();
			}
			
			if (cat.isDebugEnabled()) {
				cat.debug(StringTable.get(28271) + trimmedValue);
			}
			type = aType;		
			
			cat.info(StringTable.get(28286));
			
		}
		
		/**
		 * Gets the string representation of this name item.
		 */
		public String toString() {
			return comp.getCode() + StringTable.get(24608) + itemText(this);
		}
		
		/**
		 * Gets the trimmed string representation of this name item.
		 */
		public String getTrimmed() { 
			return comp.getCode() + StringTable.get(24608) + trimmedValue;
		}
		
		/**
		 * Trims the given value to lower case, eliminating all excessive
		 * whitespace, leaving only current spaces.
		 * @param value the string to trim.
		 * @return the trimmed string.
		 */
		public String trim(final String value) {
			String s = value.trim().toLowerCase();
			
			StringBuffer sb = new StringBuffer(s.length());
			
			boolean lastWasSpace = false;
			
			for (int i = 0; i < s.length(); ++i) {
				char ch = s.charAt(i);
				
				if (Character.isWhitespace(ch)) {
					if (!lastWasSpace) {
						sb.append(' ');
						lastWasSpace = true;
					}
				} else {
					sb.append(ch);
					lastWasSpace = false;
				}
			}
			
			return sb.toString();
		}
		
		/**
		 * Checks if a NameItem is equal to this NameItem.
		 * The component, the string type and the trimmed value are taken in account.
		 */
		public boolean equals(final Object obj) {
			boolean result = false;
			
			if (obj instanceof NameItem) {
				cat.debug(StringTable.get(27997));
				final NameItem o = (NameItem)obj;
			
				if (cat.isDebugEnabled()) {
					cat.debug(StringTable.get(28011) + o.comp);
					cat.debug(StringTable.get(28024) + comp);
					cat.debug(StringTable.get(28032) + o.type);
					cat.debug(StringTable.get(28045) + type);
					cat.debug(StringTable.get(28053) + o.trimmedValue);
					cat.debug(StringTable.get(28074) + trimmedValue);
				}
			
				result = o.comp.equals(comp) && o.type == type 
					&& o.trimmedValue.equals(trimmedValue);
			}
	
			if (cat.isDebugEnabled()) {
				cat.debug(StringTable.get(28090) + result);
			}
			
			return result;
		}
		
		/**
		 * Obtains the ASN1GenericString associated to the given tag.
		 * @param tagNumber number of the tag
		 * @return the ASN1GenericString for the given tag.
		 * @see ASN1Constants
		 */
		public final static ASN1GenericString getStringType(final int tagNumber) {
			return (ASN1GenericString)strTypes.get(new Integer(tagNumber));
		}
	}

	/**
	 * Indicates a printable string component type.
	 */
	private static class PrintableStringComponentType implements INameComponentType {
		/** Set of supported string types. */
		private int[] supportedTypes = { PRINTABLE_STRING_TYPE };
		
		/**
		 * Return all supported string types.
		 */
		public int[] getSupportedTypes() {
			return supportedTypes;
		}
		
		/**
		 * Check if a type is supported.
		 * @param tagNumber ASN1 string type (see ASN1Constants)
		 */
		public boolean isTypeSupported(final int tagNumber) {
			if (tagNumber == PRINTABLE_STRING_TYPE) {
				return true;
			}
			
			return false;
		}

		public boolean isTypeSupported(final ASN1Object obj) {
			return isTypeSupported(obj.getTag().getTagNumber());
		}
		
		/**
		 * Set default string type preferred. Ignored, the type is fixed.
		 * @param type ASN1 string type (see ASN1Constants)
		 */		
		public void setDefaultType(int type) {
		}
		
		/**
		 * Get the preferred string type.
		 * @return ASN1 string type (see ASN1Constants)
		 */
		public int getDefaultType() {
			return PRINTABLE_STRING_TYPE;
		}		
	}

	/**
	 * Indicates an IA5 string component type.
	 */
	private static class IA5StringComponentType implements INameComponentType {
		/** Set of supported string types. */
		private int[] supportedTypes = { IA5STRING_TYPE };
		
		/**
		 * Return all supported string types.
		 */
		public int[] getSupportedTypes() {
			return supportedTypes;
		}
		
		/**
		 * Check if a type is supported.
		 * @param tagNumber ASN1 string type (see ASN1Constants)
		 */
		public boolean isTypeSupported(final int tagNumber) {
			if (tagNumber == IA5STRING_TYPE) {
				return true;
			}
			
			return false;
		}
		
		public boolean isTypeSupported(final ASN1Object obj) {
			return isTypeSupported(obj.getTag().getTagNumber());
		}
		
		/**
		 * Set default string type preferred. Ignored, the type is fixed.
		 * @param type ASN1 string type (see ASN1Constants)
		 */		
		public void setDefaultType(int type) {
		}
		
		/**
		 * Get the preferred string type.
		 * @return ASN1 string type (see ASN1Constants)
		 */
		public int getDefaultType() {
			return IA5STRING_TYPE;
		}		
	}
	
	/**
	 * Indicates a UTF8 string component type.
	 */
	private static class UTF8ComponentType implements INameComponentType {
		/** Set of supported string types. */
		private int[] supportedTypes = { UTF8_STRING_TYPE };
		
		/**
		 * Return all supported string types.
		 */
		public int[] getSupportedTypes() {
			return supportedTypes;
		}
		
		/**
		 * Check if a type is supported.
		 * @param tagNumber ASN1 string type (see ASN1Constants)
		 */
		public boolean isTypeSupported(final int tagNumber) {
			if (tagNumber == UTF8_STRING_TYPE) {
				return true;
			}
			
			return false;
		}

		public boolean isTypeSupported(final ASN1Object obj) {
			return isTypeSupported(obj.getTag().getTagNumber());
		}
		
		/**
		 * Set default string type preferred. Ignored, the type is fixed.
		 * @param type ASN1 string type (see ASN1Constants)
		 */		
		public void setDefaultType(int type) {
		}
		
		/**
		 * Get the preferred string type.
		 * @return ASN1 string type (see ASN1Constants)
		 */
		public int getDefaultType() {
			return UTF8_STRING_TYPE;
		}		
	}	

	/**
	 * Indicates a teletex string component type.
	 */
	private static class TeletexStringComponentType implements INameComponentType {
		/** Set of supported string types. */
		private int[] supportedTypes = { TELETEX_STRING_TYPE };
		
		/**
		 * Return all supported string types.
		 */
		public int[] getSupportedTypes() {
			return supportedTypes;
		}
		
		/**
		 * Check if a type is supported.
		 * @param tagNumber ASN1 string type (see ASN1Constants)
		 */
		public boolean isTypeSupported(final int tagNumber) {
			if (tagNumber == TELETEX_STRING_TYPE) {
				return true;
			}
			
			return false;
		}
		
		public boolean isTypeSupported(final ASN1Object obj) {
			return isTypeSupported(obj.getTag().getTagNumber());
		}
		/**
		 * Set default string type preferred. Ignored, the type is fixed.
		 * @param type ASN1 string type (see ASN1Constants)
		 */		
		public void setDefaultType(int type) {
		}
		
		/**
		 * Get the preferred string type.
		 * @return ASN1 string type (see ASN1Constants)
		 */
		public int getDefaultType() {
			return TELETEX_STRING_TYPE;
		}		
	}

	/**
	 * Indicates a directory string component type (choice of several string types).
	 */
	private static class DirectoryStringComponentType implements INameComponentType {
		/** Set of supported string types. */
		private int[] supportedTypes = { BMP_STRING_TYPE,
			PRINTABLE_STRING_TYPE, T61STRING_TYPE, VISIBLE_STRING_TYPE, UTF8_STRING_TYPE
		};
		
		private int defaultType;
		
		public DirectoryStringComponentType(final int aDefaultType) {
			setDefaultType(aDefaultType);
		}
		
		/**
		 * Return all supported string types.
		 */
		public int[] getSupportedTypes() {
			return supportedTypes;
		}
		
		/**
		 * Check if a type is supported.
		 * @param tagNumber ASN1 string type (see ASN1Constants)
		 */
		public boolean isTypeSupported(final int tagNumber) {
			for (int i = 0; i < supportedTypes.length; i ++) {
				if (tagNumber == supportedTypes[i]) {
					return true;
				}
			}
			
			return false;
		}
		
		public boolean isTypeSupported(final ASN1Object obj) {
			return isTypeSupported(obj.getTag().getTagNumber());
		}
		
		/**
		 * Set default string type preferred.
		 * @param aType ASN1 string type (see ASN1Constants)
		 */		
		public void setDefaultType(int aType) {
			if (!isTypeSupported(aType)) {
				throw new IllegalArgumentException(StringTable.get(28647));
			}
			
			this.defaultType = aType;
		}
		
		/**
		 * Get the preferred string type.
		 * @return ASN1 string type (see ASN1Constants)
		 */
		public int getDefaultType() {
			return defaultType;
		}		
	}
	
	/**
	 * Country name.
	 */
	public static final NameComponent COUNTRY_NAME = new NameComponent(
		StringTable.get(27923), PKIX1Explicit88Constants.ID_AT_COUNTRYNAME.toString(), 
		new PrintableStringComponentType(),
		PKIX1Explicit88Constants.UB_COUNTRY_NAME_ALPHA_LENGTH);
	
	/**
	 * Organization name.
	 */
	public static final NameComponent ORGANIZATION_NAME = new NameComponent(
		StringTable.get(27925), PKIX1Explicit88Constants.ID_AT_ORGANIZATIONNAME.toString(),
		new DirectoryStringComponentType(UTF8_STRING_TYPE), PKIX1Explicit88Constants.UB_ORGANIZATION_NAME);

	/** 
	 * Organizational unit name.
	 */
	public static final NameComponent ORGANIZATIONAL_UNIT_NAME = new NameComponent(
		StringTable.get(27927), PKIX1Explicit88Constants.ID_AT_ORGANIZATIONALUNITNAME.toString(), 
		new DirectoryStringComponentType(UTF8_STRING_TYPE), PKIX1Explicit88Constants.UB_ORGANIZATIONAL_UNIT_NAME);
	
	/**
	 * DN qualifier.
	 */
	public static final NameComponent DN_QUALIFIER = new NameComponent(
		StringTable.get(27930), PKIX1Explicit88Constants.ID_AT_DNQUALIFIER.toString(),
		new PrintableStringComponentType(), PKIX1Explicit88Constants.UB_NAME);
		
	/**
	 * State or province.
	 */
	public static final NameComponent STATE_OR_PROVINCE_NAME = new NameComponent(
		StringTable.get(27933), PKIX1Explicit88Constants.ID_AT_STATEORPROVINCENAME.toString(),
		new DirectoryStringComponentType(UTF8_STRING_TYPE), PKIX1Explicit88Constants.UB_STATE_NAME);
	
	/**
	 * Common name.
	 */
	public static final NameComponent COMMON_NAME = new NameComponent(
		StringTable.get(27936), PKIX1Explicit88Constants.ID_AT_COMMONNAME.toString(),
		new DirectoryStringComponentType(UTF8_STRING_TYPE), PKIX1Explicit88Constants.UB_COMMON_NAME);

	/**
	 * Serial number.
	 */
	public static final NameComponent SERIAL_NUMBER = new NameComponent(
		StringTable.get(27939), PKIX1Explicit88Constants.ID_AT_SERIALNUMBER.toString(), 
		new PrintableStringComponentType(), PKIX1Explicit88Constants.UB_SERIAL_NUMBER);
		
	/**
	 * Locality name.
	 */
	public static final NameComponent LOCALITY_NAME = new NameComponent(
		StringTable.get(27946), PKIX1Explicit88Constants.ID_AT_LOCALITYNAME.toString(), 
		new DirectoryStringComponentType(UTF8_STRING_TYPE), PKIX1Explicit88Constants.UB_LOCALITY_NAME);
	
	/**
	 * Title.
	 */
	public static final NameComponent TITLE = new NameComponent(
		StringTable.get(27948), PKIX1Explicit88Constants.ID_AT_TITLE.toString(),
		new DirectoryStringComponentType(UTF8_STRING_TYPE), PKIX1Explicit88Constants.UB_TITLE);
	
	/**
	 * Surname.
	 */
	public static final NameComponent SURNAME = new NameComponent(
		StringTable.get(27950), PKIX1Explicit88Constants.ID_AT_SURNAME.toString(),
		new DirectoryStringComponentType(T61STRING_TYPE), PKIX1Explicit88Constants.UB_SURNAME);
		
	/**
	 * Given name.
	 */
	public static final NameComponent GIVEN_NAME = new NameComponent(
		StringTable.get(27953), PKIX1Explicit88Constants.ID_AT_GIVENNAME.toString(),
		new DirectoryStringComponentType(UTF8_STRING_TYPE), PKIX1Explicit88Constants.UB_NAME);
		
	/**
	 * Initials.
	 */
	public static final NameComponent INITIALS = new NameComponent(
		StringTable.get(27963), PKIX1Explicit88Constants.ID_AT_INITIALS.toString(),
		new DirectoryStringComponentType(T61STRING_TYPE), PKIX1Explicit88Constants.UB_NAME);

	/**
	 * Name.
	 */
	public static final NameComponent NAME = new NameComponent(
		StringTable.get(27972), PKIX1Explicit88Constants.ID_AT_NAME.toString(),
		new DirectoryStringComponentType(UTF8_STRING_TYPE), PKIX1Explicit88Constants.UB_NAME);
		
	/**
	 * Generation qualifier.
	 */
	public static final NameComponent GENERATION_QUALIFIER = new NameComponent(
		StringTable.get(27977), PKIX1Explicit88Constants.ID_AT_GENERATIONQUALIFIER.toString(),
		new DirectoryStringComponentType(T61STRING_TYPE), PKIX1Explicit88Constants.UB_NAME);
	
	/**
	 * Indicates the domain component of the name.
	 */
	public static final NameComponent DOMAIN_COMPONENT = new NameComponent(
		StringTable.get(27988), PKIX1Explicit88Constants.ID_DOMAINCOMPONENT.toString(),
		new IA5StringComponentType(), PKIX1Explicit88Constants.UB_NAME);

		
	/**
	 * Email address.
	 */
	public static final NameComponent EMAIL_ADDRESS = new NameComponent(
		StringTable.get(27995), PKIX1Explicit88Constants.ID_EMAILADDRESS.toString(),
		new IA5StringComponentType(), new ASN1Integer(255L));
	
	/**
	 * Map that links string types to ASN1GenericString objects.
	 */
	private static Map strTypes = new HashMap();

	/*** Static initialization of the above map. */
	static {
		strTypes.put(new Integer(ASN1Constants.BMP_STRING_TAG.getTagNumber()), new ASN1BMPString());
		strTypes.put(new Integer(ASN1Constants.IA5STRING_TAG.getTagNumber()), new ASN1IA5String());
		strTypes.put(new Integer(ASN1Constants.NUMERIC_STRING_TAG.getTagNumber()), new ASN1NumericString());
		strTypes.put(new Integer(ASN1Constants.PRINTABLE_STRING_TAG.getTagNumber()), new ASN1PrintableString());
		strTypes.put(new Integer(ASN1Constants.T61STRING_TAG.getTagNumber()), new ASN1T61String());
		strTypes.put(new Integer(ASN1Constants.TELETEX_STRING_TAG.getTagNumber()), new ASN1TeletexString());
		strTypes.put(new Integer(ASN1Constants.VISIBLE_STRING_TAG.getTagNumber()), new ASN1VisibleString());
		strTypes.put(new Integer(ASN1Constants.UTF8_STRING_TAG.getTagNumber()), new ASN1UTF8String());
	}

	/**
	 * Cached encoded name.
	 */
	private byte[] cachedEncodedName;
	
	/**
	 * Cached ASN1 representation of name.
	 */
	private Name cachedName;
	
	/** 
	 * Cached (not trimmed) string representation of the name.
	 * @see #cachedTrimmedStringName
	 */
	private String cachedStringName; 
	
	/**
	 * Cached trimmed string representation of the name.
	 * @see #cachedStringName
	 */
	private String cachedTrimmedStringName;

	/**
	 * Cached hashcode.
	 */
	private Integer cachedHashCode;
	
	/**
	 * The components of this X509Principal.
	 */	
	private List nameElements;
	
	/**
	 * Indicates if this X509Principal was created from an encoded name or a Name object.
	 */
	private boolean originalFromName;
	

	/**
	 * Constructs a new empty X509 name.
	 */
	public X509Principal() {
		License.checkJ128X509License();
		nameElements = new ArrayList();
		originalFromName = false;
	}

	/**
	 * Constructs a new X509Principal from an encoded name.
	 * @param encoded encoded name.
	 * @throws X509Exception if parsing errors occur.
	 */
	public X509Principal(final byte[] encoded) throws X509Exception {
		this.cachedEncodedName = encoded;
		createElements();
		
		originalFromName = true;
	}
	
	/**
	 * Constructs a new X509Principal from a Name object.
	 * @param name the Name.
	 * @throws X509Exception if parsing errors occur.
	 */
	public X509Principal(final Name name) throws X509Exception {
		this.cachedName = name;
		
		createElements();
		
		originalFromName = true;
	}
	
	/**
	 * Constructs a new named X509Principal.
	 * @param name the name of the principal.
	 * @throws X509Exception if parsing errors occur.
	 */
	public X509Principal(final String name) throws X509Exception {
		
		cat.info(StringTable.get(27825));
		nameElements = new ArrayList();
		parseString(name);
		originalFromName = false;
		cat.info(StringTable.get(27855));
		
	}
	
	/**
	 * Constructs a new X509Principal from another Principal object.
	 * If other object is an X509Principal it used the encoded one to
	 * guarantee all information is kept.
	 * @param principal the object to replicate.
	 * @throws X509Exception if parsing errors occur.
	 */
	public X509Principal(final Principal principal) throws X509Exception {
		if (principal instanceof X509Principal) {
			final X509Principal x509principal = (X509Principal)principal;
			
			cachedEncodedName = x509principal.getEncoded();
			
			createElements();
			
			originalFromName = x509principal.originalFromName;
		} else {

			nameElements = new ArrayList();

			parseString(principal.getName());

			originalFromName = false;
		}
	}
	
	/**
	 * Constructs a new X509Principal from the given items.
	 * @param elements the name items.
	 */
	public X509Principal(final NameItem[] elements) {
		nameElements = new ArrayList();
		
		originalFromName = false;
		
		for (int i = 0; i < elements.length; i ++) {
			nameElements.add(elements[i]);
		}
	}
	
	/**
	 * Gets the X509 name object that this X509Principal represents.
	 * @return the Name that this X509Principal represents.
	 */
	public Name getX509Name() { 
		try {
			createName();
		} catch (X509Exception ex) {
			Debug.assertTrue(false, StringTable.get(89897) + ex);
		}
		return cachedName;
	}
	
	/**
	 * Gets the encoded form of this name.
	 * @return the encoded name.
	 * @throws X509Exception if encoding errors occour.
	 */
	public byte[] getEncoded() throws X509Exception {
		createEncodedName();
		return cachedEncodedName;
	}
	
	/**
	 * Add a name item to this principal.
	 * @param item the item to add.
	 */
	public void add(NameItem item) {
		cat.info(StringTable.get(27732));
		if (cat.isDebugEnabled()) {
			cat.debug(StringTable.get(27768) + item);
		}
		nameElements.add(item);
		clearCache();
		cat.info(StringTable.get(27787));
	}

	/**
	 * Adds a new name item at the specified position.
	 * @param pos the position of the new component
	 * @param item the item to add
	 * @see java.util.List#add(int,Object)
	 */	
	public void add(int pos, NameItem item) {
		nameElements.add(pos, item);
		clearCache();
	}
	
	/**
	 * Adds a new component and value to the principal name
	 * @param comp the component to add.
	 * @param value the value of the new component.
	 */
	public void add(final NameComponent comp, final String value) {
		add(new NameItem(comp, value));
	}

	/**
	 * Adds a new component and value (with encoding) to the principal name
	 * @param comp the component to add.
	 * @param value the value of the new component.
	 * @param type encoding of the value (use ASN1Constants)
	 * @see ASN1Constants
	 * 
	 * @see NameItem
	 */
	public void add(final NameComponent comp, final String value, int type) {
		add(new NameItem(comp, value, type));
	}
	
	/**
	 * Adds a new component and value at the specified position
	 * @param pos the position of the added element
	 * @param value the value of the new component.
	 * @see java.util.List#add(int,Object)
	 */	
	public void add(int pos, final NameComponent comp, final String value) {
		add(pos, new NameItem(comp, value));
	}

	/**
	 * Adds a new component and value (with encoding) at the specified position
	 * @param pos the position of the added element
	 * @param value the value of the new component.
	 * @param type encoding of the value (use ASN1Constants)
	 * @see ASN1Constants
	 * @see java.util.List#add(int,Object)
	 * @see NameItem
	 */	
	public void add(int pos, final NameComponent comp, final String value, int type) {
		add(pos, new NameItem(comp, value, type));
	}
	
	/**
	 * Removes the first name item whose associated component and value
	 * equal to the parameter components
	 * @param comp the component to remove.
	 * @param value the value of the component to remove.
	 * @return true if the first item whose associated component
	 *   and value equal to parameter components was removed from the name,
	 *   false otherwise.
	 * @see NameItem#equals(Object)
	 */
	public boolean remove(final NameComponent comp, final String value) {
		NameItem item = new NameItem(comp, value);
		boolean result = nameElements.remove(item);
		clearCache();
		return result;
	}
	
	/**
	 * Removes all name items from this principal.
	 */
	public void removeAll() {
		nameElements.clear();
		clearCache();
	}
	
	/**
	 * Return all name components of this X509Principal.
	 * This will return an array containing all name components of this
	 * X509Principal. It is possible for some components to need to be
	 * accessed multiple times if there are multiple values for a component
	 * (e.g. multiple email addresses).
	 * @returns the name components of this X509Principal
	 */
	public NameComponent[] getComponents()
	{
		NameComponent[] resultComps = new NameComponent[nameElements.size()];
		for (int i = 0; i < nameElements.size(); i++)
			resultComps[i] = ((NameItem)nameElements.get(i)).comp;
			
		return resultComps;
	}
	
	/**
	 * Return all name items of this principal.
	 */
	public NameItem[] getNameItems()
	{
		NameItem res[] = new NameItem[nameElements.size()];
		nameElements.toArray(res);
		
		return res;
	}
	
	/**
	 * Gets all values of given component.
	 * @param comp the component.
	 * @return all values of given component.
	 */
	public String[] getAll(final NameComponent comp) {
		final List l = new ArrayList();
		
		for (int i = 0; i < nameElements.size(); i++) {
			final NameItem item = (NameItem)nameElements.get(i);
			
			if (item.comp.equals(comp)) {
				l.add(itemText(item));
			}
		}
		
		String[] result = new String[l.size()];
		
		l.toArray(result);
		
		return result;
	}
	
	/**
	 * Get the first value asociated to given component.
	 * @param comp the component.
	 * @return the first value associated to given component in the
	 * Principal, or null if the component does not exist.
	 */
	public String getFirst(final NameComponent comp) {
		for (int i = 0; i < nameElements.size(); i++) {
			final NameItem item = (NameItem)nameElements.get(i);
			
			if (item.comp.equals(comp)) {
				return itemText(item);
			}
		}
		
		return null;
	}
	
	/**
	 * Gets the string name.
	 * The resulting string is preserved as long as possible,
	 * so its letter case is not changed.
	 * @return String value of the principal.
	 */
	public String toString() 
	{
		try {
			createStringName();
		} catch (X509Exception ex) {
			cat.error(StringTable.get(27636), ex);
			return StringTable.get(27699);
		}
		
		return cachedStringName;
	}
	
	/**
	 * Gets the string name; same as toString.
	 */
	public String getName() {
		return toString();
	}

	/**
	 * Gets the string name in trimmed format.
	 * Printable string values are lowercased and have their
	 * whitespace reduced. Use toString if you want the original text.
	 * @return String value of the principal in trimmed form.
	 */
	public String getTrimmedName() {
		try {
			createStringName();
		} catch (X509Exception ex) {
			cat.error(StringTable.get(27636), ex);
			return StringTable.get(27699);
		}
		
		return cachedTrimmedStringName;
	}

	/**
	 * Parses a string in the form of a hex string and returns it as a byte array.
	 * @param s the string to parse from.
	 * @return the byte array represented by the string.
	 */
	private static byte[] fromHex(final String s) {
		int strLength = s.length();
		if (strLength == 0) {
			return new byte[0];
		}
		
		byte[] bytes = new byte[(strLength >> 1) + (((strLength & 0x1) == 1)? 1 : 0)];
		
		int start = 0;
		
		if ((strLength & 0x1) == 1) {
			// odd length: the first digit makes a byte of its own
			bytes[0] = (byte)Integer.parseInt(s.substring(0, 1), 16);

			start++;
		}
		
		for (int i = start, j = start; j < bytes.length; ++j, i+=2) {
			bytes[j] = (byte)Integer.parseInt(s.substring(i, i + 2), 16);
		}
		
		return bytes;
	}
	
	/**
	 * Create a Name object based on existing name components. 
	 */
	private void createNameFromComponents() 
	{
		cachedName = new Name();
		RDNSequence elem = new RDNSequence();
		Iterator iter = nameElements.iterator();
	
		cachedName.setRdnSequence(elem);
		
		while (iter.hasNext())
		{
			NameItem nameItem = (NameItem) iter.next();
			NameComponent nameComp = nameItem.comp;
			RelativeDistinguishedName nameVals = new RelativeDistinguishedName();
			
			AttributeTypeAndValue vals = new AttributeTypeAndValue();
			vals.setType(nameComp.getOid());

			byte[] val;
			
			if (nameComp.isHex()) {
				val = fromHex(nameItem.trimmedValue);
			} else {
				try {
					val = nameItem.value.getBytes();
				} catch (EncodingException e)
				{
					// should never get here
					throw new RuntimeException(StringTable.get(27667) + e);
				}
			}
			
			ASN1Any valAsn1 = new ASN1Any(); 
			valAsn1.setByteArray(val);
			vals.setValue(valAsn1);
			
			nameVals.add(vals);
			elem.add(nameVals);
		}	
	}
	
	/**
	 * This method creates the internal form of the name in
	 * cachedName if it is not present.
	 * @throws X509Exception if parsing errors occur.
	 */
	private void createName() throws X509Exception { 
		if (cachedName == null) {
			if (nameElements != null) {
				createNameFromComponents();
			} else {
				cachedName = new Name();
				try {
					cachedName.decode(cachedEncodedName);
				} catch (DecodingException ex) {
					throw new X509Exception(ex);
				}
			}
		}
	}
	
	/**
	 * This method creates the internal form of the name in
	 * cachedEncodedName if it is not present.
	 * @throws X509Exception if encoding errors occur.
	 */
	private void createEncodedName() throws X509Exception {
		if (cachedEncodedName == null) {
			createName();
			try {
				cachedEncodedName = cachedName.getBytes();
			} catch (EncodingException ex) {
				cat.error(StringTable.get(27636),
					ex);
			}
		}
	}
	
	/**
	 * This method creates the internal string representation of
	 * this object in cachedStringName and cachedTrimmedStringName
	 * if it is not present.
	 * @throws X509Exception if parsing errors occur.
	 */
	private void createStringName() throws X509Exception {
		if (cachedStringName == null) {
			if (cat.isDebugEnabled()) {
				cat.debug(StringTable.get(27577));
			}
			
			createElements();
			
			StringBuffer sb = new StringBuffer(200);
			StringBuffer trimmedSB = new StringBuffer(200);
			
			Iterator iter = nameElements.iterator();
			
			if (iter.hasNext()) {
				NameItem item = (NameItem)iter.next();
				sb.append(item);
				trimmedSB.append(item.getTrimmed());
			}
			
			while (iter.hasNext()) {
				NameItem item = (NameItem)iter.next();
				sb.append(StringTable.get(1552) + item);
				trimmedSB.append(StringTable.get(1552) + item.getTrimmed());
			}
			
			cachedStringName = sb.toString();
			cachedTrimmedStringName = trimmedSB.toString();
			
			if (cat.isDebugEnabled()) {
				cat.debug(StringTable.get(27598) + sb + StringTable.get(27625) + trimmedSB);
			}
		}		
	}
	 
	/**
	 * This method creates the internal hashcode of
	 * this object in cachedHashcode if it is not present.
	 * @throws X509Exception if parsing errors occur.
	 */
	private void createHashcode() throws X509Exception {
		if (cachedHashCode == null) {
			createStringName();
			cachedHashCode = new Integer(cachedTrimmedStringName.hashCode());
		}
	}
	
	/**
	 * Extracts a ASN1GenericString object from an ASN1Any.
	 * @param any the ASN1Any from where the string should be extracted.
	 * @return the extracted ASN1GenericString.
	 * @throws X509Exception if the object in the ASN1Any is not a
	 *    ASN1GenericString (use error message) or a generic X509 error.
	 */
	private static ASN1GenericString extractString(ASN1Any any)
		throws X509Exception {
		
		// Check if the ASN1Any wraps a ASN1GenericString,
		//   create a new object and decode bytes.
		ASN1GenericString result;
		
		byte[] encA = any.getByteArray();
		
		Decoder dec = new Decoder(encA, 0, encA.length);
		
		try {
			dec.decodeElementHeader();
		} catch (DecodingException ex) {
			throw new X509Exception(StringTable.get(27505), ex);
		}
		
		Tag lastTag;
		try {
			lastTag = dec.getLastTag();
		} catch (DecodingException ex) {
			throw new X509Exception(StringTable.get(27505), ex);
		}
		
		ASN1GenericString genStr = 
			(ASN1GenericString)strTypes.get(new Integer(lastTag.getTagNumber()));
		
		if (genStr != null) {
			result = (ASN1GenericString)genStr.copy();
		} else {
			throw new X509Exception(StringTable.get(27533) + lastTag);
		}
		
		try {
			result.decode(encA);
		} catch (DecodingException ex) {
			throw new X509Exception(StringTable.get(27556), ex);
		}
		
		return result;
	}
	
	/**
	 * Parses a name item from an AttributeTypeAndValue.
	 * @param attrValue attribute type and value object.
	 * @throws X509Exception if parse errors occurr (use error message)
	 */
	private void parse(final AttributeTypeAndValue attrValue)
		throws X509Exception {
		String oid = attrValue.getType().toString();
		NameComponent nameComp = (NameComponent)oidToComponent.get(oid);
		if (nameComp == null) {
			// Assume hex and register as an unknown OID.

			nameComp = new NameComponent(oid, oid, true);
			cat.warn(StringTable.get(27480) + oid);
		}
		
		if (nameComp.isHex() ) {

			String val = new BigInteger(1, attrValue.getValue().getByteArray()).toString(16);
			
			nameElements.add(new NameItem(nameComp, val));
		} else {
			ASN1GenericString val = extractString(attrValue.getValue());
			
			nameElements.add(new NameItem(nameComp, val));
		}
		
	}
	
	/**
	 * Creates the associated array of components if not available.
	 * @throws X509Exception if parse errors occur.
	 */
	private void createElements() throws X509Exception {
		if (nameElements == null) {
			if (cat.isDebugEnabled()) {
				cat.debug(StringTable.get(27445));
			}
			
			createName();
			
			nameElements = new ArrayList();
			RDNSequence nameSeq = cachedName.getRdnSequence();
			if (nameSeq == null || nameSeq.size() == 0) {
				return;
			}
			
			for (int i = 0; i < nameSeq.size(); ++i) {
				RelativeDistinguishedName relSeq = nameSeq.get(i);
				
				for (int j = 0; j < relSeq.size(); ++j) {
					AttributeTypeAndValue typeValue = relSeq.get(j);
					parse(typeValue);
				}
			}
			
			cat.debug(StringTable.get(27463));
		}		
	}
	
	/**
	 * Clears the cache. This should be done after a modification to the
	 * underlying representation.
	 */
	private void clearCache() {
		cachedName = null;
		cachedEncodedName = null;
		cachedStringName = null;
		cachedTrimmedStringName = null;
		cachedHashCode = null;
		originalFromName = false;
	}


	private void parseString(final String name) throws X509Exception
	{
		cat.info(StringTable.get(27279));
		if (cat.isDebugEnabled()) {
			cat.debug(StringTable.get(27307) + name);
		}
		Debug.checkParam(
			name != null, StringTable.get(27314));
		String trimmedName = name.trim();
		int component = 0;
		
		int commaPos = 0;
		
		String comp;
		String value;
		
		while (component < trimmedName.length())
		{
			int equalPos = trimmedName.indexOf('=', component);
			commaPos = trimmedName.indexOf(',', component);
		
			if (commaPos < 0) {
				commaPos = trimmedName.length();
			}
			
			if (equalPos < 0 || equalPos >= commaPos) {
				throw new X509Exception(StringTable.get(27334) + trimmedName +
					StringTable.get(27369) + component);
			}
			
			comp = "";
			value = "";
			
			if (equalPos > component) {
				comp = trimmedName.substring(component, equalPos).
					trim().toUpperCase();
			}
			
			if (equalPos < commaPos - 1) {
				value = trimmedName.substring(equalPos + 1, commaPos).trim();
			}
			
			NameComponent nc = (NameComponent)codeToComponent.get(comp);

			if (nc == null) {
				// Check if OID is numeric
				try {
					new ASN1ObjectIdentifier(comp);
					
					// Numeric OID so register a new name component for unknown OID
					nc = new NameComponent(comp, comp, true);
				} catch (NumberFormatException ex) {
					// not a numeric OID
				}
			}
			
			if (nc == null) {
				throw new X509Exception(StringTable.get(27334) + trimmedName +
					StringTable.get(27369) + component + StringTable.get(27388) + StringTable.get(574) + comp + StringTable.get(574));
			} else {
				if (nc.isHex()) {
					try {
						fromHex(value);
					} catch (NumberFormatException ex) {
						throw new X509Exception(StringTable.get(27334) + trimmedName +
							StringTable.get(27369) + component, ex);
					}
				}
				add(nc, value);
				component = commaPos + 1;
			}
		}
		cat.info(StringTable.get(27415));
	}
	
	/**
	 * Overriden equals method. 
	 * Two principals are equal when they have the same number of name items
	 * and every name item is equal to the one at the same position.
	 */
	public boolean equals(final Object obj) {
		boolean result = false;
		if (obj instanceof X509Principal) {
			try {
				final X509Principal name = (X509Principal)obj;

				name.createElements();
				createElements();
			
				if (nameElements.size() == name.nameElements.size() ) {
					// check every name item
					Iterator i1 = nameElements.iterator();
					Iterator i2 = name.nameElements.iterator();
					result = true;
					
					while (i1.hasNext()) {
						NameItem nm = (NameItem)i1.next();
						NameItem nm2 = (NameItem)i2.next();
						
						if (!nm.equals(nm2)) { result = false; break; }
					}
				}

			} catch (X509Exception ex) {
				result = false;
			}
		}
		
		return result;
	}
	
	/**
	 * The trimmed string hashcode (because of equals).
	 */
	public int hashCode() {
		try {
			createHashcode();
		} catch (X509Exception ex) {
			return super.hashCode();
		}
		return cachedHashCode.intValue();
	}
	
	/**
	 * Returns the reversed name string (name components on inverse order).
	 */
	public String getReversedName() {
		try {
			createElements();
		} catch (X509Exception ex) {
			throw new RuntimeException(StringTable.get(475) + ex);
		}
		StringBuffer sb = new StringBuffer(200);
		if (nameElements.size() > 0) {
			sb.append(nameElements.get(nameElements.size() - 1));
		}
		for (int i = nameElements.size() - 2; i >= 0; --i) {
			sb.append(StringTable.get(1552) + nameElements.get(i));
		}
		return sb.toString();
	}	
	
	/**
	 * Check if other name is a sub name of this name.
	 * A name A is said to be superName of a name B if name of A matchs
	 * the first components of B. For example:
	 * "C=US, DC=EXAMPLE, DC=COM" is superName of "C=US, DC=EXAMPLE, DC=COM, OU=Default"
	 * 
	 * @param superName possibly parent name.
	 * @return Returns true if supername is a superName of this name.
	 */
	public boolean isSubNameOf(Principal superName)
	{
		final List spElements;
		try {
			createElements();
			if (superName instanceof X509Principal) {
				final X509Principal sp = (X509Principal)superName;
				sp.createElements();
				spElements = sp.nameElements;
			} else {
				spElements = new X509Principal(superName.toString()).nameElements;
			}
		} catch (X509Exception ex) {
			return false;
		}

		if (nameElements.size() < spElements.size())
		{
			return false;
		}

		for (int i = 0; i < spElements.size(); i++) {
			final NameItem th = (NameItem)nameElements.get(i);
			final NameItem sp = (NameItem)spElements.get(i);
			if (!th.comp.equals(sp.comp)
				|| !itemText(th).equalsIgnoreCase(itemText(sp))) {
				return false;
			}
		}
		return true;
		
	}

	private static String itemText(final NameItem item) {
		return item.value != null ? item.value.getText() : item.trimmedValue;
	}
}
