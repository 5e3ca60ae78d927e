package news;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * Stand-in for the app's news server (www.messages.example/mkc/html_message_sysmon.txt), which is not
 * reachable here. It listens on 127.0.0.1 only and answers GET /mkc/html_message_sysmon.txt with the
 * message text (characters 4..22 a date "yyyy-MM-dd hh:mm:ss", the rest HTML), or 404 while the text
 * is null. Started, it points the JVM's http.proxyHost/http.proxyPort at itself, so the app's plain-http
 * request to the news address arrives here; after stop() they stay on the closed loopback port.
 */
public final class NewsServer {
	public static final String PATH = "/mkc/html_message_sysmon.txt";
	public volatile String message;
	private final HttpServer server;

	public NewsServer(int port, String message) throws IOException {
		this.message = message;
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext(PATH, this::answer);
		server.start();
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
	}

	private void answer(HttpExchange exchange) throws IOException {
		String text = message;
		byte[] body = (text == null ? "not found" : text).getBytes(StandardCharsets.UTF_8);
		exchange.sendResponseHeaders(text == null ? 404 : 200, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}

	public void stop() {
		server.stop(0);
	}

	/** Runs the server alone: java -cp target/classes news.NewsServer [port [message file]]. */
	public static void main(String[] args) throws IOException {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
		String file = args.length > 1 ? args[1] : "stubs/news/html_message_sysmon.txt";
		new NewsServer(port, new String(Files.readAllBytes(Paths.get(file)), StandardCharsets.UTF_8));
		System.out.println("news server on 127.0.0.1:" + port + PATH);
	}
}
