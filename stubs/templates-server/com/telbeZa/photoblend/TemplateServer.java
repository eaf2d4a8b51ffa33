// Stand-in for the data server behind http://templates.example/; see README.md.
package com.telbeZa.photoblend;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;

/**
 * Stand-in for the data server behind http://templates.example/: a static file server on this
 * machine's loopback port 80 that serves the files under stubs/templates-server (stubs/hosts
 * maps the name here). Answers 404 for a path with no file.
 */
public class TemplateServer implements AutoCloseable {

    static final File ROOT = new File("stubs/templates-server");

    private final HttpServer server;

    public TemplateServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 80), 0);
        server.createContext("/", exchange -> {
            File file = new File(ROOT, exchange.getRequestURI().getPath());
            boolean found = file.isFile();
            byte[] body = found ? Files.readAllBytes(file.toPath()) : "not found".getBytes();
            exchange.getResponseHeaders().set("Content-Type",
                    !found ? "text/plain" : file.getName().endsWith(".png") ? "image/png" : "application/json");
            exchange.sendResponseHeaders(found ? 200 : 404, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
    }

    @Override
    public void close() {
        server.stop(0);
    }
}
