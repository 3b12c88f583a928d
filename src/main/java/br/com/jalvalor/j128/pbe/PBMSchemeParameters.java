package br.com.jalvalor.j128.pbe;

/** Parameters of a password-based MAC scheme, carried by a {@link J128PBMParameterSpec}.
 * They name the factory of the scheme they belong to.
 */

public interface PBMSchemeParameters {

    /**
     * Returns the factory creating the scheme for these parameters.
     */
    PBMSchemeFactory getPBMSchemeFactory();
}
