// Stand-in for the app's server, which can't be had here: a small HTTP server on a loopback port.
// It answers each "oper/type" the app posts (form fields oper, type, para, pagination) from the
// request and its own stored state, seeded from stubs/backend/data.json. Each oper is a rule in
// that file ("one", "list", "check", "save", "update", "delete", "copy" on a table of rows; "match",
// "like", "cases", "now", "fields", "put", "set", "where", "emptyMiss", "with", "hide", "wrap" shape it). Replies use
// the app's envelope {"result":{"code","msg","data","pagination"},"arg":para}. A request whose
// "version" is below the stored "minVersion" is refused with code 0 (the app must update first).
// A PUT stores its body as an object under its path, as the image storage (Aliyun OSS) does for
// the app's uploads; a GET of a stored object (or of a seeded "files" entry) serves it back.
// A request without "oper" is a plain GET of a service path (the update service): its rule is keyed
// by the path, its query fields are the para, and a "flat" rule replies with the result object alone.
// "{base}" in a reply stands for this server's base URL (download links the app opens as given).
// The SMS gateway is a "code" rule: it keeps a new six-digit code on the mobile's row and prints it
// on the console, as the phone would show it; a "require" rule answers only when another table
// holds a matching row (a sent code, a bound mobile).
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

    private final HttpServer server;
    private final JsonObject tables;
    private final JsonObject opers;
    private final Map<String, byte[]> objects = new HashMap<>();
    private int nextId = 1000;
    private int minVersion;
    private Map<String, String> lastForm;
    private final Random random = new Random(2026);
    private int inFlight;
    private long lastDone;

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
    }

    /** Starts a server seeded afresh from data.json and points the app at it. */
    public static Backend start() throws IOException {
        File file = new File("stubs/backend/data.json");
        String text = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        Backend backend = new Backend(JsonParser.parseString(text).getAsJsonObject());
        System.setProperty(BASE_URL_PROPERTY, backend.baseUrl());
        System.setProperty(OSS_ENDPOINT_PROPERTY, "http://127.0.0.1:" + port);
        System.setProperty("afieldserviceoa.apk.url", backend.baseUrl() + "55cd8fb202bb3902e2c7578da62c972b920222ee.apk?auth_key=YOUR_AUTH_KEY");
        return backend;
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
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

    private void handle(HttpExchange exchange) throws IOException {
        synchronized (this) {
            inFlight++;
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
            result.addProperty("msg", "unknown oper " + key);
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
        if (rule.has("require")) {
            JsonObject require = rule.getAsJsonObject("require");
            boolean met = false;
            for (JsonElement row : table(require.get("table").getAsString())) {
                met |= matches(row.getAsJsonObject(), require, para);
            }
            if (!met) {
                result.addProperty("code", 4);
                result.addProperty("msg", require.get("miss").getAsString());
                result.add("data", JsonNull.INSTANCE);
                return;
            }
        }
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
                // "missData": what the reply carries when no row matches (e.g. {"EXIST": false})
                data = ok ? shown(found.get(0).getAsJsonObject(), rule)
                        : rule.has("missData") ? rule.get("missData") : JsonNull.INSTANCE;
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
                }
                join(rule, para, saved);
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
                data = shown(saved, rule);
                break;
            case "update":
                ok = found.size() > 0;
                join(rule, para, para);
                for (JsonElement row : found) {
                    setFields(row.getAsJsonObject(), rule, para);
                    scale(rule, para, row.getAsJsonObject());
                }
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
                break;
            case "copy":
                // Each item of the comma list para[each] names a row of the table "from" (by its field
                // "key"); a copy of that row, with a new "id" if named and its "fields" and "put" values, joins the table.
                JsonElement each = para.get(rule.get("each").getAsString());
                for (String value : each == null ? new String[0] : each.getAsString().split(",")) {
                    for (JsonElement source : table(rule.get("from").getAsString()).deepCopy()) {
                        JsonElement have = source.getAsJsonObject().get(rule.get("key").getAsString());
                        if (have != null && have.getAsString().equals(value.trim())) {
                            JsonObject copy = source.getAsJsonObject();
                            if (rule.has("id")) {
                                copy.addProperty(rule.get("id").getAsString(), String.valueOf(nextId++));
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
                            rows.add(copy);
                        }
                    }
                }
                break;
            default:
                data = runMore(action, rule, para, rows, found);
                ok = action.equals("count") || action.equals("group") || found.size() > 0;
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
        if (rule.has("with") && data.isJsonObject()) {
            with(rule.getAsJsonObject("with"), para, data.getAsJsonObject());
        }
        result.addProperty("code", ok ? 200 : (rule.has("missCode") ? rule.get("missCode").getAsInt() : 4));
        result.addProperty("msg", ok ? (rule.has("ok") ? rule.get("ok").getAsString() : "success") : (rule.has("miss") ? rule.get("miss").getAsString() : "无数据"));
        result.add("data", data);
    }

    // On "update": "join" {"table", "match"} lends the first matching row of that table to the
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

    /** A paging field as the app names it (lower or camel case), or 0. */
    private static int pageField(JsonObject page, String name, String camelName) {
        JsonElement value = page.has(name) ? page.get(name) : page.get(camelName);
        return value == null || value.isJsonNull() ? 0 : value.getAsInt();
    }

    /**
     * A row matches when each of the rule's "match" fields equals the named para value, or one of
     * its comma-separated parts (the app sends lists of bill numbers so), each of its "where" fields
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
                    || !(have.getAsString().equals(want.getAsString())
                    || Arrays.asList(want.getAsString().split(",")).contains(have.getAsString()))) {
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
    // field holding a list matches when one of its values does), only when the para value is given;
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
