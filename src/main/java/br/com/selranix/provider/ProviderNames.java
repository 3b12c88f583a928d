/*
 * Maps each provider label to its short provider code; DEFAULT and J128 both yield "J128".
 */
package br.com.selranix.provider;

public enum ProviderNames {

	
	DEFAULT("J128"),
	SELRANIX("CS"),
	SELRANIX_MSCAPI("CSMSCAPI"),
	J128MSCAPI("J128MSCAPI"),
	J128("J128");
	
	String descricao = "";
	
	ProviderNames(String descricao) {
		this.descricao = descricao;
	}
	
	public String getDescricao() {
		return descricao;
	}
}
