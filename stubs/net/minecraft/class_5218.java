// Stand-in for Minecraft's WorldSavePath (class_5218): ROOT, the world folder itself, and PLAYERDATA.
package net.minecraft;

public record class_5218(String relativePath) {
    public static final class_5218 field_24188 = new class_5218(".");
    public static final class_5218 field_24182 = new class_5218("playerdata");
}
