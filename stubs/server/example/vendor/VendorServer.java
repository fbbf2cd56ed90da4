// Stand-in for the vendor's servers, ad-settings.example and bnr.vendor.example, which stubs/hosts
// maps to this machine: on port 80 it answers the ad settings with the file data/EduApp21.txt and
// the house banner with its placement's placeholder PNG in data/, and 404 for anything else. The
// reply is written by hand so that the header names stay spelled as the app reads them.
package example.vendor;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class VendorServer implements Runnable {
	/** Seconds that the house banner is shown before the app asks for the next one. */
	public static final int RELOAD_SECONDS = 30;
	private static final File DATA = new File("stubs/server/data");

	/** The request targets, path and query, in the order they came. */
	public final List<String> requests = Collections.synchronizedList(new ArrayList<String>());
	private final ServerSocket socket;

	public VendorServer() throws IOException {
		socket = new ServerSocket(80, 50, InetAddress.getLoopbackAddress());
		Thread thread = new Thread(this, "VendorServer");
		thread.setDaemon(true);
		thread.start();
	}

	public void close() throws IOException {
		socket.close();
	}

	public void run() {
		while (!socket.isClosed()) {
			try (Socket client = socket.accept()) {
				answer(client);
			} catch (IOException e) {
				// closed, or a client that went away
			}
		}
	}

	private void answer(Socket client) throws IOException {
		BufferedReader in = new BufferedReader(new InputStreamReader(client.getInputStream(), StandardCharsets.ISO_8859_1));
		String line = in.readLine();
		if (line == null) return;
		for (String header = in.readLine(); header != null && !header.isEmpty(); header = in.readLine()) {
		}
		String target = line.split(" ")[1];
		requests.add(target);
		System.out.println("[vendor] " + line);
		URI uri = URI.create(target);
		String path = uri.getPath();
		String placement = placement(uri.getRawQuery());
		OutputStream out = client.getOutputStream();
		if (path.equals("/apps_settings/and/ad/EduApp21JP") || path.equals("/apps_settings/and/ad/EduApp21EN")) {
			reply(out, "text/plain; charset=UTF-8", "", Files.readAllBytes(new File(DATA, "EduApp21.txt").toPath()));
		} else if (path.equals("/and/banner/bnr.php") && (placement.equals("ea21") || placement.equals("ea21tab"))) {
			reply(out, "image/png", "X-SECOND: " + RELOAD_SECONDS + "\r\nX-BMPON: 1\r\n",
					Files.readAllBytes(new File(DATA, placement + ".png").toPath()));
		} else {
			out.write("HTTP/1.1 404 Not Found\r\nContent-Length: 0\r\nConnection: close\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
		}
		out.flush();
	}

	private static String placement(String query) {
		if (query != null) {
			for (String pair : query.split("&")) {
				if (pair.startsWith("mp=")) return pair.substring(3);
			}
		}
		return "";
	}

	private static void reply(OutputStream out, String type, String headers, byte[] body) throws IOException {
		out.write(("HTTP/1.1 200 OK\r\nContent-Type: " + type + "\r\nContent-Length: " + body.length + "\r\n" + headers
				+ "Connection: close\r\n\r\n").getBytes(StandardCharsets.ISO_8859_1));
		out.write(body);
	}
}
