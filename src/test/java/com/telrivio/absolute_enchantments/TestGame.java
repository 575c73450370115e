package com.telrivio.absolute_enchantments;

import com.electronwill.nightconfig.core.file.CommentedFileConfig;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Comparator;
import java.util.function.Consumer;
import net.minecraftforge.fml.loading.StandInLauncher;

/**
 * Loads the mod once per test JVM into a fresh run folder, as the game does at start, and edits its
 * config files the way a player would.
 */
public final class TestGame {
    public static final Path RUN = Path.of("test-run");
    public static final Path COMMON = RUN.resolve("config/absolute_enchantments-common.toml");
    private static boolean started;

    private TestGame() {}

    /** The common file is seeded before loading: an unknown rarity name and a known one in lower case. */
    public static synchronized void start() {
        if (started) return;
        started = true;
        try {
            if (Files.exists(RUN)) try (var files = Files.walk(RUN)) {
                files.sorted(Comparator.reverseOrder()).forEach(p -> p.toFile().delete());
            }
            Files.createDirectories(COMMON.getParent());
            Files.writeString(COMMON, "[Enchantments.Lucky_Strike]\nrarity = \"LEGENDARY\"\n"
                    + "[Enchantments.Pulling]\nrarity = \"common\"\nminCost = 500\n");
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        StandInLauncher.load(RUN);
    }

    /** Changes the common file on disk and has the game read it again. */
    public static void editCommon(Consumer<CommentedFileConfig> edit) {
        try (CommentedFileConfig config = CommentedFileConfig.of(COMMON)) {
            config.load();
            edit.accept(config);
            config.save();
        }
        StandInLauncher.reloadConfigs();
    }
}
