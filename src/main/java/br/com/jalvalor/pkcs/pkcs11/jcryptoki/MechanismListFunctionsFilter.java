/*
 * Wraps another CryptokiFunctions and narrows the mechanism list it reports for a slot to a fixed
 * mask given at construction. A failed listing is returned unchanged. A successful one becomes the
 * intersection of the reported mechanisms and the mask, keeping the original return value.
 */
package br.com.jalvalor.pkcs.pkcs11.jcryptoki;

import br.com.jalvalor.pkcs.pkcs11.CryptokiFunctions;
import br.com.jalvalor.pkcs.pkcs11.CryptokiFunctionsFilter;
import br.com.jalvalor.pkcs.pkcs11.GetMechanismListResult;
import br.com.jalvalor.pkcs.pkcs11.MechanismType;
import br.com.jalvalor.pkcs.pkcs11.SlotId;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

public class MechanismListFunctionsFilter extends CryptokiFunctionsFilter {

	private Set mechMask = new HashSet();

	public MechanismListFunctionsFilter(CryptokiFunctions fs, MechanismType[] mechs) {
		super(fs);
		for (int i = 0; i < mechs.length; i++) {
			mechMask.add(mechs[i]);
		}
	}

	public GetMechanismListResult getMechanismList(SlotId slotId) {
		// get the real mechanism list
		GetMechanismListResult result = super.getMechanismList(slotId);

		// 0 = CKR_OK
		if (result.getResult().getValue() != 0L) {
			return result;
		} else {
			// apply the filter
			HashSet available = new HashSet(Arrays.asList(result.getMechanisms()));
			// The intersection depends on MechanismType equality and hashing. Mask entries the
			// token does not report never appear.
			available.retainAll(mechMask);
			// Going through a HashSet drops duplicates and loses the token's ordering of the list.
			MechanismType[] mechs = (MechanismType[]) available.toArray(new MechanismType[0]);
			return new GetMechanismListResult(mechs, result.getResult());
		}

	}

}
