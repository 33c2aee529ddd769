/*
 * Turns on component scanning of this package and loads functions.client.properties from the
 * classpath. It applies when extremum.functions.client.autoconfiguration is "true" or absent.
 */
package io.extremum.functions.client

import org.springframework.boot.autoconfigure.condition.ConditionalOnProperty
import org.springframework.context.annotation.ComponentScan
import org.springframework.context.annotation.Configuration
import org.springframework.context.annotation.PropertySource

@Configuration
@ComponentScan
@PropertySource("classpath:functions.client.properties")
@ConditionalOnProperty(
    prefix = "extremum.functions.client",
    name = ["autoconfiguration"],
    havingValue = "true",
    matchIfMissing = true
)
class FunctionsClientConfiguration
