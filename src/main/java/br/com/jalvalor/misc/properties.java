/*
 * Prints the JVM's installed security providers to standard output when run through main.
 * printProviders asks Security for the providers, then enumerates each provider's property names
 * and looks up their values.
 */
package br.com.jalvalor.misc;

import I.StringTable;

import java.security.Provider;
import java.security.Security;
import java.util.Enumeration;

public class properties {

/**
 * Prints every registered security provider with a 1-based index, followed by each of its property
 * keys and values.
 */
public void printProviders()
{
 // The array comes in preference order; when it is empty only the two header lines print.
 Provider list[] = Security.getProviders();
 System.out.println(StringTable.get(-10876));
 System.out.println(StringTable.get(-10812));
 for (int ii = 0; ii < list.length; ii++)
 {
 System.out.println(new StringBuffer(String.valueOf(ii + 1)).append(StringTable.get(-10786)).append(list[ii].getName()).toString());
 Enumeration n = list[ii].propertyNames();
 while (n.hasMoreElements())
 {
  String here = n.nextElement().toString();
  String prop = list[ii].getProperty(here);
  System.out.println(new StringBuffer(StringTable.get(5949)).append(here).append(StringTable.get(-10783)).append(prop).toString());
 }
 }
}
public static void main(String[] args){
	new properties().printProviders();
}
}
