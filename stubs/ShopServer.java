// Stand-in for the shop server at http://shop-server.example: answers the calls of RetrofitInterface from shop-data.json and serves the images in stubs/images.
package stubs;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShopServer {
    /** How many products one answer of a product list holds at most. */
    static final int PAGE = 4;
    private static final Path IMAGES = Paths.get("stubs", "images");

    /** The shop's data, read from shop-data.json when the server starts. */
    public final JsonObject data;
    private final HttpServer server;

    /** Starts the server on a free port of 127.0.0.1. */
    public ShopServer() throws IOException {
        data = JsonParser.parseString(Files.readString(Paths.get("stubs", "shop-data.json"))).getAsJsonObject();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> form = form(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
        JsonObject answer = new JsonObject();
        answer.addProperty("status", "1");
        List<JsonObject> products = new ArrayList<>();
        data.getAsJsonArray("products").forEach(product -> products.add(product.getAsJsonObject()));
        switch (path) {
            case "/login":
                answer.add("user", login(form.get("email"), form.get("password"), answer));
                break;
            case "/categories":
                answer.add("category", data.get("categories"));
                break;
            case "/featured":
                products.removeIf(product -> !product.get("featured").getAsBoolean());
                page(answer, products, 0, products.size());
                break;
            case "/new_arrivals":
                Collections.reverse(products);
                page(answer, products, 0, PAGE);
                break;
            case "/products":
                String category = form.getOrDefault("category", "0");
                if (!category.isEmpty() && !category.equals("0")) {
                    products.removeIf(product -> !product.get("cat_id").getAsString().equals(category));
                }
                int from = 0;
                String lastId = form.getOrDefault("last_id", "");
                for (int i = 0; i < products.size(); i++) {
                    if (products.get(i).get("product_id").getAsString().equals(lastId)) {
                        from = i + 1;
                    }
                }
                page(answer, products, from, PAGE);
                break;
            case "/ui_images":
                JsonArray offers = data.getAsJsonArray("offers"), sliders = data.getAsJsonArray("sliders");
                for (int i = 0; i < offers.size(); i++) {
                    answer.add("image" + (i + 1), offers.get(i).getAsJsonObject().get("image"));
                    answer.add("link" + (i + 1), offers.get(i).getAsJsonObject().get("link"));
                }
                for (int i = 0; i < sliders.size(); i++) {
                    answer.add("slider" + (i + 1), sliders.get(i));
                }
                break;
            default:
                Path name = Paths.get(path).getFileName();
                Path image = name == null ? null : IMAGES.resolve(name);
                if (image != null && Files.isRegularFile(image)) {
                    send(exchange, "image/png", Files.readAllBytes(image));
                } else {
                    exchange.sendResponseHeaders(404, -1);
                    exchange.close();
                }
                return;
        }
        send(exchange, "application/json", answer.toString().getBytes(StandardCharsets.UTF_8));
    }

    /** The user with this email and password, without the password, or status "0" and no user. */
    private JsonArray login(String email, String password, JsonObject answer) {
        JsonArray user = new JsonArray();
        for (JsonElement element : data.getAsJsonArray("users")) {
            JsonObject account = element.getAsJsonObject().deepCopy();
            if (account.get("email").getAsString().equals(email) && account.remove("password").getAsString().equals(password)) {
                user.add(account);
                return user;
            }
        }
        answer.addProperty("status", "0");
        answer.addProperty("message", "Wrong email or password");
        return user;
    }

    /** Puts at most count products from index from into the answer, with the total of all of them. */
    private static void page(JsonObject answer, List<JsonObject> products, int from, int count) {
        JsonArray page = new JsonArray();
        products.stream().skip(from).limit(count).forEach(page::add);
        answer.addProperty("total", String.valueOf(products.size()));
        answer.add("product", page);
    }

    private static Map<String, String> form(String body) {
        Map<String, String> form = new HashMap<>();
        for (String pair : body.split("&")) {
            String[] parts = pair.split("=", 2);
            if (parts.length == 2) {
                form.put(URLDecoder.decode(parts[0], StandardCharsets.UTF_8), URLDecoder.decode(parts[1], StandardCharsets.UTF_8));
            }
        }
        return form;
    }

    private static void send(HttpExchange exchange, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
