package app.util;

/**
 * Hash step of generated data-class hashCode methods for a String field.
 */
public final class HashUtil {
    public static int combine(String s, int r, int m) {
        return (r + s.hashCode()) * m;
    }
}
