/*
 * Static check-digit routines for number strings. validaCpf, validaCgc and validaPIS delegate to
 * validaGenerico, which splits off the trailing check digits and recomputes them with
 * CalculaDigitoMod11. validaInscricaoTituloEleitor and validaCEI left-pad to twelve characters
 * first and then apply their own rules. removeSeparators is the shared input cleaner.
 */
package br.com.jalvalor.pkix.x509.icpbrasil;

import I.StringTable;

public final class Validadores {

	/**
	 * tamanhoDigitos is the count of trailing check digits, and maxWeight is the highest weight
	 * before the weights cycle back to 2. Input no longer than tamanhoDigitos returns false. A
	 * non-digit in the body makes Integer.parseInt throw out of this method.
	 */
	public static boolean validaGenerico(String inteiros,
			int tamanhoDigitos, int maxWeight, boolean limpaSeparadores) {
		// retira separadores, caso sejam fornecidos
		if (limpaSeparadores)
			inteiros = removeSeparators(inteiros);
		if (inteiros.length() > tamanhoDigitos) {
			String campo = inteiros.substring(0, inteiros.length()
					- tamanhoDigitos);
			String digitoinformado = inteiros.substring(inteiros.length()
					- tamanhoDigitos);
			String digito = CalculaDigitoMod11(campo, tamanhoDigitos,
					maxWeight);
			if (digitoinformado.equals(digito))
				return true;
			else
				return false;
		}
		return false;
	}

	public static boolean validaCpf(String cpf) {
		return validaGenerico(cpf, 2, 12, true);
	}

	public static boolean validaCgc(String cnpj) {
		return validaGenerico(cnpj, 2, 9, true);
	}

	public static boolean validaPIS(String pis) {
		return validaGenerico(pis, 1, 9, true);
	}

	public static boolean validaInscricaoTituloEleitor(String inscricao) {
		String compl = null;

		String t = removeSeparators(inscricao);

		int tamanho = t.length();
		// More than twelve characters after stripping fails. Shorter input is left-padded to
		// twelve with a string-table filler.
		if (tamanho > 12)
			return false;

		if (tamanho < 12) {
			StringBuffer r = new StringBuffer();

			for (int i = 0; i < (12 - tamanho); i++) {
				r.append(StringTable.get(12832));
			}
			r.append(t);
			t = r.toString();
		}

		// Indices 8–9 must parse to 1..28. The digit at index 10 is checked against the first
		// eight characters, and the one at index 11 against those two characters plus the first
		// check digit.
		compl = t.substring(8, 10);

		try {
			int estado = Integer.parseInt(compl);

			if (estado < 1 || estado > 28)
				return false;

			String resto = null;

			resto = CalculaDigitoMod11(t.substring(0, 8), 1, 9);

			if (t.substring(10, 11).equals(resto)) {
				resto = CalculaDigitoMod11(compl + resto, 1, 9);

				if (t.substring(11, 12).equals(resto))
					return true;
			}
			return false;
		} catch (Exception ex) {
			return false;
		}
	}

	public static boolean validaCEI(String cei) {
		String t = removeSeparators(cei);

		int tamanho = t.length();

		if (tamanho > 12)
			return false;

		if (tamanho < 12) {
			StringBuffer r = new StringBuffer();

			for (int i = 0; i < (12 - tamanho); i++) {
				r.append(StringTable.get(12832));
			}
			r.append(t);
			t = r.toString();
		}

		// Per-position weights come from a string-table entry, one digit per character. The
		// weighted sum mod 10 becomes 10 minus the remainder (0 stays 0) and is compared with the
		// twelfth character.
		String c = StringTable.get(-28037);
		int resto = 0;

		try {
			for (int i = 0; i < c.length(); i++) {
				resto += Integer.parseInt(t.substring(i, i + 1))
						* Integer.parseInt(c.substring(i, i + 1));
			}

			resto = (resto % 10);

			if (resto != 0)
				resto = (10 - resto);
			else
				resto = 0;

			try {
				int digito = Integer.parseInt(t.substring(11, 12));

				if (digito == resto)
					return true;
				else
					return false;
			} catch (Exception ex) {
				return false;
			}
		} catch (Exception ex) {
			return false;
		}
	}

	/**
	 * Trims, then drops every character found in the string-table separator set; null in gives
	 * null out.
	 */
	public static String removeSeparators(String fonte) {
		String separadores = StringTable.get(-28041);
		String saida = null;

		if (fonte == null)
			return saida;

		saida = "";

		fonte = fonte.trim();

		for (int i = 0; i < fonte.length(); i++) {
			String fim = fonte.substring(i, i + 1);
			if (separadores.indexOf(fim) == -1) {
				saida += fim;
			}
		}

		return saida;
	}

	/**
	 * Appends n check digits one at a time, each computed over the field including the digits
	 * already added. Weights start at 2 on the rightmost character and rise to maxWeight before
	 * restarting. For example, campo "12", n 1, maxWeight 9 gives sum 2*2+1*3=7, then 70%11=4, so
	 * "4" is returned.
	 */
	public static String CalculaDigitoMod11(String campo, int n, int maxWeight) {
		int soma, peso, digito, i;

		for (int contador = 1; contador <= n; contador++) {
			soma = 0;
			peso = 2;
			for (i = (campo.length() - 1); i >= 0; i--) {
				soma += (peso * (Integer.parseInt(campo
						.charAt(i) + "")));
				if (++peso > maxWeight)
					peso = 2;
			}
			// A remainder of 10 becomes 0 through the final % 10.
			digito = (soma * 10) % 11 % 10;
			campo += digito;
		}
		return campo.substring(campo.length() - n);
	}
}
