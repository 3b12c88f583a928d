package br.com.jalvalor.j128.provider;

/**
 * Mutable holder of the last provider, engine, alias and algorithm
 * used for one engine type on one thread; each field starts as null.
 */
class Ref {
	StructuredProvider lastProvider;
	EngineInformation lastEngine;
	String lastAlias;
	String lastAlg;
}
