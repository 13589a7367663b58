/*
 * Stands in for the data behind the app's backend server: an in-memory store loaded from the
 * classpath resource seed.json (stubs/data) at each start of BackendServer. Changes stay in memory.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class Store {

    private final JsonObject data;
    /** session token -> guide_identity */
    final Map<String, String> sessions = new HashMap<>();
    /** phone -> the verification code last issued for it */
    final Map<String, String> captchas = new HashMap<>();
    /** the phone whose code was checked last (the reset call that follows names no phone) */
    String verifiedPhone;
    /** the guide who logged in last (the password change is sent without the cookie) */
    String lastGuide;
    /** uploaded images by name, served under /img/name */
    final Map<String, byte[]> uploads = new HashMap<>();
    /** guide_identity -> customer lists changed since the guide's last checkcc poll ("new", "favorite", "all") */
    final Map<String, Set<String>> changedLists = new HashMap<>();
    final List<JsonObject> messages = new ArrayList<>();

    private Store(JsonObject data) {
        this.data = data;
    }

    /** Loads seed.json and turns its relative times into dates and unix seconds of today. */
    static Store load() {
        InputStream in = Store.class.getResourceAsStream("/seed.json");
        if (in == null) {
            throw new IllegalStateException("seed.json is not on the classpath");
        }
        JsonObject data = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        long now = System.currentTimeMillis() / 1000;
        LocalDate today = LocalDate.now();
        Store store = new Store(data);
        for (JsonObject customer : store.list("customers")) {
            customer.addProperty("last_time", now - customer.remove("last_seen_hours").getAsLong() * 3600);
        }
        for (JsonObject promotion : store.list("promotions")) {
            promotion.addProperty("start_time", String.valueOf(seconds(today.plusDays(promotion.remove("start_days").getAsLong()))));
            promotion.addProperty("end_time", String.valueOf(seconds(today.plusDays(promotion.remove("end_days").getAsLong()))));
        }
        JsonObject feats = new JsonObject();
        for (Map.Entry<String, JsonElement> entry : data.getAsJsonObject("daily").entrySet()) {
            JsonObject daily = entry.getValue().getAsJsonObject();
            JsonArray sales = daily.getAsJsonArray("sales");
            JsonArray rows = new JsonArray();
            for (int i = 0; i < sales.size(); i++) {
                JsonObject row = new JsonObject();
                row.addProperty("day", today.minusDays(sales.size() - 1 - i).toString());
                row.addProperty("users", daily.getAsJsonArray("users").get(i).getAsString());
                row.addProperty("orders", daily.getAsJsonArray("orders").get(i).getAsString());
                row.addProperty("sales", String.format("%.2f", sales.get(i).getAsDouble()));
                rows.add(row);
            }
            feats.add(entry.getKey(), rows);
        }
        data.add("feats", feats);
        return store;
    }

    private static long seconds(LocalDate day) {
        return day.atStartOfDay(ZoneId.systemDefault()).toEpochSecond();
    }

    /** The live records of one seed list ("guides", "customers", "orders", ...). */
    List<JsonObject> list(String name) {
        List<JsonObject> result = new ArrayList<>();
        for (JsonElement element : data.getAsJsonArray(name)) {
            result.add(element.getAsJsonObject());
        }
        return result;
    }

    /** The live record of a list whose field has the value, or null. */
    public synchronized JsonObject find(String list, String field, String value) {
        if (value == null) {
            return null;
        }
        for (JsonObject record : list(list)) {
            if (value.equals(str(record, field))) {
                return record;
            }
        }
        return null;
    }

    /** Appends a record to a seed list, e.g. one more order in "orders". */
    public synchronized void add(String list, JsonObject record) {
        data.getAsJsonArray(list).add(record);
    }

    /** A live top-level section of the data, e.g. "app" (its "newer_version" flag drives the update check). */
    public synchronized JsonObject section(String name) {
        return data.getAsJsonObject(name);
    }

    /** The verification code last issued for the phone by index/captcha, or null. */
    public synchronized String captcha(String phone) {
        return captchas.get(phone);
    }

    /** Copies of the chat messages reported through message/send. */
    public synchronized List<JsonObject> messages() {
        List<JsonObject> copy = new ArrayList<>();
        for (JsonObject message : messages) {
            copy.add(message.deepCopy());
        }
        return copy;
    }

    JsonArray feats(String guideId) {
        JsonArray rows = data.getAsJsonObject("feats").getAsJsonArray(guideId);
        return rows == null ? new JsonArray() : rows;
    }

    List<JsonObject> guidesOf(String storeId) {
        List<JsonObject> result = new ArrayList<>();
        for (JsonObject guide : list("guides")) {
            if (storeId.equals(str(guide, "store_identity"))) {
                result.add(guide);
            }
        }
        return result;
    }

    List<JsonObject> customersOf(String guideId) {
        List<JsonObject> result = new ArrayList<>();
        for (JsonObject customer : list("customers")) {
            if (guideId.equals(str(customer, "guide_identity"))) {
                result.add(customer);
            }
        }
        return result;
    }

    List<JsonObject> ordersOf(String field, String value) {
        List<JsonObject> result = new ArrayList<>();
        for (JsonObject order : list("orders")) {
            if (value.equals(str(order, field))) {
                result.add(order);
            }
        }
        return result;
    }

    /** Notes that the lists holding this customer changed, for the guide's next checkcc poll. */
    public synchronized void markChanged(JsonObject customer) {
        Set<String> lists = changedLists.computeIfAbsent(str(customer, "guide_identity"), k -> new LinkedHashSet<>());
        lists.add("all");
        if ("1".equals(str(customer, "is_favorite"))) {
            lists.add("favorite");
        }
        if ("1".equals(str(customer, "is_new"))) {
            lists.add("new");
        }
    }

    /** A string field, or null when it is absent or JSON null. */
    static String str(JsonObject object, String field) {
        JsonElement value = object.get(field);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }
}
