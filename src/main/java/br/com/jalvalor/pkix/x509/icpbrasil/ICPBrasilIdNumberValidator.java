/*
 * Adapts the CPF check in Validadores to the IdNumberValidator interface. main runs it once on a
 * sample value from StringTable and prints the result.
 */
package br.com.jalvalor.pkix.x509.icpbrasil;

import I.StringTable;

public final class ICPBrasilIdNumberValidator implements IdNumberValidator {

	public boolean isIdNumberValid(String idNumber) {
		return Validadores.validaCpf(idNumber);
	}
	
	public static void main(String args[]) throws Exception {
		ICPBrasilIdNumberValidator validator = new ICPBrasilIdNumberValidator();
		
		System.out.println(StringTable.get(-28025) + validator.isIdNumberValid(StringTable.get(-28017)));
	}
}
