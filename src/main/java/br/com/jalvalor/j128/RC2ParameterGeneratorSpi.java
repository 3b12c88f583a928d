package br.com.jalvalor.j128;

/**
 * RC2 parameter generator: a random IV, encoded as an OCTET STRING that RC2ParametersSpi reads as
 * the IV choice of RC2-CBCParameter. Only supplies the algorithm name in alg; the rest comes from
 * IVParameterGeneratorSpi.
 */
public class RC2ParameterGeneratorSpi extends IVParameterGeneratorSpi {

  public RC2ParameterGeneratorSpi() {
    super();
    br.com.jalvalor.license.License.checkJ128CryptoLibLicense();
  }

  protected void init() {
    br.com.jalvalor.license.License.checkJ128CryptoLibLicense();
    this.alg = "RC2";
  }
}
