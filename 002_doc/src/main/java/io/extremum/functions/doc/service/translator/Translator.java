/*
 * Turns a variable name into text for a given locale.
 */
package io.extremum.functions.doc.service.translator;

import java.util.Locale;

public interface Translator {
	String translate(final String variable, final Locale locale);
}
