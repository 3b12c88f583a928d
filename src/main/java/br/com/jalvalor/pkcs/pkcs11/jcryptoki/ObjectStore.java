package br.com.jalvalor.pkcs.pkcs11.jcryptoki;

import I.StringTable;

import br.com.jalvalor.pkcs.pkcs11.AttributeType;
import br.com.jalvalor.pkcs.pkcs11.CreateObjectResult;
import br.com.jalvalor.pkcs.pkcs11.CryptokiFunctions;
import br.com.jalvalor.pkcs.pkcs11.FindObjectsResult;
import br.com.jalvalor.pkcs.pkcs11.Handle;
import br.com.jalvalor.pkcs.pkcs11.ObjectClass;
import br.com.jalvalor.pkcs.pkcs11.ReturnValue;
import br.com.jalvalor.pkcs.pkcs11.TemplateAttribute;
import br.com.jalvalor.pkcs.pkcs11.TemplateAttributeMap;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Category;

public class ObjectStore {

  private Token token;


  private static final Category cat = Category.getInstance (ObjectStore.class.getName());

  /**
   * Constructor.
   */
  public ObjectStore(Token t) {

    token = t;
    
  }
  

  /**
   * Return an object based on it's handle without knowing ir's type.
   * @pre The <CODE>Object</CODE> handle must not be given as <CODE>null</CODE>.
   * @pre The handle must point to a valid object in the store.
   * @post The returned objet will have it's appopriate type, acording to the object class.
   * @param h A valid object from the object store.
   * @return The object asocciated with the given handle.
   */

  public CryptokiObject getByHandle (Handle h) throws CryptokiException {

    // This session is used only when the handle turns out to be a key; data and certificate
    // objects are built from the token.
    return buildObject (token.openSession (false), h);

  }

  /**
   * Chooses the Java type from the object's class code: 2, 3 and 4 give key objects built with the
   * session, X.509 certificates get their own type, and any code other than 0 to 4 returns the
   * plain base object.
   */
  private CryptokiObject buildObject (Session s, Handle h) throws CryptokiException

     {
       CryptokiObject baseObject = new CryptokiObject(token, h);

       // The class code is a long, so it is narrowed to int for the switch.
       switch ((int)baseObject.getObjectClass ().getClassCode ()) {

        case 0: // data
          break;

       case 1: // certificate
          CertificateObject co = new CertificateObject(token, h);
          // Only X.509 public key certificates get their own type, the others are treated as data.
          if (co.getCertificateType().getType() == 0L)
            return new X509CertificateObject (token, h);
          break;

       case 2: // public key
         return new PublicKeyObject (s, h);

       case 3: // private key
         return new PrivateKeyObject (s, h);

       case 4: // secret key
         return new SecretKeyObject (s, h);

       // Any other class uses the minimal object without any other extra attributes.
       default:
         return baseObject;

       }

       // Reached only for class 0 and for certificates whose type is not 0; both are returned as a
       // DataObject built from the token alone.
       return new DataObject (token, h);

     }


  public Handle [] getHandles (ObjectClass oc) throws CryptokiException {

    if (cat.isDebugEnabled ())
      cat.debug (StringTable.get(69702)+oc+StringTable.get(69667));

    // The template holds one CLASS attribute, so every object of that class visible to the search
    // session matches.
    Handle [] result = getHandles (new TemplateAttribute[] { new TemplateAttribute (AttributeType.CLASS, new Long (oc.getClassCode ())) });
    if (cat.isDebugEnabled ())
      cat.debug (StringTable.get(69702)+oc+StringTable.get(69808)+StringTable.get(69821)+result.length);

    return result;
    
  }

  public Handle [] getHandles (TemplateAttributeMap tam) throws CryptokiException {

    if (cat.isDebugEnabled ())
      cat.debug (StringTable.get(69702)+tam+StringTable.get(69667));

    Handle [] result = getHandles (tam.getTemplateAttributes ());
    if (cat.isDebugEnabled ())
      cat.debug (StringTable.get(69702)+tam+StringTable.get(69808)+StringTable.get(69821)+result.length);

    return result;
    
  }


    /** 
     * Returns the handles of the objects matching the specified search template.
     * @see br.com.jalvalor.pkcs.pkcs11.CryptokiFunctions#findObjectsInit
     * @param tAttrs The object search template, which must describe a set of
     * constraints for object attributes.
     * @return An array of matching object handles.  If no objects were found,
     * then the array is empty.
     */
    public Handle [] getHandles (TemplateAttribute [] tAttrs)
      throws CryptokiException {

      if (cat.isDebugEnabled ())
        cat.debug (StringTable.get(69702)+tAttrs+StringTable.get(69667));


        // Only null is rejected; an empty template is passed on to findObjectsInit as it is.
        if (tAttrs == null)
            throw new CryptokiException(StringTable.get(69714));

        Session session = token.openSession (true);
        if (session == null)
            throw new CryptokiException(StringTable.get(69750));

        CryptokiFunctions f = token.getSlot ().getLib ().getFunctions ();

        ReturnValue retval = f.findObjectsInit (session.getHandle(), tAttrs);

        if (retval == null)
            throw new CryptokiException(StringTable.get(69777));

        // Any non-zero result from findObjectsInit is thrown with the token's return value.
        if (retval.getValue() != 0L )
            throw new CryptokiException (retval);

        List handles = new ArrayList();
        // A one-slot buffer, so each findObjects call yields at most one handle and the loop
        // repeats until a call returns none.
        Handle [] findings = new Handle[1];

        while (true) {

            FindObjectsResult res = f.findObjects (session.getHandle (), findings);

            // A failure partway through ends the search, discards the handles already gathered and
            // throws with the token's return value.
            if (res.getResult ().getValue() != 0L) {
                f.findObjectsFinal(session.getHandle());
                throw new CryptokiException (res.getResult());
            }

            if (res.getNumObjects() == 0)
                break;

            for (int i = 0; i < res.getNumObjects(); i++)
                handles.add (findings[i]);

        }

        // Ends the search opened by findObjectsInit; its return value is not checked.
        f.findObjectsFinal(session.getHandle());

        Handle [] result = new Handle[handles.size()];

        handles.toArray(result);

        if (cat.isDebugEnabled ())
          cat.debug (StringTable.get(69702)+tAttrs+StringTable.get(69808)+StringTable.get(69821)+result.length);
        return result;

    }
    
  public CryptokiObject [] getObjects (ObjectClass oc) throws CryptokiException  {

    if (cat.isDebugEnabled ())
      cat.debug (StringTable.get(69655)+oc+StringTable.get(69667));

    Handle [] handles = getHandles (oc);

    List result = new ArrayList ();

    // One session serves every key object built in the loop.
    Session session = token.openSession (false);
    for (int i = 0; i < handles.length; i++) {

      result.add (buildObject (session, handles[i]));
    }

    CryptokiObject [] cObjects = new CryptokiObject [result.size ()];
    result.toArray (cObjects);

    if (cat.isDebugEnabled ())
      cat.debug (StringTable.get(69655)+oc+StringTable.get(69681)+cObjects.length);
    return cObjects;

  }


  public CryptokiObject [] getObjects (TemplateAttribute[] tas) throws CryptokiException  {

    if (cat.isDebugEnabled ())
      cat.debug (StringTable.get(69655)+tas+StringTable.get(69667));

    Handle [] handles = getHandles (tas);

    List result = new ArrayList ();

    Session session = token.openSession (false);
    for (int i = 0; i < handles.length; i++) {

      result.add (buildObject (session, handles[i]));
    }

    CryptokiObject [] cObjects = new CryptokiObject [result.size ()];
    result.toArray (cObjects);

    if (cat.isDebugEnabled ())
      cat.debug (StringTable.get(69655)+tas+StringTable.get(69681)+cObjects.length);
    return cObjects;

  }

  public CryptokiObject [] getObjects (TemplateAttributeMap tam) throws CryptokiException  {

    if (cat.isDebugEnabled ())
      cat.debug (StringTable.get(69655)+tam+StringTable.get(69667));

    Handle [] handles = getHandles (tam);

    List result = new ArrayList ();

    Session session = token.openSession (false);
    for (int i = 0; i < handles.length; i++) {

      result.add (buildObject (session, handles[i]));
    }

    CryptokiObject [] cObjects = new CryptokiObject [result.size ()];
    result.toArray (cObjects);

    if (cat.isDebugEnabled ())
      cat.debug (StringTable.get(69655)+tam+StringTable.get(69681)+cObjects.length);
    return cObjects;

  }


  public CryptokiObject createObject (TemplateAttributeMap tam) throws CryptokiException {


      if (cat.isDebugEnabled ())
          cat.debug(StringTable.get(69580) + tam);

      CryptokiFunctions f = token.getFunctions ();

      Session s = token.openSession (true);

      CreateObjectResult cr =
          f.createObject(s.getHandle (),
                         tam.getTemplateAttributes ());

      // The message carries the device error code from the session that attempted the create.
      if (cr.getResult ().getValue () != 0L)
          throw new CryptokiException(StringTable.get(69608) + s.getInfo ().getDeviceErrorCode (), cr.getResult ());

      // The new object is typed by buildObject, so a key template yields a key object.
      CryptokiObject result = buildObject (s, cr.getObjectHandle ());

      if (cat.isDebugEnabled ())
          cat.debug (StringTable.get(69629));
      return result;

  }

  /**
   * Destroys the object on the token; the Java instance still holds the handle afterwards.
   */
  public void remove (CryptokiObject object)
    throws CryptokiException
  {

      if (cat.isDebugEnabled ())
          cat.debug (StringTable.get(69571));
      Session session = token.openSession (true);
      ReturnValue result = token.getFunctions().destroyObject (session.getHandle(), object.getHandle());

      if (result.getValue() != 0L)
          throw new CryptokiException (result);

  }

  public void clean (TemplateAttributeMap tam) throws CryptokiException {

    if (cat.isDebugEnabled ())
      cat.debug (StringTable.get(69561));

    CryptokiFunctions f = token.getFunctions ();
    Session session = token.openSession (true);
    ReturnValue rv;
    // The search is finished before anything is destroyed, so deletions cannot disturb it.
    Handle [] hs = getHandles (tam);

    for (int i = 0 ; i < hs.length ; i++) {

      rv = f.destroyObject (session.getHandle (), hs[i]);
      // Stops at the first failed destroy; objects destroyed before it stay removed.
      if (rv.getValue () != 0L)
        throw new CryptokiException (rv);
    }

  }

}
