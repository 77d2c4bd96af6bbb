/*
 * Stand-in for the app's backend (which can't be had): the data store of BackendServer. It holds the tables of
 * stubs/backend/seed.json (users, sections, knowledge points, questions, papers, courses, goods, news, groups,
 * members) as Gson objects, plus the tables the server fills while it runs (tokens, SMS codes, favourites, exam
 * records, answers, orders, VIP grants). Nothing is written back to disk.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

class Store {
    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    final Map<String, List<JsonObject>> tables = new HashMap<>();
    final Map<String, Integer> tokens = new HashMap<>();
    /** "type:phone" -> {code, expiry millis}. */
    final Map<String, String[]> smsCodes = new HashMap<>();
    JsonObject home = new JsonObject();
    JsonObject pay = new JsonObject();

    /** Reads the seed from the file system, or from the class path when the file is not there. */
    static Store load(String seedPath) throws IOException {
        Path path = Path.of(seedPath);
        InputStream in = Files.exists(path) ? Files.newInputStream(path)
                : Store.class.getResourceAsStream("/backend/seed.json");
        if (in == null) {
            throw new IOException("seed not found: " + path.toAbsolutePath());
        }
        Store store = new Store();
        try (InputStreamReader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            JsonObject seed = JsonParser.parseReader(reader).getAsJsonObject();
            for (Map.Entry<String, JsonElement> e : seed.entrySet()) {
                if (e.getValue().isJsonArray()) {
                    for (JsonElement row : e.getValue().getAsJsonArray()) {
                        store.table(e.getKey()).add(row.getAsJsonObject());
                    }
                }
            }
            if (seed.has("home")) store.home = seed.getAsJsonObject("home");
            if (seed.has("pay")) store.pay = seed.getAsJsonObject("pay");
        }
        return store;
    }

    List<JsonObject> table(String name) {
        return tables.computeIfAbsent(name, k -> new ArrayList<>());
    }

    JsonObject byId(String table, int id) {
        return first(table, r -> i(r, "id") == id);
    }

    JsonObject first(String table, Predicate<JsonObject> test) {
        for (JsonObject r : table(table)) {
            if (test.test(r)) return r;
        }
        return null;
    }

    List<JsonObject> all(String table, Predicate<JsonObject> test) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject r : table(table)) {
            if (test.test(r)) out.add(r);
        }
        return out;
    }

    /** Adds the row with the next free id and returns it. */
    JsonObject insert(String table, JsonObject row) {
        int max = 0;
        for (JsonObject r : table(table)) max = Math.max(max, i(r, "id"));
        row.addProperty("id", max + 1);
        table(table).add(row);
        return row;
    }

    static String now() {
        return LocalDateTime.now().format(TIME);
    }

    static String s(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        if (e == null || e.isJsonNull()) return "";
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static int i(JsonObject o, String key) {
        String v = s(o, key).trim();
        try {
            return v.isEmpty() ? 0 : (int) Double.parseDouble(v);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static boolean b(JsonObject o, String key) {
        return "true".equals(s(o, key)) || "1".equals(s(o, key));
    }

    static JsonArray arr(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e != null && e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
    }
}
