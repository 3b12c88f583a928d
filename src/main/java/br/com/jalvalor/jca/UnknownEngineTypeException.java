/*
 * Unchecked error thrown when a class or name matches no engine type; the message joins fixed text
 * with the offending class name or text.
 */
package br.com.jalvalor.jca;

import I.StringTable;

public class UnknownEngineTypeException extends RuntimeException {
	private static final long serialVersionUID = 1L;

	public UnknownEngineTypeException(Class type) {
		super(new StringBuffer(StringTable.get(576)).append(type.getName()).toString());
	}

	public UnknownEngineTypeException(String name) {
		super(new StringBuffer(StringTable.get(520)).append(name).append(StringTable.get(574)).toString());
	}
}
