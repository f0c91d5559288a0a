// Stands in for one row of the movie app's server data (a user, movie, comment, list ...): a JSON
// object of the backend stand-in, with typed getters. Gson writes it as a plain JSON object.
package stubs.server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Rec extends LinkedHashMap<String, Object> {

    public static Rec of(Object... kv) {
        Rec r = new Rec();
        return r.with(kv);
    }

    public Rec with(Object... kv) {
        for (int k = 0; k + 1 < kv.length; k += 2) put((String) kv[k], kv[k + 1]);
        return this;
    }

    /** A copy holding only the given keys (missing keys are left out). */
    public Rec pick(String... keys) {
        Rec r = new Rec();
        for (String k : keys) if (containsKey(k)) r.put(k, get(k));
        return r;
    }

    public Rec copy() {
        Rec r = new Rec();
        r.putAll(this);
        return r;
    }

    public int i(String k) {
        return toInt(get(k));
    }

    public long l(String k) {
        Object v = get(k);
        if (v instanceof Number) return ((Number) v).longValue();
        if (v instanceof String && !((String) v).isEmpty()) {
            try { return Long.parseLong((String) v); } catch (NumberFormatException e) { return 0; }
        }
        return toInt(v);
    }

    public String s(String k) {
        Object v = get(k);
        return v == null ? "" : String.valueOf(v);
    }

    public boolean b(String k) {
        Object v = get(k);
        if (v instanceof Boolean) return (Boolean) v;
        return toInt(v) != 0;
    }

    @SuppressWarnings("unchecked")
    public List<Object> list(String k) {
        Object v = get(k);
        if (!(v instanceof List)) {
            v = new ArrayList<>();
            put(k, v);
        }
        return (List<Object>) v;
    }

    public List<Integer> ints(String k) {
        List<Integer> out = new ArrayList<>();
        for (Object o : list(k)) out.add(toInt(o));
        return out;
    }

    public List<String> strs(String k) {
        List<String> out = new ArrayList<>();
        for (Object o : list(k)) out.add(String.valueOf(o));
        return out;
    }

    public Rec rec(String k) {
        Object v = get(k);
        if (v instanceof Rec) return (Rec) v;
        Rec r = new Rec();
        if (v instanceof Map) for (Map.Entry<?, ?> e : ((Map<?, ?>) v).entrySet()) r.put(String.valueOf(e.getKey()), e.getValue());
        put(k, r);
        return r;
    }

    public static int toInt(Object v) {
        if (v instanceof Number) return ((Number) v).intValue();
        if (v instanceof Boolean) return (Boolean) v ? 1 : 0;
        if (v instanceof String) {
            String s = ((String) v).trim();
            if (s.equals("true")) return 1;
            try { return (int) Double.parseDouble(s); } catch (NumberFormatException e) { return 0; }
        }
        return 0;
    }

    /** Turns Gson's parsed seed (Maps, Doubles) into Recs with Integers where numbers are whole. */
    @SuppressWarnings("unchecked")
    public static Object normalize(Object v) {
        if (v instanceof Map) {
            Rec r = new Rec();
            for (Map.Entry<String, Object> e : ((Map<String, Object>) v).entrySet()) r.put(e.getKey(), normalize(e.getValue()));
            return r;
        }
        if (v instanceof List) {
            List<Object> l = new ArrayList<>();
            for (Object o : (List<Object>) v) l.add(normalize(o));
            return l;
        }
        if (v instanceof Double) {
            double d = (Double) v;
            if (d == Math.rint(d) && Math.abs(d) < Integer.MAX_VALUE) return (int) d;
            if (d == Math.rint(d)) return (long) d;
        }
        return v;
    }
}
