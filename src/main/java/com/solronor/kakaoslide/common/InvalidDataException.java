/*
 * Checked exception that carries only a message string.
 */
package com.solronor.kakaoslide.common;

public class InvalidDataException extends Exception {
	private static final long serialVersionUID = 1L;

	public InvalidDataException(String string) {
		super(string);
	}
}
