package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.time.Instant;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * The stand-in server's state, kept in memory for one server instance: the seed data (read once)
 * and the users, cards, vehicles, parkings, passes, bikes, journeys, history, discount codes,
 * debit payments and sent mail that the actions create and change.
 */
final class Store {
    static final ZoneId ZONE = ZoneId.of("America/Sao_Paulo");
    static final DateTimeFormatter DATE_TIME = DateTimeFormatter.ofPattern("dd/MM/yyyy HH:mm:ss").withZone(ZONE);
    static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("dd/MM/yyyy").withZone(ZONE);
    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("HH:mm").withZone(ZONE);
    private static final SecureRandom RANDOM = new SecureRandom();

    final JsonObject seed;
    final List<User> users = new ArrayList<>();
    final Map<String, Bike> bikes = new LinkedHashMap<>();
    final Map<String, Debit> debits = new LinkedHashMap<>();
    final Map<String, Integer> codeUses = new HashMap<>();
    final List<Map<String, String>> outbox = new ArrayList<>();
    private int nextId = 1;

    static final class User {
        String token = newToken(), globalId = newToken();
        String name = "", email = "", cellphone = "", cpf = "", dob = "", imei = "", firebaseToken = "";
        String profileImage = "", salt = newToken(), passwordHash = "";
        boolean emailValidated, cellphoneValidated, cpfValidated;
        long creditCents, bonusCents;
        int imageVersion;
        Double lastLat, lastLng;
        final List<Card> cards = new ArrayList<>();
        final List<Car> cars = new ArrayList<>();
        final List<Ticket> tickets = new ArrayList<>();
        final List<UsageRecord> usages = new ArrayList<>();
        final List<Purchase> purchases = new ArrayList<>();
        final Set<String> usedCodes = new HashSet<>();
        Journey journey;
    }

    static final class Card {
        String token = newToken(), name, number, expires, brand, image;
        boolean isDefault, corporative;

        String masked() {
            return "**** **** **** " + number.substring(number.length() - 4);
        }
    }

    static final class Car {
        String token = newToken(), plate, type, model, year, state, city, lastActivation = "";
        Parking parking;
    }

    static final class Parking {
        String token = newToken(), parkingType;
        JsonObject rate;
        long start, end, priceCents;
        double lat, lng;
        UsageRecord record;

        boolean active(long now) {
            return now < end;
        }
    }

    static final class Ticket {
        long id, created, expires;
        JsonObject rate;
        boolean tripActive, additionalFee;
    }

    static final class Bike {
        String code, mac, station = "";
        int lockerVersion;
        double lat, lng;
        User rider;
    }

    static final class Journey {
        String token = newToken();
        Bike bike;
        Ticket ticket; // null for a single ride
        long start, priceCents;
        int opens;
    }

    static final class UsageRecord {
        int id;
        String code, plate, location = "";
        int type; // 1 bike, 0 any other vehicle
        long date, seconds, priceCents;
        double lat, lng;
    }

    static final class Purchase {
        int id;
        long date, priceCents;
        String paidWith, type, description;
    }

    static final class Debit {
        String id = newToken(), kind, description;
        User user;
        Card card;
        long cents;
        Map<String, String> form;
        boolean paid;
    }

    /** Reads the seed text; "{base}" in it becomes this server's own root URL. */
    Store(String seedText, String base) {
        seed = JsonParser.parseString(seedText.replace("{base}", base)).getAsJsonObject();
        for (JsonElement e : arr("bikes")) {
            JsonObject o = e.getAsJsonObject();
            Bike b = new Bike();
            b.code = o.get("code").getAsString();
            b.mac = str(o, "mac");
            b.lockerVersion = o.has("lockerVersion") ? o.get("lockerVersion").getAsInt() : 1;
            b.station = str(o, "station");
            JsonObject station = station(b.station);
            b.lat = station != null ? station.get("latitude").getAsDouble() : o.get("latitude").getAsDouble();
            b.lng = station != null ? station.get("longitude").getAsDouble() : o.get("longitude").getAsDouble();
            bikes.put(b.code, b);
        }
        for (JsonElement e : arr("users")) {
            JsonObject o = e.getAsJsonObject();
            User u = new User();
            u.name = str(o, "name");
            u.email = str(o, "email");
            u.cellphone = digits(str(o, "cellphone"));
            u.cpf = digits(str(o, "cpf"));
            u.cpfValidated = validCpf(u.cpf);
            u.dob = str(o, "dob");
            u.passwordHash = hash(u.salt, str(o, "password"));
            u.creditCents = cents(str(o, "credit"));
            for (JsonElement v : o.has("vehicles") ? o.getAsJsonArray("vehicles") : new JsonArray()) {
                JsonObject vo = v.getAsJsonObject();
                Car c = new Car();
                c.plate = str(vo, "plate");
                c.type = str(vo, "type");
                c.model = str(vo, "model");
                c.year = str(vo, "year");
                c.state = str(vo, "state");
                c.city = str(vo, "city");
                u.cars.add(c);
            }
            // Past uses (a parking or a bike ride) and purchases that the user's history shows.
            for (JsonElement h : o.has("usages") ? o.getAsJsonArray("usages") : new JsonArray()) {
                JsonObject ho = h.getAsJsonObject();
                UsageRecord x = new UsageRecord();
                x.id = nextId();
                x.code = String.format(java.util.Locale.ROOT, "%06d", x.id);
                x.plate = str(ho, "plate");
                x.type = ho.get("type").getAsInt();
                x.date = java.time.ZonedDateTime.parse(str(ho, "date"), DATE_TIME).toInstant().toEpochMilli();
                x.seconds = 60L * ho.get("minutes").getAsInt();
                x.priceCents = cents(str(ho, "price"));
                x.location = str(ho, "location");
                x.lat = ho.get("latitude").getAsDouble();
                x.lng = ho.get("longitude").getAsDouble();
                u.usages.add(x);
            }
            for (JsonElement h : o.has("purchases") ? o.getAsJsonArray("purchases") : new JsonArray()) {
                JsonObject ho = h.getAsJsonObject();
                Purchase p = new Purchase();
                p.id = nextId();
                p.date = java.time.ZonedDateTime.parse(str(ho, "date"), DATE_TIME).toInstant().toEpochMilli();
                p.priceCents = cents(str(ho, "price"));
                p.paidWith = str(ho, "paidWith");
                p.type = str(ho, "type");
                p.description = str(ho, "description");
                u.purchases.add(p);
            }
            users.add(u);
        }
    }

    int nextId() {
        return nextId++;
    }

    JsonArray arr(String key) {
        return seed.has(key) ? seed.getAsJsonArray(key) : new JsonArray();
    }

    JsonObject obj(String key) {
        return seed.has(key) ? seed.getAsJsonObject(key) : new JsonObject();
    }

    JsonObject station(String id) {
        for (JsonElement e : arr("stations")) {
            if (str(e.getAsJsonObject(), "Id").equals(id)) return e.getAsJsonObject();
        }
        return null;
    }

    User userByToken(String token) {
        for (User u : users) if (u.token.equals(token)) return u;
        return null;
    }

    User userByPhone(String phone) {
        for (User u : users) if (!phone.isEmpty() && u.cellphone.equals(phone)) return u;
        return null;
    }

    User userByEmail(String email) {
        for (User u : users) if (!email.isEmpty() && u.email.equalsIgnoreCase(email)) return u;
        return null;
    }

    User userByCpf(String cpf) {
        for (User u : users) if (!cpf.isEmpty() && u.cpf.equals(cpf)) return u;
        return null;
    }

    void mail(String to, String subject, String body) {
        Map<String, String> m = new LinkedHashMap<>();
        m.put("to", to);
        m.put("subject", subject);
        m.put("body", body);
        m.put("date", DATE_TIME.format(Instant.now()));
        outbox.add(m);
        System.out.println("[backend] mail to " + to + ": " + subject + " - " + body);
    }

    // ---- small helpers shared by the actions ----

    static String str(JsonObject o, String key) {
        return o != null && o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    static String newToken() {
        byte[] b = new byte[12];
        RANDOM.nextBytes(b);
        StringBuilder s = new StringBuilder();
        for (byte x : b) s.append(String.format("%02x", x));
        return s.toString();
    }

    static String hash(String salt, String password) {
        try {
            byte[] d = MessageDigest.getInstance("SHA-256").digest((salt + password).getBytes(StandardCharsets.UTF_8));
            StringBuilder s = new StringBuilder();
            for (byte x : d) s.append(String.format("%02x", x));
            return s.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static String digits(String s) {
        return s == null ? "" : s.replaceAll("[^0-9]", "");
    }

    /** "25", "25.0", "25,50" or "R$ 25,50" to cents; -1 when it is no amount. */
    static long cents(String s) {
        String t = s == null ? "" : s.replaceAll("[^0-9,.-]", "");
        if (t.contains(",")) t = t.replace(".", "").replace(',', '.');
        try {
            return new BigDecimal(t).setScale(2, RoundingMode.HALF_UP).movePointRight(2).longValueExact();
        } catch (Exception e) {
            return -1;
        }
    }

    static String money(long cents) {
        String sign = cents < 0 ? "-" : "";
        long a = Math.abs(cents);
        return sign + "R$ " + String.format(Locale.ROOT, "%,d", a / 100).replace(',', '.') + "," + String.format(Locale.ROOT, "%02d", a % 100);
    }

    static boolean validCpf(String cpf) {
        if (!cpf.matches("\\d{11}") || cpf.chars().distinct().count() == 1) return false;
        for (int n = 9; n <= 10; n++) {
            int sum = 0;
            for (int i = 0; i < n; i++) sum += (cpf.charAt(i) - '0') * (n + 1 - i);
            int check = (sum * 10) % 11 % 10;
            if (check != cpf.charAt(n) - '0') return false;
        }
        return true;
    }

    static boolean luhn(String number) {
        int sum = 0;
        for (int i = 0; i < number.length(); i++) {
            int d = number.charAt(number.length() - 1 - i) - '0';
            if (i % 2 == 1) d = d * 2 > 9 ? d * 2 - 9 : d * 2;
            sum += d;
        }
        return sum % 10 == 0;
    }

    static double distanceMeters(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double a = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
        return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }
}
