/*
 * Name-constraint subtree for IP addresses, made of a base address and a mask of equal length.
 * check takes every IP address name from a subject's name list. It accepts the list only if each
 * name, masked by its own mask and the subtree mask, equals the masked base. Arrays are stored and
 * returned without copying. The string form follows the same decimal or hex layout as
 * X509IPAddressName.
 */
package br.com.jalvalor.pkix.x509.imp;

import I.StringTable;

import java.security.Principal;
import java.util.Arrays;

/**
 * Subarvore de IPAddresses.
 */
public class X509IPAddressSubTree extends X509SubTree {
	private byte[] address;

	private byte[] mask;

	public X509IPAddressSubTree(byte[] address, byte[] mask) {
		super(4);

		set(address, mask);
	}

	public void set(byte[] address, byte[] mask) {
		// Only equal length is enforced here; the 4-or-16 rule applies only when createGeneralName
		// builds an X509IPAddressName.
		if (address.length != mask.length) {
			throw new IllegalArgumentException(StringTable.get(12385));
		}

		this.address = address;
		this.mask = mask;
	}

	public byte[] getAddress() {
		return address;
	}

	public byte[] getMask() {
		return mask;
	}

	/**
	 * Verifica se todos os IPAddresses da lista pertencem a esta subarvore.
	 */
	public boolean check(Principal subjectPrincipal, X509GeneralNameList subjectNames) {
		// A null list, or one with no IP address names, passes.
		if (subjectNames != null) {
			X509GeneralName[] names = subjectNames
					.get(new X509GeneralNameListQuery.TYPE(7));

			for (int i = 0; i < names.length; i++) {
				X509IPAddressName name = (X509IPAddressName) names[i];

				if (!check(name.getAddress(), name.getMask()))
					return false;
			}
		}

		return true;
	}

	private boolean check(byte[] nameAddr, byte[] nameMask) {

		// A name from a different address length, such as 4 bytes against a 16-byte subtree, never
		// matches.
		if (nameAddr.length != address.length)
			return false;

		if (nameMask.length != address.length)
			return false;

		for (int i = 0; i < nameAddr.length; i++) {
			int ba = this.address[i] & 0xff;

			int ia = ((nameAddr[i] & 0xff) & nameMask[i]) & this.mask[i];

			if ((ba & this.mask[i]) != ia)
				return false;
		}

		return true;
	}

	/**
	 * @see br.com.jalvalor.pkix.x509.imp.X509SubTree#createGeneralName()
	 */
	protected X509GeneralName createGeneralName() {
		// Throws IllegalArgumentException if the lengths are not 4 or 16.
		return new X509IPAddressName(address, mask);
	}

	private static void toStringDecimal(byte[] data, StringBuffer buffer) {
		if (data.length == 0)
			return;

		buffer.append(data[0] & 0xff);

		for (int i = 1; i < data.length; i++)
			buffer.append(StringTable.get(195) + ((int) data[i] & 0xff));
	}

	/**
	 * Agrupa os bytes em pares de 16 bits.
	 */
	private static int[] toIntArray(byte[] data) {
		if ((data.length & 0x01) == 1) {
			String message = StringTable.get(11636) + data.length + StringTable.get(11647);
			throw new IllegalArgumentException(message);
		}

		int[] out = new int[data.length >> 1];

		for (int i = 0; i < out.length; i++)
			out[i] = ((data[2 * i] & 0xff) << 8) + (data[2 * i + 1] & 0xff);

		return out;
	}

	private static void toStringHex(byte[] data, StringBuffer buffer) {
		int[] dout = toIntArray(data);

		if (dout.length > 0)
			buffer.append(Integer.toHexString(dout[0]).toUpperCase());

		for (int i = 1; i < dout.length; i++) {
			buffer.append(':');
			buffer.append(Integer.toHexString(dout[i]).toUpperCase());
		}
	}

	protected void toStringContent(StringBuffer buffer, String indent) {
		buffer.append(StringTable.get(11621));
		if (address.length <= 4) {
			toStringDecimal(address, buffer);
			buffer.append('/');
			toStringDecimal(mask, buffer);
		} else {
			toStringHex(address, buffer);
			buffer.append('/');
			toStringHex(mask, buffer);
		}
	}

	/**
	 * @see br.com.jalvalor.pkix.x509.imp.X509SubTree#equals(br.com.jalvalor.pkix.x509.imp.X509SubTree)
	 */
	protected boolean equals(X509SubTree sub) {
		// Content comparison of both arrays; the argument must be an IP address subtree.
		X509IPAddressSubTree subLDAP = (X509IPAddressSubTree) sub;

		return Arrays.equals(subLDAP.mask, mask)
				&& Arrays.equals(subLDAP.address, address);
	}
}
