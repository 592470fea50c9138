package com.landetix.util;

import java.io.IOException;
import java.io.InputStream;
import java.nio.file.FileVisitResult;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.SimpleFileVisitor;
import java.nio.file.StandardCopyOption;
import java.nio.file.attribute.BasicFileAttributes;
import java.util.Comparator;
import java.util.stream.Stream;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_5218;
import net.minecraft.server.MinecraftServer;

/**
 * Au premier lancement du serveur, copie une map de safari fournie par le
 * joueur (dans <config>/landetix/safari-map/) vers le dossier de la dimension
 * landetix:safari. À chaque démarrage, un message indique si la map est déjà
 * en place ou pourquoi elle n'a pas été installée.
 */
public class SafariMapInstaller {

    private static final Path CONFIG_MAP_DIR =
        FabricLoader.getInstance().getConfigDir().resolve("landetix").resolve("safari-map");

    /**
     * Runs at every start. The copy happens only while the safari dimension has no region folder,
     * so it must run before that dimension saves any chunk. Once chunks have been saved there, a
     * map added later is never copied.
     */
    public static void installIfNeeded(MinecraftServer server) {
        // Dossier de la dimension safari dans la sauvegarde du monde
        Path destination = server.method_27050(class_5218.field_24188)
            .resolve("dimensions").resolve("landetix").resolve("safari");

        // Déjà installé — on ne refait rien.
        if (Files.exists(destination.resolve("region"))) {
            System.out.println("[LandeTix] Safari world already exists — skipping map copy.");
            return;
        }

        // Pas encore de map dans le dossier config :
        // on le signale au joueur à chaque démarrage jusqu'à ce qu'il en mette une.
        if (!Files.exists(CONFIG_MAP_DIR.resolve("region"))) {
            // The source counts as present only if it has a region folder. The entities and poi
            // folders and level.dat are optional.
            System.out.println("[LandeTix] No custom map found in: " + CONFIG_MAP_DIR.toAbsolutePath());
            System.out.println("[LandeTix] The safari dimension will generate as a normal Minecraft world.");
            System.out.println("[LandeTix] To use a custom map, place your 'region' folder (and optionally");
            System.out.println("[LandeTix] 'entities', 'poi', 'level.dat') in the config folder above.");
            return;
        }

        System.out.println("[LandeTix] First launch — copying safari map from config...");
        System.out.println("[LandeTix]   Source : " + CONFIG_MAP_DIR.toAbsolutePath());
        System.out.println("[LandeTix]   Dest   : " + destination.toAbsolutePath());

        try {
            Files.createDirectories(destination);
            // Everything under the config folder is copied, not only the names listed in the
            // messages above.
            copyTree(CONFIG_MAP_DIR, destination);
            System.out.println("[LandeTix] ✅ Safari map copied successfully.");
        } catch (IOException e) {
            System.err.println("[LandeTix] ❌ Failed to copy safari map: " + e.getMessage());
            // The error is only logged and startup goes on. The partly copied region folder is
            // removed, so the copy is tried again at the next start.
            e.printStackTrace();
            try (Stream<Path> partial = Files.walk(destination.resolve("region"))) {
                partial.sorted(Comparator.reverseOrder()).forEach(p -> p.toFile().delete());
            } catch (IOException ignored) {
            }
        }
    }

    private static void copyTree(Path source, Path destination) throws IOException {
        Files.walkFileTree(source, new SimpleFileVisitor<>() {
            @Override
            public FileVisitResult preVisitDirectory(Path dir, BasicFileAttributes attrs) throws IOException {
                // Each path is rebuilt from its relative form so the source layout is mirrored
                // under destination, and the source root maps to destination itself.
                Path dest = destination.resolve(source.relativize(dir).toString());
                Files.createDirectories(dest);
                return FileVisitResult.CONTINUE;
            }

            @Override
            public FileVisitResult visitFile(Path file, BasicFileAttributes attrs) throws IOException {
                // Le verrou de session de la map source n'est pas copié.
                if (file.getFileName().toString().equals("session.lock")) return FileVisitResult.CONTINUE;

                Path dest = destination.resolve(source.relativize(file).toString());
                Files.createDirectories(dest.getParent());
                try (InputStream in = Files.newInputStream(file)) {
                    // REPLACE_EXISTING overwrites any file of the same name already in the
                    // dimension folder.
                    Files.copy(in, dest, StandardCopyOption.REPLACE_EXISTING);
                }
                return FileVisitResult.CONTINUE;
            }
        });
    }
}
