// Stand-in of net.minecraftforge.fml.loading.LoadingModList (Forge 47): the mods found, from every META-INF/mods.toml on the classpath.
package net.minecraftforge.fml.loading;

import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.toml.TomlParser;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.URL;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import net.minecraftforge.fml.loading.moddiscovery.ModFileInfo;

/**
 * Forge fills this list from its mod discovery, but this stub scans the mods.toml files on the
 * class path. It maps each id to a new ModFileInfo built without the file's data, and the first
 * file that names an id wins.
 */
public final class LoadingModList {
    private static LoadingModList instance;
    private final Map<String, ModFileInfo> mods = new HashMap<>();

    private LoadingModList() {
        try {
            for (URL url : java.util.Collections.list(ClassLoader.getSystemClassLoader().getResources("META-INF/mods.toml")))
                try (InputStream in = url.openStream()) {
                    List<Config> list = new TomlParser().parse(in).get("mods");
                    ModFileInfo file = new ModFileInfo();
                    if (list != null) for (Config mod : list) mods.putIfAbsent(mod.get("modId"), file);
                }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public static synchronized LoadingModList get() {
        return instance == null ? instance = new LoadingModList() : instance;
    }

    /** The file that declares the mod, or null when the mod is not installed. */
    public ModFileInfo getModFileById(String modId) {
        return mods.get(modId);
    }
}
