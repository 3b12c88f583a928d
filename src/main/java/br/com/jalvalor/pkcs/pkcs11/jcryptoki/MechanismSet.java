/*
 * Holds an unordered set of mechanism types backed by a HashSet, so adding a duplicate has no
 * effect. getMechanism copies the current members into a new array. toString renders a header
 * line, one line per member and a closing line, each starting with the caller's prefix.
 */
package br.com.jalvalor.pkcs.pkcs11.jcryptoki;

import I.StringTable;

import br.com.jalvalor.pkcs.pkcs11.MechanismType;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public class MechanismSet {
	private Set mechanisms = new HashSet();

	public MechanismSet() {

	}

	public MechanismSet(MechanismType[] mechs) {
		for (int i = 0; i < mechs.length; i++) {
			addMechanism(mechs[i]);
		}
	}

	public boolean hasMechanism(MechanismType mech) {
		return mechanisms.contains(mech);
	}

	public void addMechanism(MechanismType mech) {
		mechanisms.add(mech);
	}

	public void removeMechanism(MechanismType mech) {
		mechanisms.remove(mech);
	}

	public void clear() {
		mechanisms.clear();
	}

	public int size() {
		return mechanisms.size();
	}

	public MechanismType[] getMechanism() {
		MechanismType[] mechs = new MechanismType[mechanisms.size()];
		// The array is sized beforehand, so toArray fills it in place and the same array is
		// returned.
		mechanisms.toArray(mechs);
		return mechs;
	}

	/**
	 * Appends into a caller-supplied buffer, so an enclosing structure can share one buffer and
	 * pass its own indentation; the no-argument toString uses an empty prefix.
	 */
	public void toString(StringBuffer sb, String prefix) {
		sb.append(StringTable.get(2569) + prefix + StringTable.get(71210));

		for (Iterator mecI = mechanisms.iterator(); mecI.hasNext();) {
			sb.append(StringTable.get(2569) + prefix + StringTable.get(8039) + mecI.next());
		}

		sb.append(StringTable.get(2569) + prefix + StringTable.get(518));
	}

	public String toString() {
		StringBuffer sb = new StringBuffer();
		toString(sb, "");
		return sb.toString();
	}
}
