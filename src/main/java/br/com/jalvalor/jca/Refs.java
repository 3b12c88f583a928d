/*
 * Keeps one mutable Ref per EngineType in a HashMap. Because keys compare by code, separate
 * EngineType instances with the same code share a single entry.
 */
package br.com.jalvalor.jca;

import java.security.Provider;
import java.util.HashMap;
import java.util.Map;

class Refs 
{
	private final Map refs = new HashMap();

	/**
	 * Creates and stores an empty Ref on first use, so even the getters add entries and return
	 * null fields until set.
	 */
	public Ref getRef(EngineType type)
	{
		Ref r = (Ref) refs.get(type);
		if (r == null)
		{
			r = new Ref();
			refs.put(type, r);
		}
		return r;
	}

	public void setProvider(EngineType type, Provider prov)
	{
		getRef(type).prov = prov;
	}

	public void setAlg(EngineType type, String alg)
	{
		getRef(type).alg = alg;
	}

	public void setAlias(EngineType type, String alias)
	{
		getRef(type).alias = alias;
	}

	public Provider getProvider(EngineType type)
	{
		return getRef(type).prov;
	}

	public String getAlg(EngineType type)
	{
		return getRef(type).alg;
	}

	public String getAlias(EngineType type)
	{
		return getRef(type).alias;
	}
}
