// Stand-in for the app's server, which can't be had here: a small HTTP server on a loopback port.
// It answers each "oper/type" the app posts (form fields oper, type, para, pagination) from the
// request and its own stored state, seeded from stubs/backend/data.json. Each oper is a rule in
// that file ("one", "list", "check", "save", "update", "delete" on a table of rows). Replies use
// the app's envelope {"result":{"code","msg","data","pagination"},"arg":para}. A request whose
// "version" is below the stored "minVersion" is refused with code 0 (the app must update first).
// A PUT stores its body as an object under its path, as the image storage (Aliyun OSS) does for
// the app's uploads.
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.Map.Entry;

public class Backend {
    /** The setting the app reads its base URL from (HttpQpwa, RetrofitHelp). */
    public static final String BASE_URL_PROPERTY = "afieldserviceoa.base.url";
    /** The setting ImageUpload reads its storage endpoint from. */
    public static final String OSS_ENDPOINT_PROPERTY = "afieldserviceoa.oss.endpoint";

    /** One port for the whole run: the app reads its base URL once, when its classes load. */
    private static int port;

    private final HttpServer server;
    private final JsonObject tables;
    private final JsonObject opers;
    private final Map<String, byte[]> objects = new HashMap<>();
    private int nextId = 1000;
    private int minVersion;
    private Map<String, String> lastForm;
    private int inFlight;
    private long lastDone;

    private Backend(JsonObject data) throws IOException {
        tables = data.getAsJsonObject("tables");
        opers = data.getAsJsonObject("opers");
        minVersion = data.get("minVersion").getAsInt();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        port = server.getAddress().getPort();
        server.createContext("/", this::handle);
        server.start();
    }

    /** Starts a server seeded afresh from data.json and points the app at it. */
    public static Backend start() throws IOException {
        File file = new File("stubs/backend/data.json");
        String text = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        Backend backend = new Backend(JsonParser.parseString(text).getAsJsonObject());
        System.setProperty(BASE_URL_PROPERTY, backend.baseUrl());
        System.setProperty(OSS_ENDPOINT_PROPERTY, "http://127.0.0.1:" + port);
        return backend;
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
        System.clearProperty(BASE_URL_PROPERTY);
        System.clearProperty(OSS_ENDPOINT_PROPERTY);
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

    private void handle(HttpExchange exchange) throws IOException {
        synchronized (this) {
            inFlight++;
        }
        try {
            serve(exchange);
        } finally {
            synchronized (this) {
                inFlight--;
                lastDone = System.currentTimeMillis();
            }
        }
    }

    private void serve(HttpExchange exchange) throws IOException {
        if ("PUT".equals(exchange.getRequestMethod())) {
            byte[] body = readAll(exchange.getRequestBody());
            synchronized (this) {
                objects.put(exchange.getRequestURI().toString().replaceAll("/+", "/"), body);
            }
            exchange.getResponseHeaders().set("ETag", "\"" + Integer.toHexString(Arrays.hashCode(body)) + "\"");
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
            return;
        }
        Map<String, String> form = new HashMap<>();
        parseForm(exchange.getRequestURI().getRawQuery(), form);
        parseForm(new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8), form);
        String key = form.get("oper") + "/" + form.get("type");
        JsonObject reply;
        synchronized (this) {
            lastForm = form;
            reply = answer(key, form);
        }
        byte[] body = new Gson().toJson(reply).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private JsonObject answer(String key, Map<String, String> form) {
        JsonObject para = parseObject(form.get("para"));
        JsonObject result = new JsonObject();
        JsonObject rule = opers.has(key) ? opers.getAsJsonObject(key) : null;
        if (form.containsKey("version") && Integer.parseInt(form.get("version")) < minVersion) {
            result.addProperty("code", 0);
            result.addProperty("msg", "请更新到最新版本");
        } else if (rule == null) {
            result.addProperty("code", 404);
            result.addProperty("msg", "unknown oper " + key);
        } else {
            run(rule, para, parseObject(form.get("pagination")), result);
        }
        JsonObject envelope = new JsonObject();
        envelope.add("result", result);
        envelope.addProperty("arg", form.containsKey("para") ? form.get("para") : "");
        return envelope;
    }

    private void run(JsonObject rule, JsonObject para, JsonObject page, JsonObject result) {
        String action = rule.get("do").getAsString();
        decode(rule, para);
        JsonArray rows = table(rule.get("table").getAsString());
        JsonArray found = new JsonArray();
        for (JsonElement row : rows) {
            if (matches(row.getAsJsonObject(), rule, para)) {
                found.add(row);
            }
        }
        JsonElement data = JsonNull.INSTANCE;
        boolean ok = true;
        switch (action) {
            case "one":
                ok = found.size() > 0;
                data = ok ? shown(found.get(0).getAsJsonObject(), rule) : JsonNull.INSTANCE;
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
                    saved.addProperty(rule.has("id") ? rule.get("id").getAsString() : "id", String.valueOf(nextId++));
                    rows.add(saved);
                }
                join(rule, para, saved);
                for (Entry<String, JsonElement> e : para.entrySet()) {
                    saved.add(e.getKey(), e.getValue());
                }
                setAndAdd(rule, para, saved, saved);
                data = shown(saved, rule);
                break;
            case "update":
                ok = found.size() > 0;
                for (JsonElement row : found) {
                    for (Entry<String, JsonElement> e : rule.getAsJsonObject("set").entrySet()) {
                        JsonElement value = para.get(e.getValue().getAsString());
                        row.getAsJsonObject().add(e.getKey(), value == null ? e.getValue() : value);
                    }
                }
                break;
            case "delete":
                ok = found.size() > 0;
                for (JsonElement row : found) {
                    rows.remove(row);
                }
                break;
            default:
                data = runMore(action, rule, para, rows, found);
                ok = action.equals("count") || action.equals("group") || found.size() > 0;
        }
        if (rule.has("wrap")) {
            JsonObject wrapped = new JsonObject();
            wrapped.add(rule.get("wrap").getAsString(), data);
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
        if (rule.has("with") && data.isJsonObject()) {
            with(rule.getAsJsonObject("with"), para, data.getAsJsonObject());
        }
        result.addProperty("code", ok ? 200 : (rule.has("missCode") ? rule.get("missCode").getAsInt() : 4));
        result.addProperty("msg", ok ? "success" : (rule.has("miss") ? rule.get("miss").getAsString() : "无数据"));
        result.add("data", data);
    }

    /** A paging field as the app names it (lower or camel case), or 0. */
    private static int pageField(JsonObject page, String name, String camelName) {
        JsonElement value = page.has(name) ? page.get(name) : page.get(camelName);
        return value == null || value.isJsonNull() ? 0 : value.getAsInt();
    }

    /** A row matches when each of the rule's "match" fields equals the named para value. */
    private static boolean matches(JsonObject row, JsonObject rule, JsonObject para) {
        if (!matchesMore(row, rule, para)) {
            return false;
        }
        if (!rule.has("match")) {
            return true;
        }
        for (Entry<String, JsonElement> e : rule.getAsJsonObject("match").entrySet()) {
            JsonElement want = para.get(e.getValue().getAsString());
            JsonElement have = row.get(e.getKey());
            if (want == null || want.isJsonNull() || have == null
                    || !have.getAsString().equals(want.getAsString())) {
                return false;
            }
        }
        return true;
    }

    /** The row as the app sees it: the rule's "hide" fields are left out. */
    private static JsonObject shown(JsonObject row, JsonObject rule) {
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
        return copy;
    }

    // Rule kinds and options of the mall, its cart and its orders:
    // "base64": [para fields] decoded before use; "where": {field: value} fixed matches;
    // "matchIn": {field: para} the row's field is one of the para's comma-separated values;
    // "matchGiven": {field: para} likewise (a field holding a list matches when one of its values
    // does), and only when the para value is given;
    // "alias": {name: field} extra names of a shown row's fields;
    // on "save": "join": {"table", "match": {field: para}} copies that table's row in first,
    // "set": {field: para or value, "$id" the new id}, "add": {field: para} adds numbers;
    // "with": {name: {"table", "match", "one"}} adds other tables' rows to the reply object;
    // "emptyMiss": no matching row is answered as a miss (code 4); "pluck": field, a list of
    // that field's values instead of the rows; "like": {field: para} the field holds the para's
    // text (a search word; an empty or absent one matches).
    // "count": the number of matching rows. "group": the rows grouped by "groupBy", each group
    // {headAs: the "head" fields, itemsAs: [{itemAs: row}]}, the row's "lift" fields set next
    // to it. "gather": a new row in "into"
    // holding the matching rows under "as" (taken out of their table). "spread": the items
    // of each matching row's "field" copied as new rows into "to", with "set".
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
                        JsonObject group = new JsonObject();
                        group.add(rule.get("headAs").getAsString(), head);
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
                    item.add(rule.get("itemAs").getAsString(), line);
                    byKey.get(key).add(item);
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
                table(rule.get("into").getAsString()).add(made);
                return made.deepCopy();
            case "spread":
                JsonArray to = table(rule.get("to").getAsString());
                for (JsonElement row : found) {
                    for (JsonElement item : row.getAsJsonObject().getAsJsonArray(rule.get("field").getAsString())) {
                        JsonObject copy = item.getAsJsonObject().deepCopy();
                        copy.addProperty(rule.get("id").getAsString(), String.valueOf(nextId++));
                        setAndAdd(rule, para, copy, copy);
                        to.add(copy);
                    }
                }
                return JsonNull.INSTANCE;
            default:
                throw new IllegalArgumentException(action);
        }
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
        if (rule.has("like")) {
            for (Entry<String, JsonElement> e : rule.getAsJsonObject("like").entrySet()) {
                JsonElement word = para.get(e.getValue().getAsString());
                JsonElement have = row.get(e.getKey());
                if (word != null && !word.isJsonNull() && !word.getAsString().isEmpty()
                        && (have == null || !have.getAsString().contains(word.getAsString()))) {
                    return false;
                }
            }
        }
        if (rule.has("where")) {
            for (Entry<String, JsonElement> e : rule.getAsJsonObject("where").entrySet()) {
                if (!row.has(e.getKey()) || !row.get(e.getKey()).getAsString().equals(e.getValue().getAsString())) {
                    return false;
                }
            }
        }
        if (rule.has("matchIn")) {
            for (Entry<String, JsonElement> e : rule.getAsJsonObject("matchIn").entrySet()) {
                JsonElement want = para.get(e.getValue().getAsString());
                JsonElement have = row.get(e.getKey());
                if (want == null || want.isJsonNull() || have == null
                        || !Arrays.asList(want.getAsString().split(",")).contains(have.getAsString())) {
                    return false;
                }
            }
        }
        if (rule.has("matchGiven")) {
            for (Entry<String, JsonElement> e : rule.getAsJsonObject("matchGiven").entrySet()) {
                JsonElement want = para.get(e.getValue().getAsString());
                JsonElement have = row.get(e.getKey());
                if (want != null && !want.isJsonNull() && !want.getAsString().isEmpty() && !holds(have, want)) {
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
            for (JsonElement row : table(join.get("table").getAsString())) {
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
        if (rule.has("set")) {
            for (Entry<String, JsonElement> e : rule.getAsJsonObject("set").entrySet()) {
                JsonElement value = para.get(e.getValue().getAsString());
                row.add(e.getKey(), value == null ? e.getValue() : value);
            }
        }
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
