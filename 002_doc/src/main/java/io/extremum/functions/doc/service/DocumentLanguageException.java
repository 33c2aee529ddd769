/*
 * Unchecked error with a message, constructed only within this package.
 */
package io.extremum.functions.doc.service;

public class DocumentLanguageException extends RuntimeException {

	DocumentLanguageException(String message) {
		super(message);
	}
}
