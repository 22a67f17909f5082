/* Stand-in for the catalog server: serves the apps of apps.json and their icons from icons/. */
package appcatalog;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

public class AppCatalog {

	public static HttpServer start(int port) throws IOException {
		Path dir = Paths.get("stubs", "appcatalog");
		HttpServer server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
		server.createContext("/", exchange -> {
			String path = exchange.getRequestURI().getPath();
			Path icon = dir.resolve("icons").resolve(Paths.get(path).getFileName() + "");
			byte[] body = path.equals("/get_zippy_app.php")
					? ("{\"success\":1,\"app_list\":" + new String(Files.readAllBytes(dir.resolve("apps.json")), "UTF-8") + "}").getBytes("UTF-8")
					: path.startsWith("/icons/") && Files.isRegularFile(icon) ? Files.readAllBytes(icon) : null;
			exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
			if (body != null) {
				exchange.getResponseBody().write(body);
			}
			exchange.close();
		});
		server.start();
		return server;
	}
}
