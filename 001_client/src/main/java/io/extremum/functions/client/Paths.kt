/*
 * Endpoint templates; the %s in CALL_FUNCTION takes the function name.
 */
package io.extremum.functions.client

object Paths {
    private const val FUNCTIONS = "/functions"
    const val CALL_FUNCTION = "$FUNCTIONS/%s/call"
}
