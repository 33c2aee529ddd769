// Stand-in for the maker's model tools library, which cannot be had here: the member FunctionsClient calls.
package io.extremum.model.tools.api

import kotlinx.coroutines.future.await
import org.springframework.web.reactive.function.client.WebClient

object RequestExecutor {
    /**
     * Executes the request and returns its body as [type]; an error status throws WebClientResponseException.
     */
    suspend fun <S : WebClient.RequestHeadersSpec<*>, R : Any> request(type: Class<R>, spec: S): R =
        spec.retrieve().bodyToMono(type).toFuture().await()
}
