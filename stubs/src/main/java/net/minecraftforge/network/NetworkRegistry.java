// Stand-in of net.minecraftforge.network.NetworkRegistry (Forge 47).
package net.minecraftforge.network;

import java.util.HashSet;
import java.util.Set;
import java.util.function.Predicate;
import java.util.function.Supplier;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.network.simple.SimpleChannel;

public class NetworkRegistry {
    private static final Set<ResourceLocation> CHANNELS = new HashSet<>();

    public static synchronized SimpleChannel newSimpleChannel(ResourceLocation name, Supplier<String> networkProtocolVersion,
                                                           Predicate<String> clientAcceptedVersions, Predicate<String> serverAcceptedVersions) {
        if (!CHANNELS.add(name)) throw new IllegalArgumentException("Network channel " + name + " already registered.");
        // Both sides run this same mod: the connection is accepted when each side accepts the other's (equal) version.
        String version = networkProtocolVersion.get();
        return new SimpleChannel(clientAcceptedVersions.test(version) && serverAcceptedVersions.test(version));
    }
}
