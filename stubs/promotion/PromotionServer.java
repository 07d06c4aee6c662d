/*
 * Stand-in for the two promotion servers the app posts to, which can't be had: apps.example
 * (app_list.php, the exit screen's app wall) and recommendations.example (app_beauty.php, the
 * recommended apps). An HTTPS server on loopback port 443 answers either POST with the app_list
 * built from apps.tsv, leaving out the app that asks (its pid), and serves each app's icon as a
 * square of one colour. The build makes its key, and a hosts file that points both names here.
 */
package promotion;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import javax.imageio.ImageIO;
import javax.net.ssl.SSLContext;

public class PromotionServer {

    public static HttpsServer start() throws Exception {
        HttpsServer server = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 443), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(SSLContext.getDefault()));
        server.createContext("/www/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                try (InputStream body = exchange.getRequestBody()) {
                    reply(exchange, appList(pid(new String(body.readAllBytes(), StandardCharsets.UTF_8))));
                } catch (Exception e) {
                    exchange.sendResponseHeaders(500, -1);
                    exchange.close();
                }
            }
        });
        server.createContext("/icon/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                reply(exchange, icon(exchange.getRequestURI().getPath()));
            }
        });
        server.start();
        return server;
    }

    private static String pid(String form) throws IOException {
        for (String field : form.split("&")) {
            if (field.startsWith("pid=")) {
                return URLDecoder.decode(field.substring(4), "UTF-8");
            }
        }
        return "";
    }

    /** {"app_list":[{"app_name", "package_name", "infinity_icon"}, ...]} of every app but pid. */
    static byte[] appList(String pid) throws Exception {
        JSONArray apps = new JSONArray();
        for (String line : Files.readAllLines(Paths.get("stubs/promotion/apps.tsv"), StandardCharsets.UTF_8)) {
            String[] app = line.split("\t");
            if (!app[1].equals(pid)) {
                apps.put(new JSONObject().put("app_name", app[0]).put("package_name", app[1])
                        .put("infinity_icon", "https://apps.example/icon/" + app[1] + ".png"));
            }
        }
        return new JSONObject().put("app_list", apps).toString().getBytes(StandardCharsets.UTF_8);
    }

    private static byte[] icon(String path) throws IOException {
        BufferedImage image = new BufferedImage(48, 48, BufferedImage.TYPE_INT_RGB);
        int colour = path.hashCode() | 0x404040;
        for (int x = 0; x < 48; x++) {
            for (int y = 0; y < 48; y++) {
                image.setRGB(x, y, colour);
            }
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        return png.toByteArray();
    }

    private static void reply(HttpExchange exchange, byte[] body) throws IOException {
        exchange.sendResponseHeaders(200, body.length);
        exchange.getResponseBody().write(body);
        exchange.close();
    }
}
