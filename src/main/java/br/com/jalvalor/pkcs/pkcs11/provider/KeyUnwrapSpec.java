/*
 * Carries key-unwrapping parameters as an AlgorithmParameterSpec: an optional spec for the
 * wrapping cipher and a template of attributes for the key to be created. Constructors that take
 * KeyAttributes use its creation template map; the others start from an empty map, and cipherSpec
 * stays null when none is given. toString renders both parts as an indented block.
 */
package br.com.jalvalor.pkcs.pkcs11.provider;

import I.StringTable;

import br.com.jalvalor.misc.Tools;
import br.com.jalvalor.pkcs.pkcs11.TemplateAttributeMap;

import java.security.spec.AlgorithmParameterSpec;

import org.apache.log4j.Category;

public class KeyUnwrapSpec implements AlgorithmParameterSpec
{
	private final static Category cat;
	
	static
	{
		// cachedClass is still null during first class initialization, so the name is looked up
		// here; a missing class surfaces as NoClassDefFoundError and the class fails to
		// initialize.
		Class old = KeyUnwrapSpec.cachedClass;
		if(old == null)
		{
			try
			{
				cachedClass = old = Class.forName(StringTable.get(76566));
			}
			catch(ClassNotFoundException cnfe)
			{
				throw new NoClassDefFoundError(cnfe.getMessage());
			}
		}
		cat = Category.getInstance(old.getName());
	}

	private final AlgorithmParameterSpec cipherSpec;
	private final TemplateAttributeMap keyTemplate;

	public KeyUnwrapSpec()
	{
		this.cipherSpec = null;
		this.keyTemplate = new TemplateAttributeMap();
	}

	public KeyUnwrapSpec(KeyAttributes keyAttrs)
	{
		this.cipherSpec  = null;
		this.keyTemplate = keyAttrs.getCreationTemplateMap();
		cat.info(StringTable.get(76533)+keyTemplate);
	}

	public KeyUnwrapSpec(KeyAttributes keyAttrs, AlgorithmParameterSpec cipherSpec)
	{
		this.cipherSpec  = cipherSpec;
		this.keyTemplate = keyAttrs.getCreationTemplateMap();
	}

	public KeyUnwrapSpec(AlgorithmParameterSpec cipherSpec)
	{
		this.cipherSpec  = cipherSpec;
		this.keyTemplate = new TemplateAttributeMap();
	}

	public AlgorithmParameterSpec getCipherSpec()
	{
		return cipherSpec;
	}

	public TemplateAttributeMap getKeyTemplate()
	{
		// Returns the held map itself, so changes the caller makes alter this spec.
		cat.debug(StringTable.get(76512));
		return keyTemplate;
	}
	
	public void toString(StringBuffer sb, String indent)
	{
		sb.append(StringTable.get(2569)+indent+StringTable.get(76469));

		// A null cipher spec leaves out its section; the template section follows whenever a map
		// is present.
		if(cipherSpec != null)
		{
			sb.append(indent+StringTable.get(76485));
			Tools.indent(cipherSpec.toString(), sb, indent+StringTable.get(2597));
		}
		
		if(keyTemplate != null)
		{
			sb.append(StringTable.get(2569)+indent+StringTable.get(76498));
			keyTemplate.toString(sb, indent+StringTable.get(2597));
		}

		sb.append(StringTable.get(2569)+indent+StringTable.get(518));
	}
	
	public String toString()
	{
		StringBuffer sb = new StringBuffer();
		toString(sb, "");
		return sb.toString();
	}
	
	static Class cachedClass;
}
