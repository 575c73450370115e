// Stand-in of Forge's mod loading (FML 47: ModLoader, FMLModContainer, AutomaticEventSubscriber, ConfigTracker),
// and the start example: java -javaagent:<stubs jar> -cp ... net.minecraftforge.fml.loading.StandInLauncher [runDir]
package net.minecraftforge.fml.loading;

import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.toml.TomlParser;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.*;
import java.util.jar.JarFile;
import java.util.stream.Stream;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.IForgeRegistry;
import net.minecraftforge.registries.RegisterEvent;

public final class StandInLauncher {
    private static Path configDir;
    private static String modId;
    private static final List<Class<?>> SUBSCRIBERS = new ArrayList<>();

    /** Loads the mod once per JVM, as Forge does on a client (which holds the integrated server). */
    public static synchronized void load(Path runDir) {
        if (modId != null) return;
        try {
            URL modsToml = ClassLoader.getSystemResource("META-INF/mods.toml");
            if (modsToml == null) throw new IllegalStateException("No META-INF/mods.toml on the class path");
            List<Config> mods;
            try (InputStream in = modsToml.openStream()) {
                mods = new TomlParser().parse(in).get("mods");
            }
            // Only the first mod in the file is loaded here, whereas Forge loads every mod that a
            // mods.toml declares.
            String id = mods.get(0).get("modId");
            Class.forName("net.minecraft.server.Bootstrap").getMethod("m_135870_").invoke(null);

            List<Class<?>> annotated = annotatedClasses(modsToml);
            Class<?> modClass = annotated.stream().filter(c -> c.isAnnotationPresent(Mod.class) && c.getAnnotation(Mod.class).value().equals(id))
                    .findFirst().orElseThrow(() -> new IllegalStateException("No @Mod(\"" + id + "\") class found"));
            ModLoadingContext.get().modId = id;
            IEventBus modBus = FMLJavaModLoadingContext.get().getModEventBus();
            modClass.getDeclaredConstructor().newInstance();

            for (Class<?> c : annotated) {
                Mod.EventBusSubscriber sub = c.getAnnotation(Mod.EventBusSubscriber.class);
                // Only subscribers whose sides include CLIENT are registered, as on a Forge
                // client. A Forge dedicated server registers the ones naming DEDICATED_SERVER
                // instead.
                if (sub == null || !(sub.modid().isEmpty() || sub.modid().equals(id)) || !Arrays.asList(sub.value()).contains(Dist.CLIENT)) continue;
                (sub.bus() == Mod.EventBusSubscriber.Bus.MOD ? modBus : MinecraftForge.EVENT_BUS).register(c);
                SUBSCRIBERS.add(c);
            }

            configDir = runDir.resolve("config");
            modId = id;
            reloadConfigs();
            for (IForgeRegistry<?> registry : ForgeRegistries.ALL) modBus.post(new RegisterEvent(registry));
            // Of Forge's lifecycle events, only common and client setup are posted here. The
            // construction, inter-mod and load-complete events are never posted.
            modBus.post(new FMLCommonSetupEvent());
            modBus.post(new FMLClientSetupEvent());
            postIfPresent(modBus, "net.minecraftforge.client.event.RegisterParticleProvidersEvent");
            postIfPresent(modBus, "net.minecraftforge.client.event.RegisterKeyMappingsEvent");
        } catch (ReflectiveOperationException | IOException e) {
            throw new IllegalStateException("Loading the mod failed", e);
        }
    }

    /** Re-reads (and corrects) every config file of the mod, e.g. after a test changed one. */
    public static synchronized void reloadConfigs() {
        for (ModConfig config : ModLoadingContext.get().configs) config.getSpec().load(configDir.resolve(config.getFileName()));
    }

    private static void postIfPresent(IEventBus bus, String eventClass) throws ReflectiveOperationException {
        Class<?> c;
        try {
            c = Class.forName(eventClass);
        } catch (ClassNotFoundException e) {
            return;
        }
        bus.post((Event) c.getDeclaredConstructor().newInstance());
    }

    /** The classes next to META-INF/mods.toml (a folder or a jar) that carry @Mod or @Mod.EventBusSubscriber. */
    private static List<Class<?>> annotatedClasses(URL modsToml) throws IOException {
        // Forge finds these classes with an annotation scan. Here a class is loaded, without being
        // initialized, only when its raw bytes contain this descriptor text, and then its runtime
        // annotations decide whether it is kept.
        String marker = "Lnet/minecraftforge/fml/common/Mod";
        Map<String, byte[]> classes = new TreeMap<>();
        String url = modsToml.toString();
        if (url.startsWith("jar:")) {
            String jar = url.substring(4, url.indexOf("!/"));
            try (JarFile jf = new JarFile(Path.of(java.net.URI.create(jar)).toFile())) {
                for (var e : Collections.list(jf.entries()))
                    if (e.getName().endsWith(".class")) classes.put(e.getName(), jf.getInputStream(e).readAllBytes());
            }
        } else {
            Path root = Path.of(java.net.URI.create(url)).getParent().getParent();
            try (Stream<Path> walk = Files.walk(root)) {
                for (Path p : walk.filter(p -> p.toString().endsWith(".class")).toList())
                    classes.put(root.relativize(p).toString().replace('\\', '/'), Files.readAllBytes(p));
            }
        }
        List<Class<?>> found = new ArrayList<>();
        classes.forEach((name, bytes) -> {
            if (!new String(bytes, java.nio.charset.StandardCharsets.ISO_8859_1).contains(marker)) return;
            try {
                Class<?> c = Class.forName(name.substring(0, name.length() - 6).replace('/', '.'), false, ClassLoader.getSystemClassLoader());
                if (c.isAnnotationPresent(Mod.class) || c.isAnnotationPresent(Mod.EventBusSubscriber.class)) found.add(c);
            } catch (ClassNotFoundException | LinkageError e) {
                // a class that cannot load is skipped, as Forge's scan does
            }
        });
        return found;
    }

    public static void main(String[] args) {
        Path runDir = Path.of(args.length > 0 ? args[0] : "run");
        load(runDir);
        System.out.println("Loaded mod " + modId + " into " + runDir.toAbsolutePath());
        for (IForgeRegistry<?> registry : ForgeRegistries.ALL)
            for (ResourceLocation key : registry.getKeys())
                if (key.m_135827_().equals(modId)) System.out.println("  registered " + registry.getRegistryName() + " " + key);
        for (ModConfig config : ModLoadingContext.get().configs)
            System.out.println("  config " + config.getType() + ": " + configDir.resolve(config.getFileName()).toAbsolutePath());
        for (Class<?> c : SUBSCRIBERS) System.out.println("  event subscriber " + c.getName());
        // The client-side mixin targets load with the client's first frame; load them now to show them.
        for (String c : new String[] {"net.minecraft.client.model.PlayerModel", "net.minecraft.client.renderer.ItemInHandRenderer"})
            try { Class.forName(c); } catch (Throwable ignored) {}
        System.out.println("  mixins applied to: " + (MixinAgent.MIXED.isEmpty() ? "none (start with -javaagent:<stubs jar>)" : MixinAgent.MIXED));
        System.exit(0);
    }
}
