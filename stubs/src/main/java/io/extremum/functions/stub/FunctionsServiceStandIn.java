/*
 * Plain stand-in for the functions service, a host program not rebuilt here: on 127.0.0.1,
 * POST .../functions/{name}/call answers 200 with one line made from what it received, all else 404.
 */
package io.extremum.functions.stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.TreeMap;

/**
 * start returns the running server, and handle answers with the request URI, its x- headers
 * lowercased, comma-joined and sorted through a TreeMap, and the body decoded as UTF-8.
 */
public class FunctionsServiceStandIn {
    public static HttpServer start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", FunctionsServiceStandIn::handle);
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        System.out.println("functions service stand-in on port " + start(Integer.parseInt(args[0])).getAddress().getPort());
    }

    private static void handle(HttpExchange exchange) throws IOException {
        if (!exchange.getRequestMethod().equals("POST") || !exchange.getRequestURI().getPath().matches(".*/functions/[^/]+/call")) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        Map<String, String> headers = new TreeMap<>();
        exchange.getRequestHeaders().forEach((key, values) -> {
            if (key.toLowerCase().startsWith("x-")) {
                headers.put(key.toLowerCase(), String.join(",", values));
            }
        });
        byte[] line = ("called " + exchange.getRequestURI() + " with " + headers + " and body "
                + new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)).getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(200, line.length);
        exchange.getResponseBody().write(line);
        exchange.close();
    }
}
