/*
 * Runs from construction until close. Its handler maps each request path onto the stub folder,
 * answers 200 with the file's bytes or 404 with no body, and appends the path to requests, which a
 * test can read while the server thread writes to it.
 */
package com.ll.wallpaper.testing;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The wallpaper image server for a test: serves stubs/wallpaper-server on localhost:8089, where
 * the data file's URLs point, and records the paths asked for.
 */
public class ImageServer implements AutoCloseable {
    /**
     * Copy-on-write, so the test thread can read while the server thread appends.
     */
    public final List<String> requests = new CopyOnWriteArrayList<>();
    private final HttpServer server;

    public ImageServer() throws IOException {
        Path root = Paths.get("stubs/wallpaper-server");
        // A backlog of 0 lets the system pick the queue length.
        server = HttpServer.create(new InetSocketAddress("localhost", 8089), 0);
        server.createContext("/", exchange -> {
            requests.add(exchange.getRequestURI().getPath());
            // The leading slash is dropped so the path resolves under root: /a/b.jpg becomes
            // stubs/wallpaper-server/a/b.jpg.
            Path file = root.resolve(exchange.getRequestURI().getPath().substring(1));
            byte[] body = Files.isRegularFile(file) ? Files.readAllBytes(file) : new byte[0];
            // A missing or empty file gives 404 with length -1, meaning no body, so the write
            // below sends zero bytes.
            exchange.sendResponseHeaders(body.length > 0 ? 200 : 404, body.length > 0 ? body.length : -1);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
    }

    @Override
    public void close() {
        // Stops at once, without waiting for running exchanges, and frees the port.
        server.stop(0);
    }
}
