// Replacement for the config bucket (s3.amazonaws.com) and the country lookup (ip-api.com): serves
// the files of one folder by path, over HTTP on port 80 and HTTPS on port 443 with the JVM's key
// store (-Djavax.net.ssl.keyStore). stubs/hosts (-Djdk.net.hosts.file) points those hosts here.
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.nio.file.Files;

import javax.net.ssl.SSLContext;

public final class StubServer {
    private static volatile File folder;

    private StubServer() {
    }

    /** Serves {@code root} from now on; the first call starts the servers. */
    public static synchronized void serve(File root) throws Exception {
        if (folder == null) {
            HttpsServer https = HttpsServer.create(new InetSocketAddress(443), 0);
            https.setHttpsConfigurator(new HttpsConfigurator(SSLContext.getDefault()));
            for (HttpServer server : new HttpServer[] {HttpServer.create(new InetSocketAddress(80), 0), https}) {
                server.createContext("/", StubServer::answer);
                server.start();
            }
        }
        folder = root;
    }

    private static void answer(HttpExchange exchange) throws IOException {
        File file = new File(folder, exchange.getRequestURI().getPath());
        byte[] body = file.isFile() ? Files.readAllBytes(file.toPath()) : new byte[0];
        String type = URLConnection.guessContentTypeFromName(file.getName());
        exchange.getResponseHeaders().set("Content-Type", type == null ? "text/html" : type);
        exchange.sendResponseHeaders(file.isFile() ? 200 : 404, body.length == 0 ? -1 : body.length);
        exchange.getResponseBody().write(body);
        exchange.close();
    }
}
