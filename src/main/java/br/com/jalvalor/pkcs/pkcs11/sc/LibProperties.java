/*
 * Source of SCLibInfo bindings that SCBinder.addLibs merges into its table.
 */
package br.com.jalvalor.pkcs.pkcs11.sc;

public interface LibProperties
{
    public SCLibInfo[] getLibs();
}
