package br.com.jalvalor.pkix.x509.imp;

import I.StringTable;

import br.com.jalvalor.asn1.ASN1GenericString;
import br.com.jalvalor.asn1.ASN1IA5String;
import br.com.jalvalor.asn1.ASN1Object;
import br.com.jalvalor.pkix.x509.X509Exception;

import java.util.HashMap;
import java.util.Map;

import org.apache.log4j.Category;

/**
 * Base class for encapsulated String GeneralName classes.
 * <h3>Constructors</h3>
 * <ul>
 *   <li>{@link #X509StringGeneralName(int) X509StringGeneralName(int type)}<br>
 *       Creates a X509StringGeneralName with the given type and empty text. 
 *   <li>{@link #X509StringGeneralName(int, String) X509StringGeneralName(int type, String text)}<br>
 *       Creates a X509StringGeneralName with the given type and text.
 * </ul>
 * <h3>Methods</h3>
 * <ul>
 *   <li>{@link #setText(String) setText(String text)}<br>
 *       Changes the text of this object.
 *   <li>{@link #getText() getText()}<br>
 *       Returns the text of this object.
 * </ul>
 */
public class X509StringGeneralName extends X509GeneralName {

  /**
   * These cache the classes resolved by loadClass so that each name is looked up once during class
   * initialization.
   */
  static Class loggerClass;
  static Class typeOneClass;
  static Class typeTwoClass;
  static Class typeSixClass;

  private static final Category logger = Category.getInstance((loggerClass=(loggerClass!=null?loggerClass:loadClass(StringTable.get(11307))))
      .getName());

  /**
   * This must stay declared above the static block, because static initializers run in text order
   * and register() writes into it. Only tags 1, 2 and 6 are registered.
   */
  private static final Map classesByType = new HashMap();

  static {

    // String name types
    register(1, typeOneClass=(typeOneClass!=null?typeOneClass:loadClass(StringTable.get(11355))));
    register(2, typeTwoClass=(typeTwoClass!=null?typeTwoClass:loadClass(StringTable.get(11396))));
    register(6, typeSixClass=(typeSixClass!=null?typeSixClass:loadClass(StringTable.get(11434))));

  }

  /**
   * createGeneralName needs this map to be filled before FACTORY is used.
   */
  static final Factory FACTORY = new Factory();

  private String text;

  /**
   * Creates a X509StringGeneralName with the given type and empty text.
   */
  public X509StringGeneralName(int type) {
    super(type);
    // An empty string rather than null keeps equals, valueHashCode and getASN1Object working on a
    // default-constructed name.
    this.text = "";
  }

  /**
   * Creates a X509StringGeneralName with the given type and text.
   */
  public X509StringGeneralName(int type, String text) {
    super(type);
    setText(text);
  }

  /**
   * Changes the text in this object.
   * <p>
   * @param text text to be set.
   */
  public void setText(String text) {
    this.text = text;
  }

  /**
   * Returns the text in this object.
   * <p>
   * @return the text in this object.
   */
  public String getText() {
    return text;
  }

  /**
   * @see X509GeneralName#getASN1Object
   */
  protected ASN1Object getASN1Object() {
    // Every string name type is encoded as IA5String, whatever its tag.
    return new ASN1IA5String(this.text);
  }

  /**
   * @see X509GeneralName#equals
   */
  protected boolean equals(X509GeneralName other) {
    // The comparison is exact and case-sensitive; X509RFC822Name overrides this to ignore case.
    return this.text.equals(((X509StringGeneralName)other).text);
  }

  /**
   * @see X509GeneralName#valueHashCode
   */
  protected int valueHashCode() {
    return this.text.hashCode();
  }

  /**
   * @see X509GeneralName#valueToString
   */
  protected void valueToString(StringBuffer buffer, String indent) {
    buffer.append(new StringBuffer(String.valueOf(indent)).append(StringTable.get(11204)).append(text).append(StringTable.get(574)).toString());
  }

  private static class Factory implements X509GeneralNameFactory {
    public X509GeneralName createGeneralName(int type, ASN1Object value) throws X509Exception {
      return X509StringGeneralName.createGeneralName(type, value);
    }
  }

  //
  // helper methods
  //

  // resolves a class by name, failing like an unresolvable class literal
  private static Class loadClass(String name) {
    try {
      return Class.forName(name);
    } catch (ClassNotFoundException e) {
      // A missing class becomes an Error, so it fails class initialization instead of being a
      // checked exception.
      throw new NoClassDefFoundError(e.getMessage());
    }
  }

  private static void register(int type, Class clazz) {
    // Registering the same tag again replaces the earlier class.
    classesByType.put(new Integer(type), clazz);
  }

  private static Class getClassFor(int type) {
    return (Class)classesByType.get(new Integer(type));
  }

  private static X509GeneralName createGeneralName(int type, ASN1Object value) throws X509Exception {
    // The value must be an ASN1GenericString; any other ASN.1 type throws ClassCastException.
    ASN1GenericString stringValue = (ASN1GenericString)value;
    Class clazz = getClassFor(type);
    // An unregistered tag is logged and reported as an X509Exception.
    if (clazz==null) {
      String msg = StringTable.get(11211);
      logger.error(msg);
      throw new X509Exception(msg);
    }
    try {
      // Each registered class needs an accessible no-argument constructor; the text is set
      // afterwards through setText.
      X509StringGeneralName result = (X509StringGeneralName)clazz.newInstance();
      result.setText(stringValue.getText());
      return result;
    } catch (InstantiationException e) {
      String msg = StringTable.get(11259);
      logger.error(msg,e);
      throw new X509Exception(msg,e);
    } catch (IllegalAccessException e) {
      String msg = StringTable.get(11259);
      logger.error(msg,e);
      throw new X509Exception(msg,e);
    }
  }

}
