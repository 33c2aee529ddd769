/*
 * Unchecked translation error, constructed only within this package.
 */
package io.extremum.functions.doc.service.translator;

public class TranslatorException extends RuntimeException {

	TranslatorException(String message) {
		super(message);
	}
}
