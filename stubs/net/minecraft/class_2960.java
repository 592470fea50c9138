// Stand-in for Minecraft's Identifier (class_2960): namespace:path, compared by value; only a-z, 0-9, '_', '.', '-'
// (and '/' in the path) are allowed.
package net.minecraft;

public record class_2960(String namespace, String path) {
    public class_2960 {
        if (!namespace.matches("[a-z0-9_.-]*") || !path.matches("[a-z0-9_./-]*"))
            throw new IllegalArgumentException("Not a valid id: " + namespace + ":" + path);
    }

    public static class_2960 method_60654(String id) {
        int colon = id.indexOf(':');
        return colon < 0 ? new class_2960("minecraft", id) : new class_2960(id.substring(0, colon), id.substring(colon + 1));
    }

    /** As method_60654, but null for an id that isn't valid. */
    public static class_2960 method_12829(String id) {
        try {
            return method_60654(id);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    public static class_2960 method_60655(String namespace, String path) { return new class_2960(namespace, path); }

    @Override public String toString() { return namespace + ":" + path; }
}
