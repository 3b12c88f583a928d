package br.com.jalvalor.j128.provider;

import I.StringTable;

/**
 * Signifies a conflict with an engine's name or alias names, such as
 * when two engines are added with the same name.
 */
public class NameConflictException extends RuntimeException {

	// CONSTRUCTORS.

	/**
	 * Generates an exception message and creates the new instance.
	 * @param nameConflict What the conflict involved.
	 * @param conflictName The name or alias involved in the conflict.
	 * @param first One of the conflicting engines.
	 * @param second The other conflicting engine.
	 */
   public NameConflictException(String nameConflict,
				String conflictName,
				EngineInformation first,
				EngineInformation second) {
      // The message lists the second engine before the first. Both appear through their toString,
      // which may span several lines. Callers need not declare this runtime exception.
      super(StringTable.get(-28450) + nameConflict + StringTable.get(-28414) +
	    conflictName + StringTable.get(-28402) + second + StringTable.get(-28387) + first);
   }
}
