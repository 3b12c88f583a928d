/*
 * Wraps a proxied CryptokiFunctions that returns one canned mechanism list in a
 * MechanismListFunctionsFilter. The filter must keep only mechanisms that are both on the token
 * and in the allowed list, and must pass a failed result through.
 */
package br.com.jalvalor.pkcs.pkcs11.jcryptoki;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import br.com.jalvalor.pkcs.pkcs11.CryptokiFunctions;
import br.com.jalvalor.pkcs.pkcs11.GetMechanismListResult;
import br.com.jalvalor.pkcs.pkcs11.MechanismType;
import br.com.jalvalor.pkcs.pkcs11.ReturnValue;
import br.com.jalvalor.pkcs.pkcs11.SlotId;

import java.lang.reflect.Proxy;
import java.util.Arrays;
import java.util.HashSet;

import org.junit.Test;

/**
 * The filter that narrows a token's mechanism list to the mechanisms a caller allows.
 */
public class MechanismListFunctionsFilterTest {

    /** A library whose only answer is the given mechanism list result. */
    private static CryptokiFunctions library(final GetMechanismListResult answer) {
        // Every call on the proxy returns the same answer, so only getMechanismList may be called
        // on it.
        return (CryptokiFunctions) Proxy.newProxyInstance(CryptokiFunctions.class.getClassLoader(),
                new Class[] { CryptokiFunctions.class }, (proxy, method, args) -> answer);
    }

    @Test
    public void keepsOnlyTheAllowedMechanismsTheTokenHas() {
        GetMechanismListResult token = new GetMechanismListResult(new MechanismType[] { MechanismType.RSA_PKCS,
                MechanismType.SHA_1, MechanismType.MD5 }, new ReturnValue(ReturnValue.OK));
        // RSA_PKCS is allowed only through a mechanism built from a raw code yet must appear in
        // the result, so matching goes by equality, not identity. DES_CBC_PAD is allowed but the
        // token lacks it.
        MechanismListFunctionsFilter filter = new MechanismListFunctionsFilter(library(token),
                new MechanismType[] { MechanismType.SHA_1, new MechanismType(0x00000001L), MechanismType.DES_CBC_PAD });
        GetMechanismListResult result = filter.getMechanismList(new SlotId(0));
        // Compared as sets, so order does not matter.
        assertEquals(new HashSet(Arrays.asList(MechanismType.RSA_PKCS, MechanismType.SHA_1)),
                new HashSet(Arrays.asList(result.getMechanisms())));
    }

    @Test
    public void passesAFailedListOnUnchanged() {
        GetMechanismListResult failed = new GetMechanismListResult(null, new ReturnValue(ReturnValue.TOKEN_NOT_PRESENT));
        MechanismListFunctionsFilter filter = new MechanismListFunctionsFilter(library(failed),
                new MechanismType[] { MechanismType.SHA_1 });
        // The very same object must come back: with a null mechanism array nothing is filtered.
        assertSame(failed, filter.getMechanismList(new SlotId(0)));
    }
}
