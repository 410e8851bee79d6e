/*
 * Stand-in for the app's server (the service behind startSession.aspx and getRequest.aspx),
 * which can't be had here. A small working replacement: it keeps its state in memory per
 * instance, reads its configuration, rates, texts, map data and seed users from seed.json, and
 * answers on a loopback port in the JSON shapes the app's models read.
 */
package backend;

import backend.Actions.Action;
import backend.Actions.Fail;
import backend.Actions.Req;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import org.mindrot.jbcrypt.BCrypt;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import javax.imageio.ImageIO;

/**
 * POST /startSession.aspx (appId, imei, token) opens a session; POST /getRequest.aspx runs the
 * action that the session mapped to wsMethod. GET/POST /debit/{id} is the debit payment page,
 * GET /outbox lists the mail and SMS the server "sent", GET /pages/{name} shows the seed's info
 * pages, GET /img/{name}.png serves placeholder art.
 */
public final class BackendServer {
    private static final String DEFAULT_SEED = "stubs/backend/seed.json";

    private final HttpServer http;
    private final Store store;
    private final Map<String, Long> sessions = new HashMap<>(); // session id -> last use
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();

    private BackendServer(int port, String seedPath) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        try {
            store = new Store(new String(Files.readAllBytes(Paths.get(seedPath)), StandardCharsets.UTF_8), url());
        } catch (IOException | RuntimeException e) {
            http.stop(0); // frees the port when the seed can't be read
            throw e;
        }
        http.createContext("/", this::handle);
        http.start();
    }

    /** Starts on the port (0 = a free one) with the seed from -Dbackend.seed or stubs/backend/seed.json. */
    public static BackendServer start(int port) {
        return start(port, System.getProperty("backend.seed", DEFAULT_SEED));
    }

    public static BackendServer start(int port, String seedPath) {
        try {
            return new BackendServer(port, seedPath);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** The root URL, ending in "/", to use as the app's api.base.url. */
    public String url() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public void stop() {
        http.stop(0);
    }

    /** --port N (default 8080), --seed PATH. Prints the URL and keeps running. */
    public static void main(String[] args) {
        int port = 8080;
        String seed = System.getProperty("backend.seed", DEFAULT_SEED);
        for (int i = 0; i + 1 < args.length; i += 2) {
            if (args[i].equals("--port")) port = Integer.parseInt(args[i + 1]);
            else if (args[i].equals("--seed")) seed = args[i + 1];
        }
        BackendServer server = start(port, seed);
        Runtime.getRuntime().addShutdownHook(new Thread(server::stop));
        System.out.println("Backend stand-in listening on " + server.url());
    }

    private synchronized void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            boolean post = ex.getRequestMethod().equals("POST");
            if (post && path.equals("/startSession.aspx")) {
                send(ex, 200, "application/json", gson.toJson(startSession(form(ex))));
            } else if (post && path.equals("/getRequest.aspx")) {
                send(ex, 200, "application/json", gson.toJson(getRequest(form(ex), base(ex))));
            } else if (path.startsWith("/debit/")) {
                debitPage(ex, path.substring("/debit/".length()), post);
            } else if (path.equals("/outbox")) {
                send(ex, 200, "application/json", gson.toJson(store.outbox));
            } else if (path.startsWith("/img/")) {
                image(ex, path);
            } else if (path.startsWith("/pages/") && store.obj("pages").has(path.substring("/pages/".length()))) {
                JsonObject p = store.obj("pages").getAsJsonObject(path.substring("/pages/".length()));
                send(ex, 200, "text/html", page(Store.str(p, "title"), "<p>" + esc(Store.str(p, "text")) + "</p>"));
            } else {
                send(ex, 404, "text/plain", "Not found");
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", "Internal error: " + e);
        }
    }

    private Map<String, String> startSession(Map<String, String> form) {
        JsonObject cfg = store.obj("session");
        Map<String, String> reply = new LinkedHashMap<>();
        if (!Store.str(cfg, "appId").equals(form.get("appId"))) {
            reply.put("erro", "Aplicativo não autorizado.");
        } else if (!Store.str(cfg, "token").equals(form.get("token"))) {
            reply.put("erro", "Chave de sessão inválida.");
        } else if (form.getOrDefault("imei", "").trim().isEmpty()) {
            reply.put("erro", "Aparelho não identificado.");
        } else {
            String id = Store.newToken();
            sessions.put(id, System.currentTimeMillis());
            reply.put("sessioId", id);
            for (Action a : Actions.ALL) reply.put(a.code, a.method);
        }
        return reply;
    }

    /** A missing/expired session or an unknown method gets only "erro"; the rest, the action's wrapper. */
    private Map<String, Object> getRequest(Map<String, String> form, String base) {
        long now = System.currentTimeMillis();
        JsonObject cfg = store.obj("session");
        long idleLimit = 60_000L * (cfg.has("minutes") ? cfg.get("minutes").getAsLong() : 60);
        String id = form.getOrDefault("sessionId", "");
        Long lastUse = sessions.get(id);
        Map<String, Object> reply = new LinkedHashMap<>();
        if (lastUse == null || now - lastUse > idleLimit) {
            sessions.remove(id);
            reply.put("erro", "Sessão expirada. Tente novamente.");
            return reply;
        }
        sessions.put(id, now);
        Action action = Actions.byMethod(form.get("wsMethod"));
        if (action == null || !Store.str(cfg, "appId").equals(form.get("appId"))) {
            reply.put("erro", "Serviço não reconhecido.");
            return reply;
        }
        reply.put("erro", "");
        Map<String, Object> content;
        try {
            String problem = checksumProblem(form);
            if (problem != null) throw new Fail(400, "Requisição inválida", problem);
            content = action.handler.handle(new Req(form, store, base, now));
            content.putIfAbsent("message", "");
            content.put("error", Actions.ok());
        } catch (Fail f) {
            content = Actions.m("message", "", "error", Actions.error(f));
        }
        reply.put(action.wrapper, content);
        return reply;
    }

    /**
     * The app sends checksum = (its query of every other field) + "&checksum=" + a bcrypt hash of
     * that query, written as "a" + two-digit rounds + salt + hash, over the query's bytes alone
     * (which bcrypt's version-2 form hashes). The query part must hold exactly the fields sent.
     */
    static String checksumProblem(Map<String, String> form) {
        String checksum = form.getOrDefault("checksum", "");
        int at = checksum.lastIndexOf("&checksum=");
        String hash = at < 0 ? "" : checksum.substring(at + "&checksum=".length());
        if (!hash.matches("a\\d\\d[./A-Za-z0-9]{53}")) return "Checksum ausente ou malformado.";
        Map<String, String> sent = new HashMap<>(form);
        sent.remove("checksum");
        String query = checksum.substring(0, at);
        if (!parse(query).equals(sent)) return "Checksum não confere com os campos enviados.";
        String salt = "$2$" + hash.substring(1, 3) + "$" + hash.substring(3, 25);
        return BCrypt.hashpw(query, salt).equals(salt + hash.substring(25)) ? null : "Checksum inválido.";
    }

    private void debitPage(HttpExchange ex, String id, boolean post) throws IOException {
        Store.Debit d = store.debits.get(id);
        if (d == null) {
            send(ex, 404, "text/html", page("Pagamento não encontrado", "<p>Este link de pagamento não existe.</p>"));
            return;
        }
        String summary = "<p>" + esc(d.description) + "</p><p><b>" + Store.money(d.cents) + "</b></p><p>Cartão de débito "
                + esc(d.card.brand) + " " + esc(d.card.masked()) + "</p>";
        if (d.paid) {
            send(ex, 200, "text/html", page("Pagamento já realizado", summary));
        } else if (!post) {
            send(ex, 200, "text/html", page("Pagamento com débito", summary
                    + "<form method=\"post\"><button type=\"submit\">Confirmar pagamento</button></form>"));
        } else {
            try {
                Actions.completeDebit(new Req(d.form, store, base(ex), System.currentTimeMillis()), d);
                d.paid = true;
                send(ex, 200, "text/html", page("Pagamento aprovado", summary
                        + "<script>if (window.Android) Android.showToast('Pagamento aprovado');</script>"));
            } catch (Fail f) {
                send(ex, 200, "text/html", page(f.title, "<p>" + esc(f.getMessage()) + "</p>" + summary));
            }
        }
    }

    private static String page(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\">"
                + "<title>" + esc(title) + "</title></head><body><h1>" + esc(title) + "</h1>" + body + "</body></html>";
    }

    private static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    /** A plain one-colour square, so the seed's logo and marker URLs load from here. */
    private void image(HttpExchange ex, String path) throws IOException {
        BufferedImage img = new BufferedImage(48, 48, BufferedImage.TYPE_INT_RGB);
        Color c = Color.getHSBColor((path.hashCode() & 0xff) / 255f, 0.6f, 0.7f);
        for (int x = 0; x < 48; x++) for (int y = 0; y < 48; y++) img.setRGB(x, y, c.getRGB());
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        send(ex, 200, "image/png", out.toByteArray());
    }

    /** The root URL as the client reached it, so the links given back work from the client. */
    private String base(HttpExchange ex) {
        String host = ex.getRequestHeaders().getFirst("Host");
        return host == null ? url() : "http://" + host + "/";
    }

    private static Map<String, String> form(HttpExchange ex) throws IOException {
        String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        Map<String, String> form = parse(ex.getRequestURI().getRawQuery());
        form.putAll(parse(body));
        return form;
    }

    private static Map<String, String> parse(String query) {
        Map<String, String> map = new LinkedHashMap<>();
        if (query == null || query.isEmpty()) return map;
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq), value = eq < 0 ? "" : pair.substring(eq + 1);
            map.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return map;
    }

    private static void send(HttpExchange ex, int status, String type, String body) throws IOException {
        send(ex, status, type + "; charset=utf-8", body.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }
}
