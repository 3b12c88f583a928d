package br.com.jalvalor.jca;

import I.I_2;

public class UnknownEngineTypeException extends RuntimeException {
	private static final long serialVersionUID = 1L;

	/**
	 * A null type throws NullPointerException while the message is built.
	 */
	public UnknownEngineTypeException(Class type) {
		super(new StringBuffer(I_2.I(576)).append(type.getName()).toString());
	}

	public UnknownEngineTypeException(String name) {
		super(new StringBuffer(I_2.I(520)).append(name).append(I_2.I(574)).toString());
	}
}
