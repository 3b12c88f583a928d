/*
 * Builds the AlgorithmInformation that AlgorithmInformation.getInstance returns for a registered
 * mechanism type.
 */
package br.com.jalvalor.pkcs.pkcs11.jcryptoki;

import br.com.jalvalor.pkcs.pkcs11.MechanismType;

interface AlgorithmInformationFactory {

	AlgorithmInformation createAlgorithmInformation(MechanismType type);
	
}
