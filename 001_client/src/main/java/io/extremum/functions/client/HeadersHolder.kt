/*
 * Holds per-thread request headers; a null value makes FunctionsClient send its configured
 * headers.
 */
package io.extremum.functions.client

object HeadersHolder {

    val headers = ThreadLocal<Map<String, String>?>()
}
