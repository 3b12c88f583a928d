/*
 * Creates DefaultKeyWrapStrategy instances bound to one mechanism, turning caller parameters into
 * the strategy's parameter bytes and optional key template. On the spec path, a KeyUnwrapSpec is
 * split into its key template and inner cipher spec, while any other spec has no template and is
 * translated as is. The AlgorithmParameters path converts to a spec first and then follows the
 * spec path. Translator failures become KeyWrapStrategyFactoryException with the cause kept.
 */
package br.com.jalvalor.pkcs.pkcs11.provider.strategies;

import I.StringTable;

import br.com.jalvalor.pkcs.pkcs11.Handle;
import br.com.jalvalor.pkcs.pkcs11.MechanismType;
import br.com.jalvalor.pkcs.pkcs11.TemplateAttributeMap;
import br.com.jalvalor.pkcs.pkcs11.provider.KeyUnwrapSpec;
import br.com.jalvalor.pkcs.pkcs11.provider.KeyWrapStrategy;
import br.com.jalvalor.pkcs.pkcs11.provider.KeyWrapStrategyFactory;
import br.com.jalvalor.pkcs.pkcs11.provider.KeyWrapStrategyFactoryException;
import br.com.jalvalor.pkcs.pkcs11.provider.NullParamsTranslator;
import br.com.jalvalor.pkcs.pkcs11.provider.ParamsTranslator;
import br.com.jalvalor.pkcs.pkcs11.provider.ParamsTranslatorException;
import br.com.jalvalor.pkcs.pkcs11.provider.TokenContext;

import java.security.AlgorithmParameters;
import java.security.spec.AlgorithmParameterSpec;

import org.apache.log4j.Category;

/**
 *  Default Factory class for the KeyWrapStrategy together with ParamsTranslator.
 */

public
class DefaultKeyWrapStrategyFactory implements KeyWrapStrategyFactory {
	/**
	 * Logger named after a class loaded by name; a missing class fails class init with
	 * NoClassDefFoundError.
	 */
	private final static Category cat;
	static {
		Class loggerClass;
		try {
			loggerClass = Class.forName(StringTable.get(77438));
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
		cat = Category.getInstance(loggerClass.getName());
	}

	private final MechanismType mechanism;
	private final ParamsTranslator paramsTranslator;

	/**
	 *  Creates the DefaultKeyWrapStrategyFactory
	 *  @param mechanism a non-null MechanismType to be used for key wrap/unwrap operations
	 */
	public DefaultKeyWrapStrategyFactory(MechanismType mechanism, ParamsTranslator paramsTranslator) {
		this.mechanism = mechanism;
		this.paramsTranslator = paramsTranslator;
	}

	/**
	 * Without a translator a NullParamsTranslator is used for every spec and parameter conversion.
	 */
	public DefaultKeyWrapStrategyFactory(MechanismType mechanism) {
		this.mechanism = mechanism;
		this.paramsTranslator = new NullParamsTranslator();
	}

	/**
	 * No spec means no template and no parameter bytes, so the strategy falls back to its default
	 * template.
	 */
	public KeyWrapStrategy createKeyWrapStrategy(TokenContext context, Handle wrappingKey) throws KeyWrapStrategyFactoryException {
		cat.info(StringTable.get(77403));
		return new DefaultKeyWrapStrategy(context, mechanism, wrappingKey);
	}


	/**
	 *  Allows creation of key wrap strategy using AlgorithmParameterSpec instances, i.e. IV.
	 */
	public KeyWrapStrategy createKeyWrapStrategy(TokenContext context, Handle wrappingKey,
												 AlgorithmParameterSpec spec) throws KeyWrapStrategyFactoryException {
		cat.info(StringTable.get(76655) + spec + StringTable.get(1520));
		return new DefaultKeyWrapStrategy(
				context,
				mechanism,
				wrappingKey,
				extractTemplate(spec),
				translateSpec(context, extractSpec(spec))
		);
	}

	public KeyWrapStrategy createKeyWrapStrategy(TokenContext context, Handle wrappingKey,
												 AlgorithmParameters params) throws KeyWrapStrategyFactoryException {
		cat.info(StringTable.get(76613) + params + StringTable.get(1520));
		// After conversion, a KeyUnwrapSpec is handled the same way as one passed directly.
		return createKeyWrapStrategy(context, wrappingKey, paramsToSpec(params));
	}

	private
	TemplateAttributeMap extractTemplate(AlgorithmParameterSpec spec) {
		if (spec instanceof KeyUnwrapSpec) {
			// For an unwrap spec the template describes attributes of the key that unwrap will
			// create.
			return ((KeyUnwrapSpec)spec).getKeyTemplate();
		}
		return null;
	}

	private
	AlgorithmParameterSpec extractSpec(AlgorithmParameterSpec spec) {
		if (spec instanceof KeyUnwrapSpec) {
			// Unwraps to the cipher spec, e.g. one carrying an IV, so the translator sees a spec
			// it can turn into mechanism bytes.
			return ((KeyUnwrapSpec)spec).getCipherSpec();
		}
		return spec;
	}

	private
	byte[] translateSpec(TokenContext context, AlgorithmParameterSpec spec) throws KeyWrapStrategyFactoryException {
		try {
			// The context argument is not passed on; translation depends only on the spec and this
			// factory's translator.
			return paramsTranslator.translate(spec);
		} catch (ParamsTranslatorException e) {
			throw new KeyWrapStrategyFactoryException(StringTable.get(76413), e);
		}
	}

	private
	AlgorithmParameterSpec paramsToSpec(AlgorithmParameters params) throws KeyWrapStrategyFactoryException {
		try {
			// Conversion failure is reported as a factory exception rather than a translator
			// exception.
			return paramsTranslator.translateToSpec(params);
		} catch (ParamsTranslatorException e) {
			throw new KeyWrapStrategyFactoryException(StringTable.get(76350), e);
		}
	}
}
