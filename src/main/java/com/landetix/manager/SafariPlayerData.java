/*
 * Carries one player's session state between SafariManager's maps and its save file: the remaining
 * tick count, two flags, the return position and copies of the main, armor and offhand stacks.
 * toNbt writes only non-empty stacks, each tagged with its slot index. fromNbt rebuilds fixed
 * 36-slot main and 4-slot armor arrays from those tags, leaving every missing slot empty.
 */
package com.landetix.manager;

import java.util.UUID;

import net.minecraft.class_1799;
import net.minecraft.class_2487;
import net.minecraft.class_2499;
import net.minecraft.class_7225;

/**
 * Holds all per-session data for a player.
 */
public class SafariPlayerData {

    public final UUID playerId;

    /**
     * Null until saveInventory runs; objects built by fromNbt always have all three set.
     */
    private class_1799[] savedInventory;
    private class_1799[] savedArmor;
    private class_1799   savedOffhand;

    public int     ticksRemaining;
    /**
     * Starts true; SafariManager.tick skips entries where it is false.
     */
    public boolean inSafari;
    /**
     * Persisted, so a restart does not resend the warning.
     */
    public boolean warningSent;

    // Return position — stored so we can put the player back after the session
    public double returnX, returnY, returnZ;
    public float  returnYaw, returnPitch;
    public String returnDimension; // e.g. "minecraft:overworld"

    public SafariPlayerData(UUID playerId, int sessionTicks) {
        this.playerId = playerId;
        this.ticksRemaining = sessionTicks;
        this.inSafari = true;
        this.warningSent = false;
    }

    public void saveReturnPosition(double x, double y, double z, float yaw, float pitch, String dimension) {
        this.returnX = x;
        this.returnY = y;
        this.returnZ = z;
        this.returnYaw = yaw;
        this.returnPitch = pitch;
        this.returnDimension = dimension;
    }

    /**
     * Every element of both arrays and the offhand must be non-null; each is copied so later
     * changes to the caller's stacks do not reach the snapshot.
     */
    public void saveInventory(class_1799[] mainInventory, class_1799[] armorSlots, class_1799 offhand) {
        this.savedInventory = new class_1799[mainInventory.length];
        for (int i = 0; i < mainInventory.length; i++)
            this.savedInventory[i] = mainInventory[i].method_7972(); // copy()
        this.savedArmor = new class_1799[armorSlots.length];
        for (int i = 0; i < armorSlots.length; i++)
            this.savedArmor[i] = armorSlots[i].method_7972();
        this.savedOffhand = offhand.method_7972();
    }

    public class_1799[] getSavedInventory() { return savedInventory; }
    public class_1799[] getSavedArmor()     { return savedArmor; }
    public class_1799   getSavedOffhand()   { return savedOffhand; }

    // === NBT serialization ===

    public class_2487 toNbt(class_7225.class_7874 registries) {
        class_2487 tag = new class_2487();
        tag.method_10582("uuid", playerId.toString());
        tag.method_10569("ticksRemaining", ticksRemaining);
        tag.method_10556("inSafari", inSafari);
        tag.method_10556("warningSent", warningSent);

        tag.method_10549("returnX", returnX);
        tag.method_10549("returnY", returnY);
        tag.method_10549("returnZ", returnZ);
        tag.method_10548("returnYaw", returnYaw);
        tag.method_10548("returnPitch", returnPitch);
        // The dimension key is only written when set; fromNbt fills a missing one with
        // minecraft:overworld.
        if (returnDimension != null) tag.method_10582("returnDimension", returnDimension);

        if (savedInventory != null) {
            class_2499 inv = new class_2499();
            for (int i = 0; i < savedInventory.length; i++) {
                // Empty slots are skipped, so the list length is the number of filled slots, not
                // the inventory size.
                if (!savedInventory[i].method_7960()) {
                    class_2487 s = (class_2487) savedInventory[i].method_57358(registries);
                    // The index is stored as a byte and read back with & 0xFF, which maps it into
                    // 0 to 255, so -56 would come back as 200; only 0 to 35 fit the main array and
                    // 0 to 3 the armor array that fromNbt builds.
                    s.method_10567("slot", (byte) i);
                    inv.add(s);
                }
            }
            tag.method_10566("savedInventory", inv);
        }
        if (savedArmor != null) {
            class_2499 armor = new class_2499();
            for (int i = 0; i < savedArmor.length; i++) {
                if (!savedArmor[i].method_7960()) {
                    class_2487 s = (class_2487) savedArmor[i].method_57358(registries);
                    s.method_10567("slot", (byte) i);
                    armor.add(s);
                }
            }
            tag.method_10566("savedArmor", armor);
        }
        // An empty offhand is left out entirely, and fromNbt turns the missing key into the empty
        // stack.
        if (savedOffhand != null && !savedOffhand.method_7960())
            tag.method_10566("savedOffhand", (class_2487) savedOffhand.method_57358(registries));
        return tag;
    }

    public static SafariPlayerData fromNbt(class_2487 tag, class_7225.class_7874 registries) {
        UUID uuid = UUID.fromString(tag.method_10558("uuid"));
        SafariPlayerData data = new SafariPlayerData(uuid, tag.method_10550("ticksRemaining"));
        data.inSafari    = tag.method_10577("inSafari");
        data.warningSent = tag.method_10577("warningSent");

        data.returnX         = tag.method_10574("returnX");  // getDouble()
        data.returnY         = tag.method_10574("returnY");
        data.returnZ         = tag.method_10574("returnZ");
        data.returnYaw       = tag.method_10583("returnYaw");   // getFloat()
        data.returnPitch     = tag.method_10583("returnPitch");
        data.returnDimension = tag.method_10545("returnDimension")
                ? tag.method_10558("returnDimension") : "minecraft:overworld";

        // The arrays are pre-filled with empty stacks, so slots missing from the list stay empty
        // rather than null, and restoreInventory writes them as empty.
        data.savedInventory = new class_1799[36];
        for (int i = 0; i < 36; i++) data.savedInventory[i] = class_1799.field_8037;
        if (tag.method_10545("savedInventory")) {
            class_2499 inv = tag.method_10554("savedInventory", 10);
            for (int i = 0; i < inv.size(); i++) {
                class_2487 s = inv.method_10602(i);
                int slot = s.method_10571("slot") & 0xFF;
                // A stack that fails to parse yields an empty Optional and leaves its slot empty;
                // the lambda may capture slot because it is a fresh variable on each iteration.
                class_1799.method_57360(registries, s).ifPresent(stack -> data.savedInventory[slot] = stack);
            }
        }
        // Armor always gets four slots here, whatever length was saved.
        data.savedArmor = new class_1799[4];
        for (int i = 0; i < 4; i++) data.savedArmor[i] = class_1799.field_8037;
        if (tag.method_10545("savedArmor")) {
            class_2499 armor = tag.method_10554("savedArmor", 10);
            for (int i = 0; i < armor.size(); i++) {
                class_2487 s = armor.method_10602(i);
                int slot = s.method_10571("slot") & 0xFF;
                class_1799.method_57360(registries, s).ifPresent(stack -> data.savedArmor[slot] = stack);
            }
        }
        data.savedOffhand = tag.method_10545("savedOffhand")
            ? class_1799.method_57360(registries, tag.method_10562("savedOffhand")).orElse(class_1799.field_8037)
            : class_1799.field_8037;
        return data;
    }
}
