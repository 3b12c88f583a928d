/*
 * Describes a key store engine to the provider framework. The type is fixed and the engine is
 * always active. The name spec is built from a short name and optional aliases. The engine class
 * is loaded by name on first request and cached in a static field.
 */
package br.com.jalvalor.pkcs.pkcs11.provider;

import I.StringTable;

import br.com.jalvalor.j128.provider.EngineInformation;
import br.com.jalvalor.j128.provider.EngineNameSpec;
import br.com.jalvalor.j128.provider.ValueChangeListener;
import br.com.jalvalor.jca.EngineType;

public class PKCS11KeyStoreEngineInfo implements EngineInformation
{
 private final EngineNameSpec nameSpec;
 static Class engineClass;

 public PKCS11KeyStoreEngineInfo(String shortName)
 {
  // No aliases are registered through this constructor.
  this(shortName,null);
 }

 public PKCS11KeyStoreEngineInfo(String shortName, String[] aliases)
 {
  this.nameSpec = new EngineNameSpec(shortName,aliases);
 }

 public EngineType getEngineType()
 {
  return EngineType.TYPE_KEY_STORE;
 }

 public EngineNameSpec getNameSpec()
 {
  return this.nameSpec;
 }

 public Class getEngineClass()
 {
  return engineClass == null ? (engineClass = PKCS11KeyStoreEngineInfo.classForName(StringTable.get(71737))) : engineClass;
 }

 public boolean isActive()
 {
  return true;
 }

 /**
  * Both listener methods do nothing; isActive never changes, so there is no change to report.
  */
 public void addValueChangeListener(ValueChangeListener listener)
 {
 }

 public void removeValueChangeListener(ValueChangeListener listener)
 {
 }

 /**
  * linePrefix is unused; the same fixed text is always appended.
  */
 public void toString(StringBuffer dest, String linePrefix)
 {
  dest.append(StringTable.get(71710));
 }

 public String toString()
 {
  StringBuffer dest = new StringBuffer();
  this.toString(dest,"");
  return dest.toString();
 }

 static Class classForName(String className)
 {
  try 
  {
   return Class.forName(className);
  }
  catch(ClassNotFoundException ex)
  {
   throw new NoClassDefFoundError(ex.getMessage());
  }
 }
}
