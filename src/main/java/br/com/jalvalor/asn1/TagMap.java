package br.com.jalvalor.asn1;

import I.StringTable;

import br.com.jalvalor.license.License;

import java.util.Enumeration;
import java.util.Hashtable;

/**
 * Mapa de Tags ASN.1. Este objeto auxilia o parsing de uma estrutura de dados
 * ASN.1, permitindo especificar os possíveis Tags ASN.1 que um objeto pode ter
 * e qual o objeto correspondente a cada Tag
 * 
 */
public class TagMap {

    /**
     * map and indexMap share the same Tag keys. Both addTag overloads write both tables together.
     */
    private Hashtable map;

    private ASN1Object undefinedTagObject;

    /**
     * -1 is what getIndex returns for an unknown tag while no undefined-tag object is set.
     */
    private int undefinedTagObjectIndex = -1; // Inicializado, pra ele não dar problema
    private Tag minimumTag;

    private Hashtable indexMap;

    /**
     * Cria um novo mapa de tags vazio
     */
    public TagMap() {
        
        License.checkJ128ASN1License();
        map = new Hashtable();
        undefinedTagObject = null;
        minimumTag = null;
        indexMap = new Hashtable();
    }

    /**
     * Especifica um objeto a ser usado para estruturas cuja Tag não pode ser
     * identificada
     * 
     * @param obj
     * 
     */
    public void setUndefinedTagObject(ASN1Object obj, int index) {
        // Only one fallback object is allowed. A second call throws even with the same object, and
        // so does merging a map that has one.
        if (this.undefinedTagObject != null)
            throw new IllegalArgumentException(new StringBuffer().append(StringTable.get(5670)).append(obj).toString());
        this.undefinedTagObject = obj;
        this.undefinedTagObjectIndex = index;
    }

    /**
     * Registra um objeto no mapa. O objeto será registrado com a Tag retornada
     * por seu método getTag() , a não ser que a Tag explícita seja definida. Se
     * esta Tag já tiver sido registrada, este método falhará.
     * 
     * @param el
     *            elemento do mapa a ser adicionado
     * @param index
     *            índice do objeto *
     * @exception IllegalArgumentException
     *                se este Tag já tiver sido registrada ou se o Tag não
     *                estiver definido para este objeto e não foi passada uma
     *                Tag extra na montagem do TagMapElement
     */
    public void addTag(TagMapElement el, int index) {

        Tag tag = null;

        // An extra tag in the element takes precedence over the prototype's own tag.
        if (el.getExtraTag() != null)
            tag = el.getExtraTag();
        else
            tag = el.getPrototype().getTag();

        if (tag == null)
            throw new IllegalArgumentException(StringTable.get(5638));

        // The duplicate check runs before any write, so a rejected tag leaves both tables
        // unchanged.
        if (map.containsKey(tag))
            throw new IllegalArgumentException(new StringBuffer().append(StringTable.get(5599)).append(tag).toString());

        // Only tag numbers are compared, not classes. On a tie the tag added first stays the
        // minimum.
        if (minimumTag == null || (minimumTag.getTagNumber() > tag.getTagNumber()))
            minimumTag = tag;

        this.map.put(tag, el);

        indexMap.put(tag, new Integer(index));
    }

    /**
     * Registra um objeto no mapa com a Tag informada. Se esta Tag já tiver
     * sido registrada, este método falhará.
     * 
     * @param tag
     *            tag com a qual o elemento será registrado
     * @param el
     *            elemento do mapa a ser informado
     * @param index
     *            índice do objeto *
     * @exception IllegalArgumentException
     *                Caso tag já tenha sido registrada.
     */
    public void addTag(Tag tag, TagMapElement el, int index) {

        if (map.containsKey(tag))
            throw new IllegalArgumentException(new StringBuffer().append(StringTable.get(5599)).append(tag).toString());

        if (minimumTag == null || (minimumTag.getTagNumber() > tag.getTagNumber()))
            minimumTag = tag;

        this.map.put(tag, el);

        indexMap.put(tag, new Integer(index));
    }

    /**
     * Retorna o objeto correspondente a uma dada Tag
     * 
     * @return o objeto correspondente
     */
    public TagMapElement getElement(Tag tag) {
        // An unmapped tag gets a new element around the fallback object, with explicit false and
        // no extra tag. It is null when there is no fallback.
        TagMapElement el = (TagMapElement) map.get(tag);
        if (el == null && this.undefinedTagObject != null)
            return new TagMapElement(this.undefinedTagObject);
        else
            return el;
    }

    /**
     * Retorna o índice do objeto para uma determinada Tag.
     * 
     * @param tag
     * @return o índice, ou -1 se nenhum não tiver sido determinado
     */
    public int getIndex(Tag tag) {
        // Unmapped tags report the fallback index, which is -1 unless setUndefinedTagObject was
        // called.
        Integer i = (Integer) indexMap.get(tag);
        if (i == null)
            return undefinedTagObjectIndex;
        else
            return i.intValue();
    }

    /**
     * Retorna a Tag de menor número registrada neste mapa. Usado no caso de
     * objetos CHOICE.
     * 
     * @return a Tag, ou null, caso nenhuma tenha sido registrada
     */
    public Tag getMinimumTag() {
        return this.minimumTag;
    }

    /**
     * Repassa todos os tipos que forem definidos em newMap para este mapa. Se
     * uma Tag já tiver sido definida neste mapa, uma exceção será lançada *
     * 
     * @exception IllegalArgumentException
     */
    public void mergeMap(TagMap newMap, int newIndex) {

        // Every entry brought in by this merge gets the same newIndex. The fallback object is
        // merged before any tag.
        if (newMap.undefinedTagObject != null)
            setUndefinedTagObject(newMap.undefinedTagObject, newIndex);

        Enumeration en = newMap.map.keys();
        while (en.hasMoreElements()) {
            Tag tag = (Tag) en.nextElement();

            if (this.map.containsKey(tag))
                throw new IllegalArgumentException(new StringBuffer().append(StringTable.get(5557)).append(tag).toString());

            // The key is derived again from the element (extra tag or prototype tag) rather than
            // taken from newMap's key.
            addTag((TagMapElement) newMap.map.get(tag), newIndex);
        }
    }

    /**
     * Repassa todos os tipos que forem definidos em newMap para este mapa. Se
     * uma Tag já tiver sido definida neste mapa, uma exceção será lançada *
     * 
     * @exception IllegalArgumentException
     */
    public void mergeMap(TagMap newMap, int newIndex, ASN1Object extraPrototype) {

        if (newMap.undefinedTagObject != null)
            setUndefinedTagObject(newMap.undefinedTagObject, newIndex);

        Enumeration en = newMap.map.keys();
        // One shared element wrapping extraPrototype is registered under every tag of newMap,
        // keeping newMap's tags as keys.
        TagMapElement newEl = new TagMapElement(extraPrototype);
        while (en.hasMoreElements()) {
            Tag tag = (Tag) en.nextElement();

            if (this.map.containsKey(tag))
                throw new IllegalArgumentException(new StringBuffer().append(StringTable.get(5557)).append(tag).toString());

            TagMapElement tme = (TagMapElement) newMap.map.get(tag);

            addTag(tag, newEl, newIndex);
        }
    }

}
