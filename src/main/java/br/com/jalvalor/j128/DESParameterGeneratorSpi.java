package br.com.jalvalor.j128;

import I.I_2;

/**
 * Only supplies the algorithm name in alg. All other behaviour comes from IVParameterGeneratorSpi.
 */
public class DESParameterGeneratorSpi extends IVParameterGeneratorSpi {
	protected void init(){
		alg = I_2.I(-30028);
	}
}
