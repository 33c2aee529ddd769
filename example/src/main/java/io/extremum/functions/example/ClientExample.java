package io.extremum.functions.example;

import io.extremum.functions.client.FunctionsClient;
import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.context.ConfigurableApplicationContext;

import java.nio.charset.StandardCharsets;

/**
 * Calls the function named by the first argument with the second as its body and prints the result.
 */
@SpringBootApplication
public class ClientExample {
    public static void main(String[] args) throws Exception {
        try (ConfigurableApplicationContext context = SpringApplication.run(ClientExample.class, args)) {
            FunctionsClient client = context.getBean(FunctionsClient.class);
            System.out.println(client.callFunctionF(args[0], "latest", args[1].getBytes(StandardCharsets.UTF_8)).get());
        }
    }
}
