/*
 * Posts a byte body to a remote function's call endpoint and returns the response body as a String
 * through RequestExecutor. Each request carries the x-app-id header plus either the current
 * thread's headers from HeadersHolder or, when none are set, the configured map. updateHeaders
 * must run on the thread that later builds the request, because the lookup happens in addHeaders.
 * callFunctionF copies that thread's value into the coroutine context, so the suspend call still
 * sees it on a Dispatchers.Default worker.
 */
package io.extremum.functions.client

import io.extremum.model.tools.api.RequestExecutor
import io.extremum.model.tools.api.StringUtils
import java.util.concurrent.CompletableFuture
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ThreadContextElement
import kotlinx.coroutines.asContextElement
import kotlinx.coroutines.future.future
import org.springframework.beans.factory.annotation.Value
import org.springframework.stereotype.Component
import org.springframework.web.reactive.function.client.WebClient
import org.springframework.web.reactive.function.client.WebClient.RequestHeadersSpec

@Component
open class FunctionsClient(
    @Value("\${extremum.functions.client.uri}")
    private val uri: String,
    @Value("\${extremum.functions.client.path}")
    private val path: String,
    @Value("\${extremum.functions.client.xAppId}")
    private val xAppId: String,
    @Value("#{\${extremum.functions.client.headers:{:}}}")
    private val headers: Map<String, String> = emptyMap(),

    private val webClient: WebClient = WebClient.create(uri + path)
) {

    private companion object {
        const val X_APP_ID_HEADER = "x-app-id"

        const val DEFAULT_FUNCTION_VERSION = "latest"

        /**
         * Captures the caller thread's value at this moment and sets it on whichever thread
         * resumes the coroutine.
         */
        fun headersAsContextElement(): ThreadContextElement<Map<String, String>?> =
            HeadersHolder.headers.asContextElement(HeadersHolder.headers.get())
    }

    fun updateHeaders(headers: Map<String, String>) {
        HeadersHolder.headers.set(headers)
    }

    /**
     * The version is appended as a plain query parameter, so version "latest" gives a URI ending
     * in "/call?version=latest".
     */
    open suspend fun callFunction(name: String, version: String = DEFAULT_FUNCTION_VERSION, body: ByteArray): String {
        return RequestExecutor.request<WebClient.RequestHeadersSpec<*>, String>(
            String::class.java, webClient.post()
                .uri(StringUtils.fillArgs(Paths.CALL_FUNCTION, name) + "?version=" + version).bodyValue(body)
                .addHeaders()

        )
    }

    /**
     * Each call builds a fresh scope, so the future is not tied to any caller's coroutine
     * lifecycle.
     */
    open fun callFunctionF(name: String, version: String = DEFAULT_FUNCTION_VERSION, body: ByteArray): CompletableFuture<String> {
        return CoroutineScope(Dispatchers.Default + headersAsContextElement()).future {
            callFunction(name, version, body)
        }
    }

    // Adds the app id header and the thread's current extra headers to the request
    private fun <T : RequestHeadersSpec<T>> RequestHeadersSpec<T>.addHeaders(): RequestHeadersSpec<T> {
        header(X_APP_ID_HEADER, xAppId)
        // Null when this thread never set headers, in which case the configured headers are sent.
        (HeadersHolder.headers.get() ?: headers).forEach { (key, value) ->
            header(key, value)
        }
        return this
    }
}
