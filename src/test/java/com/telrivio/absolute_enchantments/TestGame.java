package com.telrivio.absolute_enchantments;

import com.electronwill.nightconfig.core.file.CommentedFileConfig;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Comparator;
import java.util.function.Consumer;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.fml.loading.StandInLauncher;
import net.minecraftforge.network.simple.SimpleChannel;

/**
 * Loads the mod once per test JVM into a fresh run folder, as the game does at start, and edits its
 * config files the way a player would.
 */
public final class TestGame {
    public static final Path RUN = Path.of("test-run");
    public static final Path COMMON = RUN.resolve("config/absolute_enchantments-common.toml");
    public static final Path CLIENT = RUN.resolve("config/absolute_enchantments-client.toml");
    private static final String SEED = "[Enchantments.Lucky_Strike]\nrarity = \"LEGENDARY\"\n"
            + "[Enchantments.Pulling]\nrarity = \"common\"\nminCost = 500\n";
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
            Files.writeString(COMMON, SEED);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        StandInLauncher.load(RUN);
    }

    /** Changes the common file on disk and has the game read it again. */
    public static void editCommon(Consumer<CommentedFileConfig> edit) {
        edit(COMMON, edit);
    }

    /** Sets one value (a dotted path) in a config file and has the game read it again. */
    public static void set(Path file, String path, Object value) {
        edit(file, config -> config.set(path, value));
    }

    /** Puts back the seeded common file and an empty client file, so the game writes every default again. */
    public static void resetConfigs() {
        try {
            Files.writeString(COMMON, SEED);
            Files.writeString(CLIENT, "");
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        StandInLauncher.reloadConfigs();
    }

    private static void edit(Path file, Consumer<CommentedFileConfig> edit) {
        try (CommentedFileConfig config = CommentedFileConfig.of(file)) {
            config.load();
            edit.accept(config);
            config.save();
        }
        StandInLauncher.reloadConfigs();
    }

    /**
     * A new world as the integrated game has it: a server level with a stone floor at y 0, a player standing on
     * it at the origin, and the client in a level of its own with its local player for that player.
     */
    public static final class Scene {
        public final ServerLevel level = new ServerLevel();
        public final ServerPlayer player = new ServerPlayer(level);
        public final ClientLevel clientLevel = new ClientLevel(level);
        public final LocalPlayer localPlayer;
        public final Minecraft client = Minecraft.m_91087_();

        public Scene() {
            start();
            for (int x = -24; x <= 24; x++)
                for (int z = -24; z <= 24; z++) level.m_46597_(new BlockPos(x, 0, z), Blocks.f_50069_.m_49966_());
            spawn(player, 0.5, 1, 0.5);
            localPlayer = new LocalPlayer(clientLevel, player);
            clientLevel.m_7967_(localPlayer);
            client.setLevel(clientLevel);
            client.f_91074_ = localPlayer;
            SimpleChannel.clientPlayer = () -> player;
        }

        public <T extends Entity> T spawn(EntityType<T> type, double x, double y, double z) {
            return spawn(type.create(level), x, y, z);
        }

        public <T extends Entity> T spawn(T entity, double x, double y, double z) {
            entity.m_6034_(x, y, z);
            level.m_7967_(entity);
            return entity;
        }

        /** Game ticks: the server's, then the client's. */
        public void tick(int ticks) {
            for (int i = 0; i < ticks; i++) {
                level.tickServer();
                client.tick();
            }
        }
    }
}
