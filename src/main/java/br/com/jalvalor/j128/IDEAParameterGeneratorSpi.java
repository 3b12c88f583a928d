/*
 * Supplies the IV generator's init hook, which sets the algorithm name used for the generated
 * AlgorithmParameters.
 */
package br.com.jalvalor.j128;

public class IDEAParameterGeneratorSpi extends IVParameterGeneratorSpi 
{

	public IDEAParameterGeneratorSpi() 
	{
		super();
		br.com.jalvalor.license.License.checkJ128CryptoLibLicense();
	}

	protected void init() 
	{
		br.com.jalvalor.license.License.checkJ128CryptoLibLicense();
		this.alg = I.StringTable.get(22594);
	}
}
