/*
 * Contract for one search condition: check a stored attribute map and answer ACCEPT, DENY or NONE,
 * give a text expression of itself, and declare which attributes it reads and which it can
 * pre-fill.
 */
package br.com.jalvalor.pkcs.pkcs11.provider.query;

import I.StringTable;

import br.com.jalvalor.pkcs.pkcs11.TemplateAttributeMap;

import java.util.Set;

public abstract class QueryConstraint {

	public abstract QueryAnswer check( TemplateAttributeMap attrs );

	public abstract String getExpression();

	public abstract Set getRequiredAttributeTypes();

	public abstract void getFilledAttributes( Set set );

	public abstract boolean isCertificateConstraint();

	public abstract boolean isKeyConstraint();

	public String toString() {
		return new StringBuffer(StringTable.get(99411)).append(getExpression()).append(
				StringTable.get(518)).toString();
	}
}
