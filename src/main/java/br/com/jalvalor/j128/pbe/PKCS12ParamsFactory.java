/*
 * Takes its aliases from PBE_PKCS12SchemeFactory's static alias set.
 */
package br.com.jalvalor.j128.pbe;

import java.util.Set;

public class PKCS12ParamsFactory extends PBEStandardParamsFactory {

    public Set getAliasSet() 
    {
        return PBE_PKCS12SchemeFactory.staticGetAliasSet();
    }
}
