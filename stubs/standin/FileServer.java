/*
 * Stand-in for the resource file server and the title news server (JDK com.sun.net.httpserver on
 * 127.0.0.1). It serves a small placeholder resource pack whose pieces match
 * com.tellenix.ue0254.ResCRC.table (main in three pieces, patch in one): HEAD answers with
 * Content-Length, GET with a Range header answers 206 with that part, GET without it 200 (with
 * ranges off, as a server without range support, every GET answers 200 whole).
 * It also serves the title news: /sp/in_app_news/254a.dat (seven CRLF fields: id, type, start
 * date, end date, message, image URL, link URL; dates around today in Japan time), its image and
 * the page its link opens, and the item icons the game server names (/item/<id>.png).
 * Run: java standin.FileServer [port] (0 or none = any free port).
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

public class FileServer {
	/**
	 * The pieces' paths in download order, as the game server's collect answer lists them (the
	 * last segment is the entry's name; a name holding "main" is a piece of the main file).
	 */
	public static final String[] PACK = {"obb/main_1", "obb/main_2", "obb/main_3", "obb/patch_1"};
	private static final int[][] SIZES = {{4096, 4096, 1000}, {3000}};
	public static final String NEWS_PATH = "/sp/in_app_news/254a.dat";

	private final HttpServer server;
	/** The seven news fields served at NEWS_PATH; a test may change them. */
	public final String[] news;
	/** False: a server without range support, answering every GET whole (200). */
	public boolean ranges = true;

	public FileServer(int port) throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		DateTimeFormatter f = DateTimeFormatter.ofPattern("yyyyMMdd");
		LocalDate today = LocalDate.now(ZoneId.of("Asia/Tokyo"));
		news = new String[] {"1", "android", today.minusDays(7).format(f), today.plusDays(30).format(f),
				"新しいイベントを開催中です。", baseUrl() + "/sp/in_app_news/254a.png",
				baseUrl() + "/sp/in_app_news/254a.html"};
		server.createContext("/", this::handle);
		server.start();
	}

	public String baseUrl() {
		return "http://127.0.0.1:" + server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
	}

	/** Piece p of file f (0 main, 1 patch): byte i is i * 31 + p * 7 + f * 13 + 1. */
	public static byte[] piece(int f, int p) {
		byte[] b = new byte[SIZES[f][p]];
		for (int i = 0; i < b.length; i++) {
			b[i] = (byte) (i * 31 + p * 7 + f * 13 + 1);
		}
		return b;
	}

	private void handle(HttpExchange ex) throws IOException {
		String path = ex.getRequestURI().getPath();
		byte[] body = null;
		String type = "application/octet-stream";
		for (int i = 0; i < PACK.length; i++) {
			if (path.equals("/" + PACK[i])) {
				body = i < 3 ? piece(0, i) : piece(1, 0);
			}
		}
		if (path.equals(NEWS_PATH)) {
			body = String.join("\r\n", news).getBytes(StandardCharsets.UTF_8);
			type = "text/plain; charset=UTF-8";
		} else if (path.equals("/sp/in_app_news/254a.png") || path.matches("/item/\\d+\\.png")) {
			body = image();
			type = "image/png";
		} else if (path.equals("/sp/in_app_news/254a.html")) {
			body = "<html><body>News</body></html>".getBytes(StandardCharsets.UTF_8);
			type = "text/html; charset=UTF-8";
		}
		try (OutputStream out = ex.getResponseBody()) {
			if (body == null) {
				ex.sendResponseHeaders(404, -1);
				return;
			}
			ex.getResponseHeaders().set("Content-Type", type);
			ex.getResponseHeaders().set("Accept-Ranges", "bytes");
			if (ex.getRequestMethod().equals("HEAD")) {
				ex.getResponseHeaders().set("Content-Length", Integer.toString(body.length));
				ex.sendResponseHeaders(200, -1);
				return;
			}
			String range = ex.getRequestHeaders().getFirst("Range");
			Matcher m = range == null ? null : Pattern.compile("bytes=(\\d+)-(\\d*)").matcher(range);
			if (!ranges || m == null || !m.matches()) {
				ex.sendResponseHeaders(200, body.length);
				out.write(body);
				return;
			}
			int start = Integer.parseInt(m.group(1));
			int end = m.group(2).isEmpty() ? body.length - 1 : Math.min(Integer.parseInt(m.group(2)), body.length - 1);
			if (start > end) {
				ex.getResponseHeaders().set("Content-Range", "bytes */" + body.length);
				ex.sendResponseHeaders(416, -1);
				return;
			}
			ex.getResponseHeaders().set("Content-Range", "bytes " + start + "-" + end + "/" + body.length);
			ex.sendResponseHeaders(206, end - start + 1);
			out.write(body, start, end - start + 1);
		}
	}

	/** The news image and the item icons: a plain 320x90 banner. */
	private static byte[] image() throws IOException {
		BufferedImage img = new BufferedImage(320, 90, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = img.createGraphics();
		g.setColor(new Color(0x2E7D32));
		g.fillRect(0, 0, 320, 90);
		g.setColor(Color.WHITE);
		g.fillRect(20, 20, 280, 50);
		g.dispose();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(img, "png", out);
		return out.toByteArray();
	}

	public static void main(String[] args) throws IOException {
		FileServer s = new FileServer(args.length > 0 ? Integer.parseInt(args[0]) : 0);
		System.out.println("FileServer " + s.baseUrl() + "  news: " + s.baseUrl() + NEWS_PATH);
	}
}
