// Stand-in for the app's server, which can't be had here: a small HTTP server on a loopback port.
// It answers each "oper/type" the app posts (form fields oper, type, para, pagination) from the
// request and its own stored state, seeded from stubs/backend/data.json. Each oper is a rule in
// that file ("one", "list", "check", "save", "update", "delete", "copy" on a table of rows; "match",
// "like", "cases", "now", "fields", "put", "set", "where", "emptyMiss", "with", "hide", "wrap" shape it;
// "orElse" answers by another rule when one finds nothing; "stock" moves a truck's stock). Replies use
// the app's envelope {"result":{"code","msg","data","pagination"},"arg":para}. A request whose
// "version" is below the stored "minVersion" is refused with code 0 (the app must update first).
// A PUT to the storage port stores its body as an object under its path, as the image storage (Aliyun OSS)
// does for the app's uploads; a GET of a stored object (or of a seeded "files" entry) serves it back.
// A request without "oper" is a plain GET of a service path (the update service): its rule is keyed
// by the path, its query fields are the para, and a "flat" rule replies with the result object alone.
// "{base}" in a reply stands for this server's base URL (download links the app opens as given).
// The SMS gateway is a "code" rule: it keeps a new six-digit code on the mobile's row and prints it
// on the console, as the phone would show it; a "require" rule answers only when another table
// holds a matching row (a sent code, a bound mobile), with "none" only when it holds none (a login taken); a list of them is checked in turn, each
// refusing with its "miss" (and "missCode", "missData": a card without a pay password).
// A "prefix" match takes the rows whose field begins the request's value (a card's bank by its first digits).
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Random;
import java.util.Locale;
import java.util.Map;
import java.util.Map.Entry;

public class Backend {
    /** The setting the app reads its base URL from (HttpQpwa, RetrofitHelp). */
    public static final String BASE_URL_PROPERTY = "afieldserviceoa.base.url";
    /** The setting ImageUpload reads its storage endpoint from. */
    public static final String OSS_ENDPOINT_PROPERTY = "afieldserviceoa.oss.endpoint";

    /** One port for the whole run: the app reads its base URL once, when its classes load. */
    private static int port;
    private static int storagePort;

    private final HttpServer server;
    private final ServerSocket storage;
    private final JsonObject tables;
    private final JsonObject opers;
    private final Map<String, byte[]> objects = new HashMap<>();
    private int nextId = 1000;
    private int minVersion;
    private Map<String, String> lastForm;
    private final Random random = new Random(2026);
    private int inFlight;
    private long lastDone;
    private boolean held;

    private Backend(JsonObject data) throws IOException {
        tables = data.getAsJsonObject("tables");
        opers = data.getAsJsonObject("opers");
        minVersion = data.get("minVersion").getAsInt();
        if (data.has("files")) {
            for (Entry<String, JsonElement> e : data.getAsJsonObject("files").entrySet()) {
                objects.put("/" + e.getKey(), e.getValue().getAsString().getBytes(StandardCharsets.UTF_8));
            }
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        port = server.getAddress().getPort();
        server.createContext("/", this::handle);
        server.start();
        // The storage SDK asks for "//" + key on an address, a target HttpServer refuses, so uploads have their own listener.
        storage = new ServerSocket(storagePort, 50, InetAddress.getByName("127.0.0.1"));
        storagePort = storage.getLocalPort();
        Thread storageThread = new Thread(this::serveStorage, "storage");
        storageThread.setDaemon(true);
        storageThread.start();
    }

    /** Starts a server seeded afresh from data.json and points the app at it. */
    public static Backend start() throws IOException {
        File file = new File("stubs/backend/data.json");
        String text = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        // "{today}" in the seed stands for the server's date (rows of the day the app asks for by default)
        text = text.replace("{today}", new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date()));
        Backend backend = new Backend(JsonParser.parseString(text).getAsJsonObject());
        System.setProperty(BASE_URL_PROPERTY, backend.baseUrl());
        System.setProperty(OSS_ENDPOINT_PROPERTY, "http://127.0.0.1:" + storagePort);
        System.setProperty("afieldserviceoa.apk.url", backend.baseUrl() + "55cd8fb202bb3902e2c7578da62c972b920222ee.apk?auth_key=YOUR_AUTH_KEY");
        return backend;
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
        try {
            storage.close();
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
        System.clearProperty(BASE_URL_PROPERTY);
        System.clearProperty(OSS_ENDPOINT_PROPERTY);
        System.clearProperty("afieldserviceoa.apk.url");
    }

    /** The stored object of an upload (path "/" + key), or null. */
    public synchronized byte[] object(String path) {
        return objects.get(path);
    }

    /** The stored rows of a table, as the app's requests left them. */
    public synchronized JsonArray table(String name) {
        if (!tables.has(name)) {
            tables.add(name, new JsonArray());
        }
        return tables.getAsJsonArray(name);
    }

    /** The lowest app "version" served; older ones are told to update (code 0). */
    public synchronized void setMinVersion(int version) {
        minVersion = version;
    }

    /** The form (query and body fields) of the last request received. */
    public synchronized Map<String, String> lastForm() {
        return lastForm;
    }

    /** True when no request is being answered and none was for the given time (the start command's walk). */
    public synchronized boolean quietFor(long millis) {
        return inFlight == 0 && System.currentTimeMillis() - lastDone >= millis;
    }

    /** While held, a request waits before it is answered (the start command lays out a screen it opens meanwhile). */
    public synchronized void hold(boolean hold) {
        held = hold;
        notifyAll();
    }

    private void handle(HttpExchange exchange) throws IOException {
        synchronized (this) {
            inFlight++;
            while (held) {
                try {
                    wait();
                } catch (InterruptedException e) {
                    throw new IOException(e);
                }
            }
        }
        try {
            serve(exchange);
        } catch (RuntimeException e) {
            e.printStackTrace();
            throw e;
        } finally {
            synchronized (this) {
                inFlight--;
                lastDone = System.currentTimeMillis();
            }
        }
    }

    /** The image storage: a PUT keeps its body under its path, a GET answers a kept object; one request a connection. */
    private void serveStorage() {
        while (!storage.isClosed()) {
            try (Socket socket = storage.accept()) {
                DataInputStream in = new DataInputStream(new BufferedInputStream(socket.getInputStream()));
                String[] request = readLine(in).split(" ");
                int length = 0;
                for (String header = readLine(in); !header.isEmpty(); header = readLine(in)) {
                    if (header.toLowerCase(Locale.US).startsWith("content-length:")) {
                        length = Integer.parseInt(header.substring(15).trim());
                    }
                }
                byte[] body = new byte[length];
                in.readFully(body);
                String path = request[1].split("\\?")[0].replaceAll("/+", "/");
                // The ETag sent is the hex of Arrays.hashCode over the request's body, so it is
                // the same kind of value for a PUT and a read; Aliyun OSS gives the MD5 of the
                // object's content as the ETag of a simple upload.
                String head = "200 OK\r\nETag: \"" + Integer.toHexString(Arrays.hashCode(body)) + "\"";
                byte[] answer = new byte[0];
                synchronized (this) {
                    // Only PUT stores; every other method, DELETE included, is answered as a read,
                    // and no header but Content-Length is looked at. Aliyun OSS removes an object
                    // on DELETE and checks the Authorization signature on requests to a private
                    // bucket.
                    if ("PUT".equals(request[0])) {
                        objects.put(path, body);
                    } else if (objects.containsKey(path)) {
                        answer = objects.get(path);
                    } else {
                        // A key that is not stored gets a 404 with an empty body here, while
                        // Aliyun OSS answers with an XML error body whose code is NoSuchKey.
                        head = "404 Not Found";
                    }
                }
                OutputStream out = socket.getOutputStream();
                out.write(("HTTP/1.1 " + head + "\r\nContent-Length: " + answer.length + "\r\nConnection: close\r\n\r\n")
                        .getBytes(StandardCharsets.US_ASCII));
                out.write(answer);
                out.flush();
            } catch (IOException e) {
                // closed by stop(), or the client went away
            }
        }
    }

    private static String readLine(DataInputStream in) throws IOException {
        StringBuilder line = new StringBuilder();
        for (int c = in.read(); c != -1 && c != '\n'; c = in.read()) {
            if (c != '\r') {
                line.append((char) c);
            }
        }
        return line.toString();
    }

    private void serve(HttpExchange exchange) throws IOException {
        byte[] stored;
        synchronized (this) {
            stored = objects.get(exchange.getRequestURI().getPath());
        }
        if (stored != null && "GET".equals(exchange.getRequestMethod())) {
            exchange.sendResponseHeaders(200, stored.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(stored);
            }
            return;
        }
        Map<String, String> form = new HashMap<>();
        parseForm(exchange.getRequestURI().getRawQuery(), form);
        parseForm(new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8), form);
        String key = form.containsKey("oper") ? form.get("oper") + "/" + form.get("type")
                : exchange.getRequestURI().getPath().substring(1);
        JsonObject reply;
        synchronized (this) {
            lastForm = form;
            reply = answer(key, form);
        }
        byte[] body = new Gson().toJson(reply).replace("{base}", baseUrl()).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private JsonObject answer(String key, Map<String, String> form) {
        JsonObject para = form.containsKey("oper") ? parseObject(form.get("para")) : new Gson().toJsonTree(form).getAsJsonObject();
        JsonObject result = new JsonObject();
        JsonObject rule = opers.has(key) ? opers.getAsJsonObject(key) : null;
        if (form.containsKey("version") && Integer.parseInt(form.get("version")) < minVersion) {
            result.addProperty("code", 0);
            result.addProperty("msg", "请更新到最新版本");
        } else if (rule == null) {
            result.addProperty("code", 404);
            result.addProperty("msg", "没有该接口 " + key);
        } else if (form.get("para") != null && form.get("para").trim().startsWith("[")) {
            // a para sent as a JSON array: the rule runs once for each object in it
            for (JsonElement each : JsonParser.parseString(form.get("para")).getAsJsonArray()) {
                run(rule, each.getAsJsonObject(), parseObject(form.get("pagination")), result);
            }
        } else {
            run(rule, para, parseObject(form.get("pagination")), result);
        }
        if (rule != null && rule.has("flat")) {
            return result;
        }
        JsonObject envelope = new JsonObject();
        envelope.add("result", result);
        envelope.addProperty("arg", form.containsKey("para") ? form.get("para") : "");
        return envelope;
    }

    private void run(JsonObject rule, JsonObject para, JsonObject page, JsonObject result) {
        if (rule.has("cases")) {
            // one rule for each value of the named request value: {"by": "status", "cases": {"I": {...}}}
            JsonElement value = para.get(rule.get("by").getAsString());
            JsonObject cases = rule.getAsJsonObject("cases");
            String key = value == null || value.isJsonNull() ? "" : value.getAsString();
            if (!cases.has(key)) {
                result.addProperty("code", 4);
                result.addProperty("msg", "无效的" + rule.get("by").getAsString());
                result.add("data", JsonNull.INSTANCE);
                return;
            }
            rule = cases.getAsJsonObject(key);
        }
        if (rule.has("now")) {
            // the server's date and time as request values: {"today": "yyyyMMdd", ...}
            for (Entry<String, JsonElement> e : rule.getAsJsonObject("now").entrySet()) {
                para.addProperty(e.getKey(), new SimpleDateFormat(e.getValue().getAsString(), Locale.US).format(new Date()));
            }
        }
        nowMillis(rule, para);
        for (JsonElement each : !rule.has("require") ? new JsonArray()
                : rule.get("require").isJsonArray() ? rule.getAsJsonArray("require") : single(rule.get("require"))) {
            JsonObject require = each.getAsJsonObject();
            boolean met = false;
            for (JsonElement row : table(require.get("table").getAsString())) {
                met |= matches(row.getAsJsonObject(), require, para);
            }
            if (met == require.has("none")) {
                result.addProperty("code", require.has("missCode") ? require.get("missCode").getAsInt() : 4);
                result.addProperty("msg", require.get("miss").getAsString());
                result.add("data", require.has("missData") ? require.get("missData") : JsonNull.INSTANCE);
                return;
            }
        }
        if (rule.has("spend") && !spend(rule.getAsJsonObject("spend"), para, result)) {
            return;
        }
        String action = rule.get("do").getAsString();
        if (rule.has("perItem") || action.equals("due")) {
            runOrders(rule, para, page, result);
            return;
        }
        decode(rule, para);
        if (action.equals("list")) {
            // on a list, "join" {"table", "match"} lends the first matching row of that table to the request first
            join(rule, para, para);
        }
        JsonArray rows = table(rule.get("table").getAsString());
        JsonArray found = new JsonArray();
        for (JsonElement row : rowsOf(rule)) {
            if (matches(row.getAsJsonObject(), rule, para)) {
                found.add(row);
            }
        }
        if (rule.has("distance")) {
            found = distances(rule.getAsJsonObject("distance"), para, found);
        }
        if (rule.has("totals")) {
            found = totals(rule.getAsJsonObject("totals"), found);
        }
        share(rule, para, found);
        JsonElement data = JsonNull.INSTANCE;
        boolean ok = true;
        switch (action) {
            case "one":
                ok = found.size() > 0;
                // "missData": what the reply carries when no row matches (e.g. {"EXIST": false})
                data = ok ? shown(found.get(0).getAsJsonObject(), rule)
                        : rule.has("missData") ? rule.get("missData") : JsonNull.INSTANCE;
                if (ok) {
                    lookup(rule, para, data.getAsJsonObject());
                }
                break;
            case "check":
                ok = found.size() > 0;
                break;
            case "list":
                JsonArray list = new JsonArray();
                int from = 0;
                int to = found.size();
                int pageNo = pageField(page, "pageno", "pageNo");
                int size = pageField(page, "pagesize", "pageSize");
                if (pageNo > 0 && size > 0) {
                    from = Math.min(to, (pageNo - 1) * size);
                    to = Math.min(to, from + size);
                    JsonObject pagination = page.deepCopy();
                    pagination.addProperty("totalcount", found.size());
                    result.add("pagination", pagination);
                }
                for (int i = from; i < to; i++) {
                    list.add(shown(found.get(i).getAsJsonObject(), rule));
                }
                data = list;
                break;
            case "save":
                JsonObject saved = found.size() > 0 && rule.has("match") ? found.get(0).getAsJsonObject() : null;
                if (saved == null) {
                    saved = new JsonObject();
                    String id = String.valueOf(nextId++);
                    for (JsonElement name : ids(rule)) {
                        saved.addProperty(name.getAsString(), id);
                    }
                    rows.add(saved);
                    once(rule, para, saved);
                }
                join(rule, para, saved);
                nestLines(rule, para, saved);
                if (rule.has("fields")) {
                    // the row's field names for the request's: {"ROW_FIELD": "paraName", ...}
                    for (Entry<String, JsonElement> e : rule.getAsJsonObject("fields").entrySet()) {
                        if (para.has(e.getValue().getAsString())) {
                            saved.add(e.getKey(), para.get(e.getValue().getAsString()));
                        }
                    }
                } else {
                    for (Entry<String, JsonElement> e : para.entrySet()) {
                        saved.add(e.getKey(), e.getValue());
                    }
                }
                if (rule.has("put")) {
                    // fixed values the saved row takes: {"SIGN_IN": "Y"}
                    for (Entry<String, JsonElement> e : rule.getAsJsonObject("put").entrySet()) {
                        saved.add(e.getKey(), e.getValue());
                    }
                }
                setAndAdd(rule, para, saved, saved);
                lookup(rule, para, saved);
                lines(rule, para, saved);
                choose(rule, para, saved);
                firstGiven(rule, para, saved);
                stock(rule, para, single(saved));
                data = shown(saved, rule);
                if (!para.has("$id")) {
                    para.add("$id", saved.get(ids(rule).get(0).getAsString()));
                }
                break;
            case "update":
                ok = found.size() > 0;
                join(rule, para, para);
                for (JsonElement row : found) {
                    setFields(row.getAsJsonObject(), rule, para);
                    scale(rule, para, row.getAsJsonObject());
                    firstGiven(rule, para, row.getAsJsonObject());
                }
                sums(rule, found);
                stock(rule, para, found);
                data = ok ? shown(found.get(0).getAsJsonObject(), rule) : JsonNull.INSTANCE;
                break;
            case "code":
                JsonObject sent = found.size() > 0 ? found.get(0).getAsJsonObject() : new JsonObject();
                if (found.size() == 0) {
                    for (Entry<String, JsonElement> e : rule.getAsJsonObject("match").entrySet()) {
                        sent.add(e.getKey(), para.get(e.getValue().getAsString()));
                    }
                    rows.add(sent);
                }
                sent.addProperty(rule.get("field").getAsString(), String.format("%06d", random.nextInt(1000000)));
                System.out.println("[backend SMS] " + sent);
                break;
            case "delete":
                ok = found.size() > 0;
                for (JsonElement row : found) {
                    rows.remove(row);
                }
                stock(rule, para, found);
                break;
            case "copy":
                // Each item of the comma list para[each] names a row of the table "from" (by its field
                // "key"); a copy of that row, with a new "id" if named and its "fields", "put" and "first" values, joins the table.
                // With "match", a row that the matching rows already hold under that key is not copied again;
                // "copyLines" {"table", "key", "id"}: the copied row's lines (rows of that table whose "key" is
                // its id) are copied too, each with a new "id", under the copy's id.
                JsonElement each = para.get(rule.get("each").getAsString());
                for (String value : each == null ? new String[0] : each.getAsString().split(",")) {
                    for (JsonElement source : table(rule.get("from").getAsString()).deepCopy()) {
                        JsonElement have = source.getAsJsonObject().get(rule.get("key").getAsString());
                        if (have != null && have.getAsString().equals(value.trim())
                                && !(rule.has("match") && held(found, rule.get("key").getAsString(), have))) {
                            JsonObject copy = source.getAsJsonObject();
                            if (rule.has("id")) {
                                copy.addProperty(rule.get("id").getAsString(), String.valueOf(nextId++));
                                copyLines(rule, have, copy.get(rule.get("id").getAsString()));
                            }
                            for (Entry<String, JsonElement> e : rule.has("fields") ? rule.getAsJsonObject("fields").entrySet()
                                    : new JsonObject().entrySet()) {
                                if (para.has(e.getValue().getAsString())) {
                                    copy.add(e.getKey(), para.get(e.getValue().getAsString()));
                                }
                            }
                            for (Entry<String, JsonElement> e : rule.has("put") ? rule.getAsJsonObject("put").entrySet()
                                    : new JsonObject().entrySet()) {
                                copy.add(e.getKey(), e.getValue());
                            }
                            setFields(copy, rule, para);
                            firstGiven(rule, para, copy);
                            rows.add(copy);
                        }
                    }
                }
                break;
            default:
                data = runMore(action, rule, para, rows, found);
                ok = action.equals("count") || action.equals("group") || found.size() > 0;
        }
        if (ok) {
            fill(rule, para, data);
        }
        if (rule.has("wrap")) {
            JsonObject wrapped = new JsonObject();
            wrapped.add(rule.get("wrap").getAsString(), data);
            besides(rule, data, wrapped);
            data = wrapped;
        }
        if (rule.has("pluck") && data.isJsonArray()) {
            JsonArray values = new JsonArray();
            for (JsonElement row : data.getAsJsonArray()) {
                values.add(row.getAsJsonObject().get(rule.get("pluck").getAsString()));
            }
            data = values;
        }
        if (rule.has("emptyMiss") && found.size() == 0) {
            ok = false;
        }
        if (ok && rule.has("then")) {
            // "then": a rule run next on the same request, when this one succeeds, for its change to the stored rows
            run(rule.getAsJsonObject("then"), para, new JsonObject(), new JsonObject());
        }
        if (rule.has("with") && data.isJsonObject()) {
            with(rule.getAsJsonObject("with"), para, data.getAsJsonObject());
        }
        if (!ok && rule.has("orElse")) {
            run(rule.getAsJsonObject("orElse"), para, page, result);
            return;
        }
        result.addProperty("code", ok ? 200 : (rule.has("missCode") ? rule.get("missCode").getAsInt() : 4));
        result.addProperty("msg", ok ? (rule.has("ok") ? rule.get("ok").getAsString() : "success") : (rule.has("miss") ? rule.get("miss").getAsString() : "无数据"));
        result.add("data", data);
    }

    // On "update": "join" {"table", "also", "match"} lends the first matching row of those tables to the
    // request (its fields that the request lacks); "fields" {"ROW_FIELD": "paraName"} sets only the
    // values the request gives; "times" / "per" {"ROW_FIELD": "paraName"} multiply / divide the
    // row's number by that value (a unit split into smaller units).
    private static void scale(JsonObject rule, JsonObject para, JsonObject row) {
        for (Entry<String, JsonElement> e : rule.has("fields") ? rule.getAsJsonObject("fields").entrySet()
                : new JsonObject().entrySet()) {
            if (para.has(e.getValue().getAsString())) {
                row.add(e.getKey(), para.get(e.getValue().getAsString()));
            }
        }
        for (String how : new String[] {"times", "per"}) {
            for (Entry<String, JsonElement> e : rule.has(how) ? rule.getAsJsonObject(how).entrySet()
                    : new JsonObject().entrySet()) {
                java.math.BigDecimal have = new java.math.BigDecimal(row.get(e.getKey()).getAsString());
                java.math.BigDecimal by = new java.math.BigDecimal(para.get(e.getValue().getAsString()).getAsString());
                have = how.equals("times") ? have.multiply(by) : have.divide(by, 6, java.math.RoundingMode.HALF_UP);
                row.addProperty(e.getKey(), have.stripTrailingZeros().toPlainString());
            }
        }
    }

    /** The rule's "set" fields: each takes the named para value, or else the given value itself. */
    private static void setFields(JsonObject row, JsonObject rule, JsonObject para) {
        if (!rule.has("set")) {
            return;
        }
        for (Entry<String, JsonElement> e : rule.getAsJsonObject("set").entrySet()) {
            JsonElement value = para.get(e.getValue().getAsString());
            put(row, e.getKey(), value == null ? e.getValue() : value);
        }
    }

    // Rule options for rows built from other rows (returns, deliveries):
    // "id" may name several fields that all get the new id; "nest" shows each row also as
    // the one item of its own list under that name; "beside" moves the named fields of the row
    // next to the "wrap" (an empty list when the row lacks one); "children"
    // {"name","table","match"} shows under that name the rows of another table whose "match"
    // fields equal the named fields of the row.
    private static JsonArray ids(JsonObject rule) {
        JsonElement id = rule.has("id") ? rule.get("id") : new com.google.gson.JsonPrimitive("id");
        if (id.isJsonArray()) {
            return id.getAsJsonArray();
        }
        JsonArray one = new JsonArray();
        one.add(id);
        return one;
    }

    private static void besides(JsonObject rule, JsonElement data, JsonObject wrapped) {
        if (!rule.has("beside")) {
            return;
        }
        for (JsonElement field : rule.getAsJsonArray("beside")) {
            String name = field.getAsString();
            JsonElement value = data.isJsonObject() ? data.getAsJsonObject().remove(name) : null;
            wrapped.add(name, value == null ? new JsonArray() : value);
        }
    }

    // "distance" (on a list): {"table", "match", "at": [latitude para, longitude para], "range", "format",
    // "none"}: each row is shown with its distance in km from the request's fix, as "format" puts it;
    // its position is LATITUDE/LONGITUDE of the first row of "table" whose "match" fields equal the
    // row's named fields, else its own. A row without one shows "none" ("" without a fix); when the
    // para "range" (metres) is given, rows farther away or without a position are left out.
    private JsonArray distances(JsonObject spec, JsonObject para, JsonArray found) {
        JsonArray near = new JsonArray();
        double[] fix = position(para, spec.getAsJsonArray("at").get(0).getAsString(), spec.getAsJsonArray("at").get(1).getAsString());
        JsonElement range = spec.has("range") ? para.get(spec.get("range").getAsString()) : null;
        for (JsonElement each : found) {
            JsonObject row = each.getAsJsonObject().deepCopy();
            double[] at = null;
            for (JsonElement other : table(spec.get("table").getAsString())) {
                if (at == null && matches(other.getAsJsonObject(), spec, row)) {
                    at = position(other.getAsJsonObject(), "LATITUDE", "LONGITUDE");
                }
            }
            at = at == null ? position(row, "LATITUDE", "LONGITUDE") : at;
            Double km = null;
            if (at != null && fix != null) {
                double h = Math.pow(Math.sin(Math.toRadians(at[0] - fix[0]) / 2), 2) + Math.cos(Math.toRadians(fix[0]))
                        * Math.cos(Math.toRadians(at[0])) * Math.pow(Math.sin(Math.toRadians(at[1] - fix[1]) / 2), 2);
                km = 2 * 6371 * Math.asin(Math.sqrt(h));
            }
            if (range != null && !range.isJsonNull() && !range.getAsString().isEmpty()
                    && (km == null || km * 1000 > range.getAsDouble())) {
                continue;
            }
            row.addProperty("DISTANCE", km != null ? String.format(Locale.US, spec.get("format").getAsString(), km)
                    : at == null ? spec.get("none").getAsString() : "");
            near.add(row);
        }
        return near;
    }

    /** The two named fields as a position, or null when either is absent or empty. */
    private static double[] position(JsonObject row, String latitude, String longitude) {
        JsonElement lat = row.get(latitude);
        JsonElement lon = row.get(longitude);
        if (lat == null || lon == null || lat.isJsonNull() || lon.isJsonNull()
                || lat.getAsString().isEmpty() || lon.getAsString().isEmpty()) {
            return null;
        }
        return new double[] {lat.getAsDouble(), lon.getAsDouble()};
    }

    /** A paging field as the app names it (lower or camel case), or 0. */
    private static int pageField(JsonObject page, String name, String camelName) {
        JsonElement value = page.has(name) ? page.get(name) : page.get(camelName);
        return value == null || value.isJsonNull() ? 0 : value.getAsInt();
    }

    /**
     * A row matches when each of the rule's "match" fields equals the named para value, or one of
     * its comma-separated parts or list items (the app sends lists of bill numbers so), each of its "where" fields
     * equals the given value, each of its "above" fields is a number greater than the named para
     * value, and each of its "like" fields ("A|B": any of them) holds the named para value (a search
     * word; an empty or absent one matches).
     */
    private static boolean matches(JsonObject row, JsonObject rule, JsonObject para) {
        if (rule.has("above")) {
            for (Entry<String, JsonElement> e : rule.getAsJsonObject("above").entrySet()) {
                JsonElement than = para.get(e.getValue().getAsString());
                JsonElement have = row.get(e.getKey());
                if (than == null || have == null || have.getAsDouble() <= than.getAsDouble()) {
                    return false;
                }
            }
        }
        if (!matchesMore(row, rule, para)) {
            return false;
        }
        for (Entry<String, JsonElement> e : rule.has("match") ? rule.getAsJsonObject("match").entrySet()
                : new JsonObject().entrySet()) {
            JsonElement want = para.get(e.getValue().getAsString());
            JsonElement have = row.get(e.getKey());
            if (want == null || want.isJsonNull() || have == null || have.isJsonNull()
                    || !(have.getAsString().equals(text(want))
                    || Arrays.asList(text(want).split(",")).contains(have.getAsString()))) {
                return false;
            }
        }
        // "like" fields ("A|B": any of them) hold the named para value; an empty or absent one matches all.
        if (rule.has("like")) {
            for (Entry<String, JsonElement> e : rule.getAsJsonObject("like").entrySet()) {
                JsonElement want = para.get(e.getValue().getAsString());
                boolean found = want == null || want.isJsonNull() || want.getAsString().isEmpty();
                for (String field : e.getKey().split("\\|")) {
                    JsonElement have = row.get(field);
                    found = found || have != null && have.getAsString().contains(want.getAsString());
                }
                if (!found) {
                    return false;
                }
            }
        }
        return true;
    }

    /** A request value as text; a JSON list of values as their comma list. */
    private static String text(JsonElement value) {
        if (!value.isJsonArray()) {
            return value.getAsString();
        }
        java.util.List<String> values = new java.util.ArrayList<>();
        for (JsonElement each : value.getAsJsonArray()) {
            values.add(each.getAsString());
        }
        return String.join(",", values);
    }

    /** Sets a field of the row; "a.b" names field b of the row's object a. */
    private static void put(JsonObject row, String field, JsonElement value) {
        int dot = field.indexOf('.');
        if (dot > 0 && row.get(field.substring(0, dot)) instanceof JsonObject) {
            put(row.getAsJsonObject(field.substring(0, dot)), field.substring(dot + 1), value);
        } else {
            row.add(field, value);
        }
    }

    /** The row as the app sees it: the rule's "hide" fields are left out. */
    private JsonObject shown(JsonObject row, JsonObject rule) {
        JsonObject copy = row.deepCopy();
        if (rule.has("hide")) {
            for (JsonElement field : rule.getAsJsonArray("hide")) {
                copy.remove(field.getAsString());
            }
        }
        if (rule.has("alias")) {
            for (Entry<String, JsonElement> e : rule.getAsJsonObject("alias").entrySet()) {
                if (row.has(e.getValue().getAsString())) {
                    copy.add(e.getKey(), row.get(e.getValue().getAsString()));
                }
            }
        }
        if (rule.has("children")) {
            JsonObject children = rule.getAsJsonObject("children");
            JsonArray list = new JsonArray();
            for (JsonElement child : table(children.get("table").getAsString())) {
                if (matches(child.getAsJsonObject(), children, row)) {
                    list.add(child.deepCopy());
                }
            }
            copy.add(children.get("name").getAsString(), list);
        }
        lend(rule, row, copy);
        for (Entry<String, JsonElement> e : rule.has("total") ? rule.getAsJsonObject("total").entrySet()
                : new JsonObject().entrySet()) {
            java.math.BigDecimal sum = java.math.BigDecimal.ZERO;
            for (JsonElement other : rowsOf(e.getValue().getAsJsonObject())) {
                if (matches(other.getAsJsonObject(), e.getValue().getAsJsonObject(), row)) {
                    sum = sum.add(number(other.getAsJsonObject(), e.getValue().getAsJsonObject().get("field").getAsString()));
                }
            }
            copy.addProperty(e.getKey(), sum);
        }
        if (rule.has("nest")) {
            JsonArray one = new JsonArray();
            one.add(copy.deepCopy());
            copy.add(rule.get("nest").getAsString(), one);
        }
        return copy;
    }

    // Rule kinds and options of the mall, its cart and its orders:
    // "base64": [para fields] decoded before use; "where": {field: value} fixed matches;
    // "matchGiven": {field: para} the row's field is one of the para's comma-separated values (a
    // field holding a list matches when one of its values does), only when the para value is given
    // and holds no "givenAll" value (one that means every row: a type "ALL");
    // "alias": {name: field} extra names of a shown row's fields;
    // on "save": "join": {"table", "match": {field: para}} copies that table's row in first,
    // "set": {field: para or value, "$id" the new id (after a "save", its row's id for its "then" rules)}, "add": {field: para} adds numbers;
    // "with": {name: {"table", "match", "one"}} adds other tables' rows to the reply object;
    // "emptyMiss": no matching row is answered as a miss (code 4); "pluck": field, a list of
    // that field's values instead of the rows; "like": {field: para} the field holds the para's
    // text (a search word; an empty or absent one matches).
    // "count": the number of matching rows. "group": the rows grouped by "groupBy", each group
    // {headAs: the "head" fields, itemsAs: [{itemAs: row}]}, the row's "lift" fields set next
    // to it (without "headAs" the head fields stand in the group itself, without "itemAs" each
    // item is the row). "gather": a new row in "into"
    // holding the matching rows under "as" (taken out of their table). "spread": the items
    // of each matching row's "field" (none without it) copied as new rows into "to", with "set" (and a new "id" if named)
    // and then its "total" fields (a finished pick's orders with what was picked of them);
    // "onto" {"match", "set", "add"}: an item that a row of "to" matches (the item as the para) goes onto that row instead.
    private JsonElement runMore(String action, JsonObject rule, JsonObject para, JsonArray rows, JsonArray found) {
        switch (action) {
            case "count":
                return new com.google.gson.JsonPrimitive(found.size());
            case "group":
                JsonArray groups = new JsonArray();
                Map<String, JsonArray> byKey = new java.util.LinkedHashMap<>();
                for (JsonElement row : found) {
                    JsonObject r = row.getAsJsonObject();
                    String key = String.valueOf(r.get(rule.get("groupBy").getAsString()));
                    if (!byKey.containsKey(key)) {
                        JsonObject head = new JsonObject();
                        for (JsonElement f : rule.getAsJsonArray("head")) {
                            head.add(f.getAsString(), r.get(f.getAsString()));
                        }
                        JsonObject group = rule.has("headAs") ? new JsonObject() : head;
                        if (rule.has("headAs")) {
                            group.add(rule.get("headAs").getAsString(), head);
                        }
                        group.add(rule.get("itemsAs").getAsString(), new JsonArray());
                        groups.add(group);
                        byKey.put(key, group.getAsJsonArray(rule.get("itemsAs").getAsString()));
                    }
                    JsonObject item = new JsonObject();
                    JsonObject line = shown(r, rule);
                    for (JsonElement f : rule.has("lift") ? rule.getAsJsonArray("lift") : new JsonArray()) {
                        if (line.has(f.getAsString())) {
                            item.add(f.getAsString(), line.remove(f.getAsString()));
                        }
                    }
                    if (rule.has("itemAs")) {
                        item.add(rule.get("itemAs").getAsString(), line);
                    }
                    byKey.get(key).add(rule.has("itemAs") ? item : line);
                }
                return groups;
            case "gather":
                if (found.size() == 0) {
                    return JsonNull.INSTANCE;
                }
                JsonObject made = new JsonObject();
                String id = String.valueOf(nextId++);
                made.addProperty(rule.has("id") ? rule.get("id").getAsString() : "id", id);
                join(rule, para, made);
                for (Entry<String, JsonElement> e : para.entrySet()) {
                    made.add(e.getKey(), e.getValue());
                }
                para.addProperty("$id", id);
                setAndAdd(rule, para, made, made);
                JsonArray lines = new JsonArray();
                for (JsonElement row : found) {
                    lines.add(shown(row.getAsJsonObject(), rule));
                    rows.remove(row);
                }
                made.add(rule.get("as").getAsString(), lines);
                along(rule, found, made);
                table(rule.get("into").getAsString()).add(made);
                return made.deepCopy();
            case "spread":
                JsonArray to = table(rule.get("to").getAsString());
                for (JsonElement row : found) {
                    JsonElement items = row.getAsJsonObject().get(rule.get("field").getAsString());
                    for (JsonElement item : items == null ? new JsonArray() : items.getAsJsonArray()) {
                        JsonObject copy = item.getAsJsonObject().deepCopy();
                        if (rule.has("id")) {
                            copy.addProperty(rule.get("id").getAsString(), String.valueOf(nextId++));
                        }
                        setAndAdd(rule, para, copy, copy);
                        JsonObject onto = null;
                        for (JsonElement have : rule.has("onto") ? to : new JsonArray()) {
                            onto = onto == null && matches(have.getAsJsonObject(), rule.getAsJsonObject("onto"), copy) ? have.getAsJsonObject() : onto;
                        }
                        if (onto == null) {
                            to.add(shown(copy, rule));
                        } else {
                            setAndAdd(rule.getAsJsonObject("onto"), copy, onto, onto);
                        }
                    }
                }
                return JsonNull.INSTANCE;
            case "tally":
                return tally(rule.getAsJsonObject("tally"), found);
            default:
                throw new IllegalArgumentException(action);
        }
    }

    // Rule options of the mall's cart gifts and orders:
    // "nowMillis": [para names] the server's time in milliseconds as those request values (an order's time);
    // on "save", "choose" {"from", "list", "key": [item field, chosen field], "count": [item field, chosen field],
    // "as"}: the para value "from" is the JSON text of the chosen items; each item of the row's "list" (copied in
    // by "join") takes its chosen count (0 when not chosen), and "as" lists the items chosen;
    // "lend" {"name", "table", "match", "field"}: the shown row's "name" ("a.b": field b of its object a) takes
    // the "field" of the first row of that table whose "match" fields equal the named fields of the row;
    // "fill" {"name", "table", "match", "given", "field", "else"}: each answered row's "name" ("a.b": field b of
    // each item of its list a) takes the "field" of the first row of that table whose "match" fields equal the
    // named fields of the row (or item) and whose "given" fields equal the named request values, else "else"
    // (what the shop has of a good in its cart, what was picked of an order's good);
    // on "gather", "along" {"as", "table", "match", "list", "fields", "put"}: the "list" items of the rows of
    // that table whose "match" fields equal the named fields of a gathered row go with the made row as its "as"
    // list, each with its "fields" {FIELD: item field} and the "put" values; those rows leave their table
    // (the gifts chosen for the ordered cart lines).
    // "total" {FIELD: {"table", "also", "match", "field"}}: the shown row's FIELD is the sum of "field" over
    // the rows of that table whose "match" fields equal the named fields of the row (an order's amount, its count).
    private static void nowMillis(JsonObject rule, JsonObject para) {
        for (JsonElement f : rule.has("nowMillis") ? rule.getAsJsonArray("nowMillis") : new JsonArray()) {
            para.addProperty(f.getAsString(), String.valueOf(System.currentTimeMillis()));
        }
    }

    private static void choose(JsonObject rule, JsonObject para, JsonObject row) {
        JsonObject spec = rule.getAsJsonObject("choose");
        if (spec == null || !row.has(spec.get("list").getAsString())) {
            return;
        }
        String key = spec.getAsJsonArray("key").get(0).getAsString();
        String count = spec.getAsJsonArray("count").get(0).getAsString();
        JsonElement from = para.get(spec.get("from").getAsString());
        JsonArray picked = from == null ? new JsonArray() : JsonParser.parseString(from.getAsString()).getAsJsonArray();
        JsonArray list = row.getAsJsonArray(spec.get("list").getAsString()).deepCopy();
        JsonArray chosen = new JsonArray();
        for (JsonElement item : list) {
            JsonObject it = item.getAsJsonObject();
            it.addProperty(count, 0);
            for (JsonElement pick : picked) {
                JsonObject p = pick.getAsJsonObject();
                if (p.get(spec.getAsJsonArray("key").get(1).getAsString()).getAsString().equals(it.get(key).getAsString())) {
                    it.addProperty(count, p.get(spec.getAsJsonArray("count").get(1).getAsString()).getAsInt());
                }
            }
            if (it.get(count).getAsInt() > 0) {
                chosen.add(it);
            }
        }
        row.add(spec.get("list").getAsString(), list);
        row.add(spec.get("as").getAsString(), chosen);
    }

    private void fill(JsonObject rule, JsonObject para, JsonElement data) {
        JsonObject spec = rule.getAsJsonObject("fill");
        if (spec == null) {
            return;
        }
        String[] name = spec.get("name").getAsString().split("\\.");
        JsonObject keys = new JsonObject();
        for (String how : new String[] {"match", "given"}) {
            for (Entry<String, JsonElement> e : spec.has(how) ? spec.getAsJsonObject(how).entrySet() : new JsonObject().entrySet()) {
                keys.addProperty(e.getKey(), e.getKey());
            }
        }
        JsonObject byKeys = new JsonObject();
        byKeys.add("match", keys);
        for (JsonElement row : data.isJsonArray() ? data.getAsJsonArray() : single(data)) {
            JsonElement items = name.length > 1 && row.isJsonObject() ? row.getAsJsonObject().get(name[0]) : single(row);
            for (JsonElement item : items != null && items.isJsonArray() ? items.getAsJsonArray() : new JsonArray()) {
                if (!item.isJsonObject()) {
                    continue;
                }
                JsonObject want = new JsonObject();
                for (Entry<String, JsonElement> e : spec.getAsJsonObject("match").entrySet()) {
                    want.add(e.getKey(), item.getAsJsonObject().get(e.getValue().getAsString()));
                }
                for (Entry<String, JsonElement> e : spec.has("given") ? spec.getAsJsonObject("given").entrySet() : new JsonObject().entrySet()) {
                    want.add(e.getKey(), para.get(e.getValue().getAsString()));
                }
                JsonElement value = spec.get("else");
                for (JsonElement other : table(spec.get("table").getAsString())) {
                    if (matches(other.getAsJsonObject(), byKeys, want)) {
                        value = other.getAsJsonObject().get(spec.get("field").getAsString());
                        break;
                    }
                }
                item.getAsJsonObject().add(name[name.length - 1], value == null ? JsonNull.INSTANCE : value.deepCopy());
            }
        }
    }

    private void along(JsonObject rule, JsonArray found, JsonObject made) {
        JsonObject spec = rule.getAsJsonObject("along");
        if (spec == null) {
            return;
        }
        JsonArray from = table(spec.get("table").getAsString());
        JsonArray taken = new JsonArray();
        JsonArray items = new JsonArray();
        for (JsonElement other : from) {
            for (JsonElement row : found) {
                if (!taken.contains(other) && matches(other.getAsJsonObject(), spec, row.getAsJsonObject())) {
                    taken.add(other);
                    for (JsonElement item : other.getAsJsonObject().getAsJsonArray(spec.get("list").getAsString())) {
                        JsonObject line = new JsonObject();
                        for (Entry<String, JsonElement> e : spec.getAsJsonObject("fields").entrySet()) {
                            line.add(e.getKey(), item.getAsJsonObject().get(e.getValue().getAsString()));
                        }
                        for (Entry<String, JsonElement> e : spec.getAsJsonObject("put").entrySet()) {
                            line.add(e.getKey(), e.getValue().deepCopy());
                        }
                        items.add(line);
                    }
                }
            }
        }
        for (JsonElement other : taken) {
            from.remove(other);
        }
        made.add(spec.get("as").getAsString(), items);
    }

    private void lend(JsonObject rule, JsonObject row, JsonObject copy) {
        JsonObject lend = rule.getAsJsonObject("lend");
        for (JsonElement other : lend == null ? new JsonArray() : table(lend.get("table").getAsString())) {
            JsonElement value = other.getAsJsonObject().get(lend.get("field").getAsString());
            if (value != null && matches(other.getAsJsonObject(), lend, row)) {
                put(copy, lend.get("name").getAsString(), value.deepCopy());
                return;
            }
        }
    }

    /** One of the rows holds the value under the field. */
    private static boolean held(JsonArray rows, String field, JsonElement value) {
        for (JsonElement row : rows) {
            if (value.equals(row.getAsJsonObject().get(field))) {
                return true;
            }
        }
        return false;
    }

    private void copyLines(JsonObject rule, JsonElement from, JsonElement to) {
        JsonObject spec = rule.getAsJsonObject("copyLines");
        if (spec == null) {
            return;
        }
        JsonArray rows = table(spec.get("table").getAsString());
        for (JsonElement line : rows.deepCopy()) {
            if (from.equals(line.getAsJsonObject().get(spec.get("key").getAsString()))) {
                line.getAsJsonObject().add(spec.get("key").getAsString(), to);
                line.getAsJsonObject().addProperty(spec.get("id").getAsString(), String.valueOf(nextId++));
                rows.add(line);
            }
        }
    }

    // "stock" {"lines", "qty", "sign", "user", "into", "view", "log", "kind"} (a truck's stock): each
    // line of each row that the rule saved, changed or deleted (the row's list "lines", or with "lines"
    // {"table", "match"} the rows of that table whose "match" fields equal the named fields of the row, or else
    // the row itself) moves the first of its "qty" fields, times "sign", on the truck of the user named by the
    // para "user": STK_QTY of the user's row of "into" with the line's STK_C, STOCK of the user's rows of "view"
    // with it as BASE_STK_C and STK_QTY of their MODLE_LIST entry of it; each move is a row of "log" under the
    // row's MAS_NO with SOURCE_CODE "kind" and QTY the quantity.
    private void stock(JsonObject rule, JsonObject para, JsonArray rows) {
        JsonObject spec = rule.getAsJsonObject("stock");
        JsonElement user = spec == null ? null : para.get(spec.get("user").getAsString());
        if (user == null) {
            return;
        }
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US).format(new Date());
        for (JsonElement each : rows) {
            JsonObject row = each.getAsJsonObject();
            JsonElement named = spec.get("lines");
            JsonArray lines = new JsonArray();
            if (named == null) {
                lines.add(row);
            } else if (named.isJsonObject()) {
                for (JsonElement line : table(named.getAsJsonObject().get("table").getAsString())) {
                    if (matches(line.getAsJsonObject(), named.getAsJsonObject(), row)) {
                        lines.add(line);
                    }
                }
            } else if (row.get(named.getAsString()) instanceof JsonArray) {
                lines = row.getAsJsonArray(named.getAsString());
            }
            for (JsonElement item : lines) {
                JsonObject line = item.getAsJsonObject();
                JsonElement code = line.get("STK_C");
                java.math.BigDecimal qty = null;
                for (JsonElement field : spec.getAsJsonArray("qty")) {
                    if (qty == null && number(line, field.getAsString()).signum() != 0) {
                        qty = number(line, field.getAsString());
                    }
                }
                if (code == null || qty == null) {
                    continue;
                }
                java.math.BigDecimal move = qty.multiply(spec.get("sign").getAsBigDecimal());
                for (JsonElement have : table(spec.get("into").getAsString())) {
                    if (user.equals(have.getAsJsonObject().get("username")) && code.equals(have.getAsJsonObject().get("STK_C"))) {
                        addTo(have.getAsJsonObject(), "STK_QTY", move);
                    }
                }
                for (JsonElement have : table(spec.get("view").getAsString())) {
                    JsonObject goods = have.getAsJsonObject();
                    if (user.equals(goods.get("username")) && code.equals(goods.get("BASE_STK_C"))) {
                        addTo(goods, "STOCK", move);
                    }
                    for (JsonElement unit : user.equals(goods.get("username")) ? goods.getAsJsonArray("MODLE_LIST") : new JsonArray()) {
                        if (code.equals(unit.getAsJsonObject().get("STK_C"))) {
                            addTo(unit.getAsJsonObject(), "STK_QTY", move);
                        }
                    }
                }
                JsonObject io = new JsonObject();
                io.add("username", user);
                io.add("STK_C", code);
                io.add("MAS_NO", row.get("MAS_NO"));
                io.addProperty("CREATE_DATE", time);
                io.addProperty("QTY", qty.stripTrailingZeros().toPlainString());
                io.addProperty("SOURCE_CODE", spec.get("kind").getAsString());
                table(spec.get("log").getAsString()).add(io);
            }
        }
    }

    /** Adds to the row's number field, kept as text where it was text. */
    private static void addTo(JsonObject row, String field, java.math.BigDecimal more) {
        String sum = number(row, field).add(more).stripTrailingZeros().toPlainString();
        if (row.get(field) != null && row.get(field).isJsonPrimitive() && row.getAsJsonPrimitive(field).isString()) {
            row.addProperty(field, sum);
        } else {
            row.addProperty(field, new java.math.BigDecimal(sum));
        }
    }

    // Rule kinds and options of deliveries, car sales and their payments:
    // "tally" {"per", "count", "sum", "total", "paid", "paidAs", "unpaidAs", "skip"}: one row for
    // each value of the matching rows' "per" field (a day, newest first) with the number of rows as
    // "count" and their "sum" field added up as "total", as "paidAs" for rows whose "paid" field
    // is Y and as "unpaidAs" for the others; rows holding a "skip" value (cancelled) are left out.
    // "totals" (on a list) {"table", "match", "where", "sum", "as", "count", "negate"}: each row is shown
    // with the number ("count") of that table's rows whose "match" fields equal its named fields and
    // their "sum" field added up ("as"; rows holding a "negate" value count negative: returns); rows
    // with none are left out (a shop with no open delivery orders, a pick bill with no goods).
    private JsonArray totals(JsonObject spec, JsonArray found) {
        JsonArray kept = new JsonArray();
        for (JsonElement each : found) {
            JsonObject row = each.getAsJsonObject().deepCopy();
            int count = 0;
            java.math.BigDecimal sum = java.math.BigDecimal.ZERO;
            for (JsonElement other : table(spec.get("table").getAsString())) {
                JsonObject o = other.getAsJsonObject();
                if (matches(o, spec, row)) {
                    java.math.BigDecimal value = number(o, spec.get("sum").getAsString());
                    sum = sum.add(holdsAny(o, spec.getAsJsonObject("negate")) ? value.negate() : value);
                    count++;
                }
            }
            if (count > 0) {
                row.addProperty(spec.get("count").getAsString(), String.valueOf(count));
                row.addProperty(spec.get("as").getAsString(), sum.stripTrailingZeros().toPlainString());
                kept.add(row);
            }
        }
        return kept;
    }

    // "share" {FIELD: [para, CAP_FIELD]}: the para's number, when given, is shared out over the matching rows in
    // turn, each keeping in FIELD up to its CAP_FIELD (a picked count over the orders of a good, in order).
    private static void share(JsonObject rule, JsonObject para, JsonArray found) {
        for (Entry<String, JsonElement> e : rule.has("share") ? rule.getAsJsonObject("share").entrySet() : new JsonObject().entrySet()) {
            JsonElement given = para.get(e.getValue().getAsJsonArray().get(0).getAsString());
            java.math.BigDecimal left = given == null || given.isJsonNull() ? null : new java.math.BigDecimal(given.getAsString());
            for (JsonElement row : left == null ? new JsonArray() : found) {
                java.math.BigDecimal take = left.min(number(row.getAsJsonObject(), e.getValue().getAsJsonArray().get(1).getAsString()));
                row.getAsJsonObject().addProperty(e.getKey(), take.stripTrailingZeros().toPlainString());
                left = left.subtract(take);
            }
        }
    }

    /** The row holds one of the values {FIELD: value} (none given: false). */
    private static boolean holdsAny(JsonObject row, JsonObject values) {
        for (Entry<String, JsonElement> e : values == null ? new JsonObject().entrySet() : values.entrySet()) {
            if (row.has(e.getKey()) && row.get(e.getKey()).getAsString().equals(e.getValue().getAsString())) {
                return true;
            }
        }
        return false;
    }

    private static JsonArray tally(JsonObject spec, JsonArray found) {
        Map<String, JsonObject> days = new java.util.TreeMap<>(java.util.Collections.reverseOrder());
        for (JsonElement row : found) {
            JsonObject r = row.getAsJsonObject();
            JsonElement day = r.get(spec.get("per").getAsString());
            if (day == null || holdsAny(r, spec.getAsJsonObject("skip"))) {
                continue;
            }
            JsonObject sums = days.computeIfAbsent(day.getAsString(), d -> new JsonObject());
            sums.addProperty(spec.get("per").getAsString(), day.getAsString());
            JsonElement amount = r.get(spec.get("sum").getAsString());
            java.math.BigDecimal value = new java.math.BigDecimal(amount == null ? "0" : amount.getAsString());
            JsonElement paid = r.get(spec.get("paid").getAsString());
            String how = paid != null && "Y".equals(paid.getAsString()) ? "paidAs" : "unpaidAs";
            for (String field : new String[] {"count", "total", "paidAs", "unpaidAs"}) {
                String name = spec.get(field).getAsString();
                java.math.BigDecimal have = sums.has(name) ? sums.get(name).getAsBigDecimal() : java.math.BigDecimal.ZERO;
                java.math.BigDecimal more = field.equals("count") ? java.math.BigDecimal.ONE
                        : field.equals("total") || field.equals(how) ? value : java.math.BigDecimal.ZERO;
                sums.addProperty(name, have.add(more));
            }
        }
        JsonArray list = new JsonArray();
        for (JsonObject day : days.values()) {
            list.add(day);
        }
        return list;
    }

    // "perItem": the named request value is a JSON list (as text); the rule runs once for each of
    // its items, with the item's fields added to the request (a batch of orders confirmed at once).
    // "due" (the balance and coupons of orders): the orders named by the "match" value (a comma
    // list) are looked up in the "of" tables; each one asks the request's "given" list value at its
    // place, or else its first "amount" field; orders holding a "skip" value {FIELD: value} are left
    // out (ones the head office collects). A total of no more than 0 (return orders) is answered
    // with code "backCode" and the message "back"; an order not found with "miss". The shop's row of
    // "purse" {"table", "match"} gives its "balance" and "bundingMobile", its rows of "coupons"
    // {"table", "match"} ({cpId, cpValue, vendorName}) go to the orders of their vendor (VENDOR_NAME)
    // while they fit in the order's amount. Coupons are taken off the total first, then the balance;
    // "amountCn" is what is left to pay.
    private void runOrders(JsonObject rule, JsonObject para, JsonObject page, JsonObject result) {
        if (rule.has("perItem")) {
            JsonObject once = rule.deepCopy();
            once.remove("perItem");
            JsonElement items = para.get(rule.get("perItem").getAsString());
            for (JsonElement item : items == null ? new JsonArray() : JsonParser.parseString(items.getAsString()).getAsJsonArray()) {
                JsonObject each = para.deepCopy();
                for (Entry<String, JsonElement> e : item.getAsJsonObject().entrySet()) {
                    each.add(e.getKey(), e.getValue());
                }
                run(once, each, page, result);
            }
            return;
        }
        JsonElement named = para.get(rule.getAsJsonObject("match").get("PK_NO").getAsString());
        String[] pks = named == null || named.isJsonNull() ? new String[0] : named.getAsString().split(",");
        JsonElement given = para.get(rule.get("given").getAsString());
        String[] amounts = given == null || given.isJsonNull() ? new String[0] : given.getAsString().split(",");
        java.math.BigDecimal total = java.math.BigDecimal.ZERO;
        java.math.BigDecimal coupons = java.math.BigDecimal.ZERO;
        JsonArray orderCpList = new JsonArray();
        JsonArray shopCoupons = new JsonArray();
        for (JsonElement row : table(rule.getAsJsonObject("coupons").get("table").getAsString())) {
            if (matches(row.getAsJsonObject(), rule.getAsJsonObject("coupons"), para)) {
                shopCoupons.add(row.deepCopy());
            }
        }
        for (int i = 0; i < pks.length; i++) {
            JsonObject order = null;
            for (JsonElement of : rule.getAsJsonArray("of")) {
                for (JsonElement row : table(of.getAsString())) {
                    JsonElement pk = row.getAsJsonObject().get("PK_NO");
                    if (order == null && pk != null && pk.getAsString().equals(pks[i].trim())) {
                        order = row.getAsJsonObject();
                    }
                }
            }
            String amount = i < amounts.length && !amounts[i].trim().isEmpty() ? amounts[i].trim() : null;
            for (JsonElement field : rule.getAsJsonArray("amount")) {
                if (amount == null && order != null && order.has(field.getAsString())) {
                    amount = order.get(field.getAsString()).getAsString();
                }
            }
            if (order == null || amount == null) {
                result.addProperty("code", 4);
                result.addProperty("msg", rule.get("miss").getAsString());
                result.add("data", JsonNull.INSTANCE);
                return;
            }
            if (holdsAny(order, rule.getAsJsonObject("skip"))) {
                continue;
            }
            java.math.BigDecimal due = new java.math.BigDecimal(amount);
            total = total.add(due);
            JsonObject cps = new JsonObject();
            cps.add("orderMasNo", order.get("MAS_NO"));
            cps.addProperty("pkNo", pks[i].trim());
            cps.addProperty("orderAmount", due);
            JsonArray cpList = new JsonArray();
            for (JsonElement cp : shopCoupons.deepCopy()) {
                java.math.BigDecimal value = cp.getAsJsonObject().get("cpValue").getAsBigDecimal();
                if (String.valueOf(cp.getAsJsonObject().get("vendorName")).equals(String.valueOf(order.get("VENDOR_NAME")))
                        && value.compareTo(due) <= 0) {
                    due = due.subtract(value);
                    coupons = coupons.add(value);
                    cpList.add(cp);
                    shopCoupons.remove(cp);
                }
            }
            cps.add("cpList", cpList);
            orderCpList.add(cps);
        }
        if (total.signum() <= 0) {
            result.addProperty("code", rule.get("backCode").getAsInt());
            result.addProperty("msg", rule.get("back").getAsString());
            result.add("data", JsonNull.INSTANCE);
            return;
        }
        JsonObject data = new JsonObject();
        java.math.BigDecimal balance = java.math.BigDecimal.ZERO;
        for (JsonElement row : table(rule.getAsJsonObject("purse").get("table").getAsString())) {
            if (matches(row.getAsJsonObject(), rule.getAsJsonObject("purse"), para)) {
                balance = row.getAsJsonObject().get("balance").getAsBigDecimal().min(total.subtract(coupons));
                data.add("bundingMobile", row.getAsJsonObject().get("bundingMobile"));
            }
        }
        data.add("orderCpList", orderCpList);
        data.addProperty("totalCpValue", coupons);
        data.addProperty("balanceAmount", balance);
        data.addProperty("amountCn", total.subtract(coupons).subtract(balance));
        result.addProperty("code", 200);
        result.addProperty("msg", "success");
        result.add("data", data);
    }

    // On "save": "nestLines" {"from", "as", "fields", "table", "list", "key", "take"}: the request's
    // "from" value, a JSON list (as text), becomes the row's "as" list of lines, each with the
    // "fields" {LINE_FIELD: item field} of its item and the "take" fields of the entry of "list" in
    // a row of "table" whose "key" field equals the line's (its unit, spec, barcode);
    // "first" {FIELD: [names]} (also on "update"): the field takes the first of the named request values
    // given, or of the row's own fields (the amount after a discount when there is one; a refunded amount).
    private void nestLines(JsonObject rule, JsonObject para, JsonObject saved) {
        if (!rule.has("nestLines")) {
            return;
        }
        JsonObject spec = rule.getAsJsonObject("nestLines");
        JsonElement from = para.get(spec.get("from").getAsString());
        JsonArray lines = new JsonArray();
        for (JsonElement item : from == null || from.getAsString().isEmpty() ? new JsonArray()
                : JsonParser.parseString(from.getAsString()).getAsJsonArray()) {
            JsonObject line = new JsonObject();
            for (Entry<String, JsonElement> e : spec.getAsJsonObject("fields").entrySet()) {
                line.add(e.getKey(), item.getAsJsonObject().get(e.getValue().getAsString()));
            }
            String key = spec.get("key").getAsString();
            for (JsonElement row : table(spec.get("table").getAsString())) {
                for (JsonElement entry : row.getAsJsonObject().getAsJsonArray(spec.get("list").getAsString())) {
                    if (String.valueOf(entry.getAsJsonObject().get(key)).equals(String.valueOf(line.get(key)))) {
                        for (JsonElement take : spec.getAsJsonArray("take")) {
                            line.add(take.getAsString(), entry.getAsJsonObject().get(take.getAsString()));
                        }
                    }
                }
            }
            lines.add(line);
        }
        saved.add(spec.get("as").getAsString(), lines);
    }

    private static void firstGiven(JsonObject rule, JsonObject para, JsonObject saved) {
        for (Entry<String, JsonElement> e : rule.has("first") ? rule.getAsJsonObject("first").entrySet()
                : new JsonObject().entrySet()) {
            for (JsonElement name : e.getValue().getAsJsonArray()) {
                JsonElement value = para.has(name.getAsString()) ? para.get(name.getAsString()) : saved.get(name.getAsString());
                if (value != null && !value.isJsonNull()) {
                    saved.add(e.getKey(), value);
                    break;
                }
            }
        }
    }

    // On "update": "sums" {"table", "key", "fields"}: each changed delivery line's DIFF_AMOUNT is
    // what it was ordered for (UOM_QTY and DETACH_QTY of MODEL_NUM at NET_PRICE) less what is
    // received (QTY1 and LC_RATE of MODEL_NUM, less the deduction DIFF_MISC_AMT); its order (the
    // row of "table" whose PK_NO is the line's "key") takes the sum received over its lines in each
    // of "fields" (S_AMOUNT, the amount still to collect), and each field of "diff" {FIELD: AMOUNT_FIELD}
    // that amount of the order less that sum (its difference, DIFF_MISC_AMT).
    private void sums(JsonObject rule, JsonArray found) {
        if (!rule.has("sums")) {
            return;
        }
        JsonObject spec = rule.getAsJsonObject("sums");
        String key = spec.get("key").getAsString();
        for (JsonElement changed : found) {
            JsonObject line = changed.getAsJsonObject();
            line.addProperty("DIFF_AMOUNT", money(line, "UOM_QTY", "DETACH_QTY").subtract(received(line)).toPlainString());
            for (JsonElement order : table(spec.get("table").getAsString())) {
                if (String.valueOf(order.getAsJsonObject().get("PK_NO")).equals(String.valueOf(line.get(key)))) {
                    java.math.BigDecimal sum = java.math.BigDecimal.ZERO;
                    for (JsonElement each : table(rule.get("table").getAsString())) {
                        if (String.valueOf(each.getAsJsonObject().get(key)).equals(String.valueOf(line.get(key)))) {
                            sum = sum.add(received(each.getAsJsonObject()));
                        }
                    }
                    for (JsonElement field : spec.getAsJsonArray("fields")) {
                        order.getAsJsonObject().addProperty(field.getAsString(), sum.toPlainString());
                    }
                    for (Entry<String, JsonElement> e : spec.has("diff") ? spec.getAsJsonObject("diff").entrySet() : new JsonObject().entrySet()) {
                        order.getAsJsonObject().addProperty(e.getKey(), number(order.getAsJsonObject(), e.getValue().getAsString()).subtract(sum).toPlainString());
                    }
                }
            }
        }
    }

    private static java.math.BigDecimal received(JsonObject line) {
        return money(line, "QTY1", "LC_RATE").subtract(number(line, "DIFF_MISC_AMT"));
    }

    /** The whole units of field "whole" and the loose ones of "loose" (MODEL_NUM to a unit) at NET_PRICE. */
    private static java.math.BigDecimal money(JsonObject line, String whole, String loose) {
        java.math.BigDecimal price = number(line, "NET_PRICE");
        java.math.BigDecimal perUnit = number(line, "MODEL_NUM");
        java.math.BigDecimal amount = number(line, whole).multiply(price);
        if (perUnit.signum() > 0) {
            amount = amount.add(number(line, loose).multiply(price).divide(perUnit, 6, java.math.RoundingMode.HALF_UP));
        }
        return amount.setScale(2, java.math.RoundingMode.HALF_UP);
    }

    private static java.math.BigDecimal number(JsonObject line, String field) {
        JsonElement value = line.get(field);
        return value == null || value.isJsonNull() || value.getAsString().trim().isEmpty()
                ? java.math.BigDecimal.ZERO : new java.math.BigDecimal(value.getAsString().trim());
    }

    private static void decode(JsonObject rule, JsonObject para) {
        if (rule.has("base64")) {
            for (JsonElement f : rule.getAsJsonArray("base64")) {
                JsonElement v = para.get(f.getAsString());
                if (v != null && !v.isJsonNull()) {
                    para.addProperty(f.getAsString(), new String(java.util.Base64.getMimeDecoder()
                            .decode(v.getAsString()), StandardCharsets.UTF_8));
                }
            }
        }
    }

    private static boolean matchesMore(JsonObject row, JsonObject rule, JsonObject para) {
        if (rule.has("where")) {
            for (Entry<String, JsonElement> e : rule.getAsJsonObject("where").entrySet()) {
                if (!row.has(e.getKey()) || !row.get(e.getKey()).getAsString().equals(e.getValue().getAsString())) {
                    return false;
                }
            }
        }
        if (rule.has("notIn")) {
            // "notIn": {field: para} the row's field is none of the para's comma-separated values
            for (Entry<String, JsonElement> e : rule.getAsJsonObject("notIn").entrySet()) {
                JsonElement given = para.get(e.getValue().getAsString());
                if (given != null && !given.isJsonNull() && holds(row.get(e.getKey()), given)) {
                    return false;
                }
            }
        }
        if (rule.has("prefix")) {
            // "prefix": {field: para} the para value begins with the row's field (a card's bank by its first digits)
            for (Entry<String, JsonElement> e : rule.getAsJsonObject("prefix").entrySet()) {
                JsonElement given = para.get(e.getValue().getAsString());
                JsonElement have = row.get(e.getKey());
                if (given == null || given.isJsonNull() || have == null || !given.getAsString().startsWith(have.getAsString())) {
                    return false;
                }
            }
        }
        if (rule.has("matchGiven")) {
            for (Entry<String, JsonElement> e : rule.getAsJsonObject("matchGiven").entrySet()) {
                JsonElement want = para.get(e.getValue().getAsString());
                JsonElement have = row.get(e.getKey());
                if (want != null && !want.isJsonNull() && !want.getAsString().isEmpty() && !holds(have, want)
                        && !(rule.has("givenAll") && holds(rule.get("givenAll"), want))) {
                    return false;
                }
            }
        }
        return true;
    }

    /** The row's value (or one of its values, when it holds a list) is one of the wanted ones. */
    private static boolean holds(JsonElement have, JsonElement want) {
        java.util.List<String> wanted = Arrays.asList(want.getAsString().split(","));
        for (JsonElement value : have == null ? new JsonArray() : have.isJsonArray() ? have.getAsJsonArray() : single(have)) {
            if (!value.isJsonNull() && wanted.contains(value.getAsString())) {
                return true;
            }
        }
        return false;
    }

    private static JsonArray single(JsonElement value) {
        JsonArray array = new JsonArray();
        array.add(value);
        return array;
    }

    private void join(JsonObject rule, JsonObject para, JsonObject saved) {
        if (rule.has("join")) {
            JsonObject join = rule.getAsJsonObject("join");
            for (JsonElement row : rowsOf(join)) {
                if (matches(row.getAsJsonObject(), join, para)) {
                    for (Entry<String, JsonElement> e : row.getAsJsonObject().entrySet()) {
                        if (!saved.has(e.getKey())) {
                            saved.add(e.getKey(), e.getValue());
                        }
                    }
                    return;
                }
            }
        }
    }

    private static void setAndAdd(JsonObject rule, JsonObject para, JsonObject from, JsonObject row) {
        setFields(row, rule, para);
        if (rule.has("add")) {
            for (Entry<String, JsonElement> e : rule.getAsJsonObject("add").entrySet()) {
                JsonElement have = from.get(e.getKey());
                JsonElement more = para.get(e.getValue().getAsString());
                double sum = (have == null || have.isJsonNull() ? 0 : have.getAsDouble())
                        + (more == null || more.isJsonNull() ? 0 : more.getAsDouble());
                row.addProperty(e.getKey(), sum == Math.rint(sum) ? (Number) (long) sum : (Number) sum);
            }
        }
    }

    private void with(JsonObject with, JsonObject para, JsonObject data) {
        for (Entry<String, JsonElement> e : with.entrySet()) {
            JsonObject spec = e.getValue().getAsJsonObject();
            JsonArray list = new JsonArray();
            for (JsonElement row : table(spec.get("table").getAsString())) {
                if (matches(row.getAsJsonObject(), spec, para)) {
                    list.add(shown(row.getAsJsonObject(), spec));
                }
            }
            if (!spec.has("one")) {
                data.add(e.getKey(), list);
            } else if (list.size() > 0) {
                for (Entry<String, JsonElement> f : list.get(0).getAsJsonObject().entrySet()) {
                    data.add(f.getKey(), f.getValue());
                }
            }
        }
    }

    // Rule options of bills, payments and accounts:
    // "also": [tables] whose matching rows are found too (orders kept in more than one table);
    // "once": {ROW_FIELD: para} on "save", set only on a row made new (its number, date, maker);
    // "lookup": {FIELD: {"table", "also", "match", "field"}} sets the saved or answered row's
    // field to that field of the first matching row of another table, or with "found"/"else"
    // to one of two values by whether such a row is there (a card already bound);
    // "lines": {"from": para holding a list (or its JSON text), "table", "key", "id", "fields":
    // {LINE_FIELD: itemField}} stores each item as a line of that table under the saved row's
    // id ("key"); an item whose "id" value names a line of the row updates it; empty values
    // are not stored;
    // "spend": {"table", "match", "where", "field", "by", "miss"} lowers the field of the first
    // matching row of that table by the para value "by" (a balance), refusing with "miss"
    // when there is no such row or the value is above the field; its "join" and "first" (as on
    // "save") give the match the fields of a named row (the shop of the orders paid).
    private JsonArray rowsOf(JsonObject spec) {
        JsonArray rows = new JsonArray();
        rows.addAll(table(spec.get("table").getAsString()));
        for (JsonElement name : spec.has("also") ? spec.getAsJsonArray("also") : new JsonArray()) {
            rows.addAll(table(name.getAsString()));
        }
        return rows;
    }

    private static void once(JsonObject rule, JsonObject para, JsonObject row) {
        for (Entry<String, JsonElement> e : rule.has("once") ? rule.getAsJsonObject("once").entrySet()
                : new JsonObject().entrySet()) {
            if (para.has(e.getValue().getAsString())) {
                row.add(e.getKey(), para.get(e.getValue().getAsString()));
            }
        }
    }

    private void lookup(JsonObject rule, JsonObject para, JsonObject row) {
        for (Entry<String, JsonElement> e : rule.has("lookup") ? rule.getAsJsonObject("lookup").entrySet()
                : new JsonObject().entrySet()) {
            JsonObject spec = e.getValue().getAsJsonObject();
            JsonElement value = spec.get("else");
            for (JsonElement other : rowsOf(spec)) {
                if (matches(other.getAsJsonObject(), spec, para)) {
                    value = spec.has("found") ? spec.get("found") : other.getAsJsonObject().get(spec.get("field").getAsString());
                    break;
                }
            }
            if (value != null) {
                row.add(e.getKey(), value.deepCopy());
            }
        }
    }

    private void lines(JsonObject rule, JsonObject para, JsonObject saved) {
        if (!rule.has("lines") || !para.has(rule.getAsJsonObject("lines").get("from").getAsString())) {
            return;
        }
        JsonObject spec = rule.getAsJsonObject("lines");
        JsonElement items = para.get(spec.get("from").getAsString());
        String key = spec.get("key").getAsString();
        String id = spec.get("id").getAsString();
        String idItem = spec.getAsJsonObject("fields").get(id).getAsString();
        JsonArray rows = table(spec.get("table").getAsString());
        for (JsonElement item : items.isJsonArray() ? items.getAsJsonArray() : JsonParser.parseString(items.getAsString()).getAsJsonArray()) {
            JsonObject line = null;
            for (JsonElement row : rows) {
                JsonObject r = row.getAsJsonObject();
                if (saved.get(ids(rule).get(0).getAsString()).equals(r.get(key)) && r.get(id) != null
                        && r.get(id).equals(item.getAsJsonObject().get(idItem))) {
                    line = r;
                }
            }
            if (line == null) {
                line = new JsonObject();
                line.add(key, saved.get(ids(rule).get(0).getAsString()));
                line.addProperty(id, String.valueOf(nextId++));
                rows.add(line);
            }
            for (Entry<String, JsonElement> e : spec.getAsJsonObject("fields").entrySet()) {
                JsonElement value = item.getAsJsonObject().get(e.getValue().getAsString());
                if (!e.getKey().equals(id) && value != null && !value.isJsonNull() && !value.getAsString().isEmpty()) {
                    line.add(e.getKey(), value);
                }
            }
        }
    }

    private boolean spend(JsonObject spec, JsonObject para, JsonObject result) {
        JsonElement by = para.get(spec.get("by").getAsString());
        JsonObject keys = para.deepCopy();
        join(spec, keys, keys);
        firstGiven(spec, keys, keys);
        for (JsonElement row : table(spec.get("table").getAsString())) {
            JsonObject r = row.getAsJsonObject();
            if (matches(r, spec, keys)) {
                java.math.BigDecimal have = new java.math.BigDecimal(r.get(spec.get("field").getAsString()).getAsString());
                java.math.BigDecimal less = new java.math.BigDecimal(by == null ? "0" : by.getAsString());
                if (have.compareTo(less) >= 0) {
                    r.addProperty(spec.get("field").getAsString(), have.subtract(less));
                    return true;
                }
                break;
            }
        }
        result.addProperty("code", 4);
        result.addProperty("msg", spec.get("miss").getAsString());
        result.add("data", JsonNull.INSTANCE);
        return false;
    }

    private static JsonObject parseObject(String text) {
        if (text == null || text.trim().isEmpty()) {
            return new JsonObject();
        }
        JsonElement element = JsonParser.parseString(text);
        if (element.isJsonPrimitive()) {
            return parseObject(element.getAsString());
        }
        return element.isJsonObject() ? element.getAsJsonObject() : new JsonObject();
    }

    private static void parseForm(String text, Map<String, String> form) throws IOException {
        if (text == null || text.isEmpty() || text.startsWith("--")) {
            return;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"),
                        URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
