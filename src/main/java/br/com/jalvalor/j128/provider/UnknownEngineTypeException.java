package br.com.jalvalor.j128.provider;

import I.StringTable;

//--------------------------------------------------------------------------------------------------

/**
 * Thrown by the provider instance to indicate that a class that acts as a spi was
 * obtained for a engine type that is not registered with the provider.
 */

public class UnknownEngineTypeException extends RuntimeException {
    //----------------------------------------------------------------------------------------------

    /**
     * Constructor.
     *
     * @param engineTypeClass The Class that represents the engine type that is not registered.
     */

    public UnknownEngineTypeException(Class engineTypeClass) {
        // engineTypeClass must not be null. getName is called while the message is built, so a
        // null argument gives NullPointerException instead of this exception.
        super(StringTable.get(576) + engineTypeClass.getName());
    }

    //----------------------------------------------------------------------------------------------

    /**
     * Constructor.
     *
     * @param engineTypeName The name of the class that represents an engine type that is not registered.
     */

    public UnknownEngineTypeException(String engineTypeName) {
        // The name is concatenated as given, so a null name shows up as the text "null" rather
        // than failing.
        super(StringTable.get(520) + engineTypeName + StringTable.get(574));
    }

    //----------------------------------------------------------------------------------------------
}
//- UnknownEngineTypeException ------------------------------------------------------------------------
