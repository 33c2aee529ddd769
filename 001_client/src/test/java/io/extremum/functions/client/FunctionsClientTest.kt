/*
 * Tests the auto-configured FunctionsClient against a local HTTP server on a port the system
 * picks, which answers each POST to a functions call path with one line echoing the request's path
 * and query, its x- headers (lower-cased and sorted) and its body. The ApplicationContextRunner
 * points the client at that server with base path /api and x-app-id app, and withClient adds a
 * configured x-tenant header. Expected strings therefore show exactly what the client sent. JUnit
 * makes a new instance for each test, so each test gets its own server, which is stopped
 * afterwards.
 */
package io.extremum.functions.client

import io.extremum.functions.stub.FunctionsServiceStandIn
import kotlinx.coroutines.runBlocking
import org.assertj.core.api.Assertions.assertThat
import org.junit.jupiter.api.AfterEach
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.assertThrows
import org.springframework.boot.autoconfigure.AutoConfigurations
import org.springframework.boot.test.context.runner.ApplicationContextRunner
import org.springframework.web.reactive.function.client.WebClientResponseException
import kotlin.concurrent.thread

class FunctionsClientTest {
    private val server = FunctionsServiceStandIn.start(0)
    private val runner = ApplicationContextRunner()
        .withConfiguration(AutoConfigurations.of(FunctionsClientConfiguration::class.java))
        .withPropertyValues("extremum.functions.client.uri=http://127.0.0.1:${server.address.port}",
            "extremum.functions.client.path=/api", "extremum.functions.client.xAppId=app")

    @AfterEach
    fun stop() {
        // Clears the headers a test set through updateHeaders so they cannot carry into a later
        // test run on the same thread.
        HeadersHolder.headers.remove()
        server.stop(0)
    }

    private fun withClient(test: (FunctionsClient) -> Unit) {
        runner.withPropertyValues("extremum.functions.client.headers={'x-tenant':'t1'}")
            .run { test(it.getBean(FunctionsClient::class.java)) }
    }

    /**
     * runBlocking lets the plain test call the suspending callFunction and wait for its answer.
     */
    private fun FunctionsClient.call(version: String = "latest") = runBlocking { callFunction("sum", version, "1,2".toByteArray()) }

    @Test
    fun `auto-configuration gives the client unless switched off`() {
        runner.run { assertThat(it).hasSingleBean(FunctionsClient::class.java) }
        runner.withPropertyValues("extremum.functions.client.autoconfiguration=false")
            .run { assertThat(it).doesNotHaveBean(FunctionsClient::class.java) }
    }

    @Test
    fun `callFunction posts the body with the headers and returns the answer`() = withClient {
        // Version "2" becomes the query version=2 under /api/functions/sum/call. x-app-id comes
        // from xAppId and x-tenant from the headers property.
        assertThat(it.call("2")).isEqualTo("called /api/functions/sum/call?version=2 with {x-app-id=app, x-tenant=t1} and body 1,2")
    }

    @Test
    fun `updated headers go with calls and futures from this thread`() = withClient {
        // The updated headers replace the configured x-tenant rather than add to it, as the
        // expected map holds only x-app-id and x-user.
        it.updateHeaders(mapOf("x-user" to "u"))
        val expected = "called /api/functions/sum/call?version=latest with {x-app-id=app, x-user=u} and body 1,2"
        assertThat(it.call()).isEqualTo(expected)
        // The version is left out here, yet the same line with version=latest is expected, so
        // callFunctionF's default version matches call's.
        assertThat(it.callFunctionF("sum", body = "1,2".toByteArray()).get()).isEqualTo(expected)
    }

    @Test
    fun `configured headers go with calls from another thread`() = withClient {
        var answer = ""
        // A fresh thread sees only the configured headers. join makes sure answer is written
        // before it is checked.
        thread { answer = it.call() }.join()
        assertThat(answer).contains("{x-app-id=app, x-tenant=t1}")
    }

    @Test
    fun `an error status reaches the caller`() = withClient {
        // An empty name gives /api/functions//call, which the server's [^/]+ pattern rejects with
        // 404, surfacing as NotFound.
        assertThrows<WebClientResponseException.NotFound> { runBlocking { it.callFunction("", body = ByteArray(0)) } }
    }
}
