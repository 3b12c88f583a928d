/*
 * Mutable provider, algorithm and alias slot for one engine type.
 */
package br.com.jalvalor.jca;

import java.security.Provider;

class Ref {
    public Provider prov;
    public String alg;
    public String alias;
}
