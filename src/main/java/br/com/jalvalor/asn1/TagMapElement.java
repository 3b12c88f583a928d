package br.com.jalvalor.asn1;

import br.com.jalvalor.license.License;

/**
 * Elemento de um mapa de Tags.
 * 
 */
public class TagMapElement {

    /**
     * prototype supplies the tag unless extraTag is set. TagMap.addTag(el, index) uses extraTag
     * first.
     */
    private ASN1Object prototype;

    private boolean explicit;

    private Tag extraTag;

    /**
     * Cria um elemento com indicação de uma Tag tipicamente implícita.
     * 
     * @param prototype
     *            objeto protótipo
     * @param explicit
     *            indica se a tag é explícita
     * @param extraTag
     *            tag alternativa
     */
    public TagMapElement(ASN1Object prototype, boolean explicit, Tag extraTag) {
        
        License.checkJ128ASN1License();
        this.prototype = prototype;
        this.explicit = explicit;
        this.extraTag = extraTag;
    }

    /**
     * Cria um elemento com a tag sendo obtida pelo método getTag() do objeto prototype
     * 
     * @param prototype
     */
    public TagMapElement(ASN1Object prototype) {
        // With no extra tag, TagMap takes the tag from prototype.getTag(); explicit is false.
        this(prototype, false, null);
    }

    /** Indica se a tag é explícita ou não */
    public boolean isExplicit() {
        return explicit;
    }

    /** Indica a tag (alternativa) */
    public Tag getExtraTag() {
        return extraTag;
    }

    /** Indica o prototype */
    public ASN1Object getPrototype() {
        return prototype;
    }

}
