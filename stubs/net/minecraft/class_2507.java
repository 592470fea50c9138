// Stand-in for Minecraft's NbtIo (class_2507): stores a compound in a file with Java serialization.
package net.minecraft;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.nio.file.Files;
import java.nio.file.Path;

public class class_2507 {
    public static void method_10630(class_2487 compound, Path path) throws IOException {
        // Java object serialization here, not the NBT binary format Minecraft's NbtIo writes, so
        // the two kinds of file can't be read in place of each other.
        try (ObjectOutputStream out = new ObjectOutputStream(Files.newOutputStream(path))) {
            out.writeObject(compound);
        }
    }

    public static class_2487 method_10633(Path path) throws IOException {
        try (ObjectInputStream in = new ObjectInputStream(Files.newInputStream(path))) {
            return (class_2487) in.readObject();
        } catch (ClassNotFoundException e) {
            throw new IOException(e);
        }
    }
}
