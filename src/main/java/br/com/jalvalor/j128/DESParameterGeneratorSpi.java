/*
 * Sets the algorithm name used by the inherited IV parameter generator.
 */
package br.com.jalvalor.j128;

import I.StringTable;

public class DESParameterGeneratorSpi extends IVParameterGeneratorSpi {
	protected void init(){
		alg = StringTable.get(-30028);
	}
}
