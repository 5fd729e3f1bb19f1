// Part of the STAND-IN for the app's backend server (see StubServer), not the real server.
package cn.synevel.community.server;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.io.InputStream;
import java.security.SecureRandom;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The in-memory store of the stand-in server, seeded from seed.json (next to StubServer.class).
 *
 * The seed is a JSON object of named tables (arrays of objects). Records are kept as Maps in the
 * shape of the app's DTOs; keys starting with "_" are the server's own (links such as
 * "_communityId", the password hash "_password") and are never sent. Date values are written in the
 * seed as "@now", "@now-3d", "@now+2h", "@now-30m" or "@date:2026-12-01 09:30" (Asia/Shanghai) and
 * become epoch milliseconds, which is how the app's Jackson reads java.util.Date.
 *
 * Sessions (token to user tid) and SMS codes (mobile to the last code sent) live here too. The
 * server runs every handler while holding this object's lock.
 */
public class Store {

    static final ObjectMapper MAPPER = new ObjectMapper();

    private static final Pattern RELATIVE_DATE = Pattern.compile("@now(?:([+-]\\d+)([dhm]))?");
    private static final String ABSOLUTE_DATE = "@date:";

    private final Map<String, List<Map<String, Object>>> tables;
    private final Map<String, Object> sessions = new HashMap<String, Object>();
    private final Map<String, String[]> valcodes = new HashMap<String, String[]>();
    private final SecureRandom random = new SecureRandom();

    private Store(Map<String, List<Map<String, Object>>> tables) {
        this.tables = tables;
    }

    static Store load() {
        InputStream in = StubServer.class.getResourceAsStream("seed.json");
        if (in == null) {
            throw new IllegalStateException("seed.json is not on the class path next to StubServer.class");
        }
        try {
            Map<String, List<Map<String, Object>>> tables = MAPPER.readValue(in,
                    new TypeReference<LinkedHashMap<String, List<Map<String, Object>>>>() {
                    });
            resolveDates(tables);
            return new Store(tables);
        } catch (IOException e) {
            throw new IllegalStateException("seed.json cannot be read: " + e.getMessage(), e);
        } finally {
            try {
                in.close();
            } catch (IOException ignored) {
            }
        }
    }

    // ------------------------------------------------------------------ tables

    /** A table of the seed; an unknown name gives a new empty table. */
    public List<Map<String, Object>> table(String name) {
        List<Map<String, Object>> table = tables.get(name);
        if (table == null) {
            table = new ArrayList<Map<String, Object>>();
            tables.put(name, table);
        }
        return table;
    }

    /** The first record whose key equals the value (numbers and strings compare by text), or null. */
    public Map<String, Object> find(String table, String key, Object value) {
        for (Map<String, Object> row : table(table)) {
            if (same(row.get(key), value)) {
                return row;
            }
        }
        return null;
    }

    /** All records whose key equals the value. */
    public List<Map<String, Object>> where(String table, String key, Object value) {
        List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> row : table(table)) {
            if (same(row.get(key), value)) {
                rows.add(row);
            }
        }
        return rows;
    }

    /** The record with this "tid", or 404 with the given reason. */
    public Map<String, Object> require(String table, Object tid, String reason) {
        Map<String, Object> row = find(table, "tid", tid);
        if (row == null) {
            throw HttpError.notFound(reason);
        }
        return row;
    }

    /** The next free "tid" of a table (largest plus one). */
    public long nextId(String table) {
        long max = 0;
        for (Map<String, Object> row : table(table)) {
            Object tid = row.get("tid");
            if (tid instanceof Number) {
                max = Math.max(max, ((Number) tid).longValue());
            } else if (tid != null) {
                try {
                    max = Math.max(max, Long.parseLong(tid.toString()));
                } catch (NumberFormatException ignored) {
                }
            }
        }
        return max + 1;
    }

    /** Adds a record to a table and returns it. */
    public Map<String, Object> insert(String table, Map<String, Object> row) {
        table(table).add(row);
        return row;
    }

    // ------------------------------------------------------------------ sessions

    /** Opens a session for the user and returns its token (sent back in the "sessionId" header). */
    public String newSession(Object userTid) {
        String token = UUID.randomUUID().toString().replace("-", "");
        sessions.put(token, userTid);
        return token;
    }

    /** The user of a session token, or null when the token is unknown. */
    public Map<String, Object> sessionUser(String token) {
        Object userTid = sessions.get(token);
        return userTid == null ? null : find("users", "tid", userTid);
    }

    public void endSession(String token) {
        sessions.remove(token);
    }

    /** Ends every session of a user but the one that changed the password (keepToken, may be null). */
    public void endSessionsOf(Object userTid, String keepToken) {
        sessions.entrySet().removeIf(e -> same(e.getValue(), userTid) && !e.getKey().equals(keepToken));
    }

    // ------------------------------------------------------------------ SMS codes

    /** Makes a random 6-digit code for the mobile, keeps it for checking and writes it to the log. */
    public String sendValcode(String mobile, String type) {
        String code = String.format("%06d", random.nextInt(1000000));
        valcodes.put(mobile, new String[]{code, type});
        System.out.println("[StubServer] SMS to " + mobile + " (" + type + "): 您的验证码是" + code);
        return code;
    }

    /** The last code sent to the mobile and not yet used, or null. */
    public String lastValcode(String mobile) {
        String[] sent = valcodes.get(mobile);
        return sent == null ? null : sent[0];
    }

    /** Checks and uses up the code sent to the mobile for this type; 400 when it does not match. */
    public void useValcode(String mobile, String type, String code) {
        String[] sent = valcodes.get(mobile);
        if (sent == null || !sent[1].equals(type)) {
            throw HttpError.badRequest("请先获取验证码");
        }
        if (code == null || !sent[0].equals(code.trim())) {
            throw HttpError.badRequest("验证码错误");
        }
        valcodes.remove(mobile);
    }

    // ------------------------------------------------------------------ helpers

    /** Equality of ids that may arrive as numbers or as text. */
    public static boolean same(Object a, Object b) {
        return a != null && b != null && String.valueOf(a).equals(String.valueOf(b));
    }

    /** A shallow copy of a record, to add computed fields to before sending it. */
    public static Map<String, Object> copy(Map<String, Object> row) {
        return new LinkedHashMap<String, Object>(row);
    }

    /** A new ordered map from key/value pairs. */
    public static Map<String, Object> map(Object... keysAndValues) {
        Map<String, Object> map = new LinkedHashMap<String, Object>();
        for (int i = 0; i + 1 < keysAndValues.length; i += 2) {
            map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }

    /** A list value of a record, or an empty list. */
    @SuppressWarnings("unchecked")
    public static List<Object> list(Map<String, Object> row, String key) {
        Object value = row.get(key);
        return value instanceof List ? (List<Object>) value : new ArrayList<Object>();
    }

    /** A deep copy without the server's own "_" keys: what is sent to the app. */
    @SuppressWarnings("unchecked")
    static Object clean(Object value) {
        if (value instanceof Map) {
            Map<String, Object> out = new LinkedHashMap<String, Object>();
            for (Map.Entry<String, Object> e : ((Map<String, Object>) value).entrySet()) {
                if (!e.getKey().startsWith("_")) {
                    out.put(e.getKey(), clean(e.getValue()));
                }
            }
            return out;
        }
        if (value instanceof List) {
            List<Object> out = new ArrayList<Object>();
            for (Object item : (List<Object>) value) {
                out.add(clean(item));
            }
            return out;
        }
        return value;
    }

    @SuppressWarnings("unchecked")
    private static Object resolveDates(Object value) {
        if (value instanceof Map) {
            for (Map.Entry<String, Object> e : ((Map<String, Object>) value).entrySet()) {
                e.setValue(resolveDates(e.getValue()));
            }
        } else if (value instanceof List) {
            List<Object> list = (List<Object>) value;
            for (int i = 0; i < list.size(); i++) {
                list.set(i, resolveDates(list.get(i)));
            }
        } else if (value instanceof String) {
            return date((String) value);
        }
        return value;
    }

    private static Object date(String text) {
        if (text.startsWith(ABSOLUTE_DATE)) {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            format.setTimeZone(TimeZone.getTimeZone("Asia/Shanghai"));
            try {
                return format.parse(text.substring(ABSOLUTE_DATE.length()).trim()).getTime();
            } catch (ParseException e) {
                throw new IllegalStateException("seed.json: bad date " + text);
            }
        }
        Matcher m = RELATIVE_DATE.matcher(text);
        if (!m.matches()) {
            return text;
        }
        long now = System.currentTimeMillis();
        if (m.group(1) == null) {
            return now;
        }
        long amount = Long.parseLong(m.group(1).replace("+", ""));
        long unit = "d".equals(m.group(2)) ? 86400000L : "h".equals(m.group(2)) ? 3600000L : 60000L;
        return now + amount * unit;
    }
}
