// Stand-in of net.minecraft.client.particle.ParticleEngine (Minecraft 1.20.1; creates and ticks particles, draws nothing).
package net.minecraft.client.particle;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleType;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;
import net.minecraftforge.client.event.RegisterParticleProvidersEvent;
import net.minecraftforge.registries.ForgeRegistries;

public class ParticleEngine {
    @FunctionalInterface
    public interface SpriteParticleRegistration<T extends ParticleOptions> {
        ParticleProvider<T> m_107419_(SpriteSet sprites);
    }

    /** The sprites named by the type's particle JSON (assets/<ns>/particles/<path>.json, "textures"). */
    static class MutableSpriteSet implements SpriteSet {
        final List<TextureAtlasSprite> sprites = new ArrayList<>();

        @Override
        public TextureAtlasSprite m_5819_(int age, int lifetime) { return sprites.get(age * (sprites.size() - 1) / lifetime); }

        @Override
        public TextureAtlasSprite m_213979_(RandomSource random) { return sprites.get(random.m_188503_(sprites.size())); }
    }

    private static final Pattern TEXTURES = Pattern.compile("\"textures\"\\s*:\\s*\\[([^\\]]*)]"), NAME = Pattern.compile("\"([^\"]+)\"");
    private final Map<ParticleType<?>, ParticleProvider<?>> providers = new HashMap<>();
    private ClientLevel level;
    /** Live particles, in the order they were added (host read-out). */
    public final List<Particle> particles = new ArrayList<>();

    public void m_107342_(ClientLevel level) { this.level = level; particles.clear(); }

    /** Makes a particle through the type's registered provider and adds it; null if there is no provider or it made none. */
    @SuppressWarnings("unchecked")
    public Particle m_107370_(ParticleOptions options, double x, double y, double z, double xSpeed, double ySpeed, double zSpeed) {
        ParticleProvider<ParticleOptions> provider = (ParticleProvider<ParticleOptions>) providers.computeIfAbsent(options.m_6012_(), this::provider);
        Particle p = provider == null || level == null ? null : provider.m_6966_(options, level, x, y, z, xSpeed, ySpeed, zSpeed);
        if (p != null) m_107344_(p);
        return p;
    }

    private ParticleProvider<?> provider(ParticleType<?> type) {
        ParticleProvider<?> p = RegisterParticleProvidersEvent.PROVIDERS.get(type);
        SpriteParticleRegistration<?> reg = RegisterParticleProvidersEvent.SPRITE_SETS.get(type);
        if (p == null && reg == null && ForgeRegistries.PARTICLE_TYPES.getKey(type).m_135827_().equals("minecraft")) return VanillaParticle::new;
        return p != null || reg == null ? p : reg.m_107419_(sprites(ForgeRegistries.PARTICLE_TYPES.getKey(type)));
    }

    /** Host: a plain particle for a vanilla type the stand-in has no class of: it keeps its type and moves by the given speed. */
    public static class VanillaParticle extends Particle {
        public final ParticleOptions options;

        VanillaParticle(ParticleOptions options, ClientLevel level, double x, double y, double z, double dx, double dy, double dz) {
            super(level, x, y, z);
            this.options = options;
            f_107215_ = dx; f_107216_ = dy; f_107217_ = dz;
        }

        @Override
        public ParticleRenderType m_7556_() { return ParticleRenderType.f_107431_; }
    }

    private static SpriteSet sprites(ResourceLocation id) {
        MutableSpriteSet set = new MutableSpriteSet();
        String path = "assets/" + id.m_135827_() + "/particles/" + id.m_135815_() + ".json";
        try (InputStream in = Thread.currentThread().getContextClassLoader().getResourceAsStream(path)) {
            Matcher m = TEXTURES.matcher(in == null ? "" : new String(in.readAllBytes(), StandardCharsets.UTF_8));
            if (m.find()) for (Matcher n = NAME.matcher(m.group(1)); n.find(); ) {
                String s = n.group(1);
                set.sprites.add(new TextureAtlasSprite(new ResourceLocation(s.contains(":") ? s : "minecraft:" + s)));
            }
        } catch (IOException e) {
            throw new IllegalStateException("Cannot read " + path, e);
        }
        if (set.sprites.isEmpty()) set.sprites.add(new TextureAtlasSprite(new ResourceLocation("minecraft", "missingno")));
        return set;
    }

    public void m_107344_(Particle particle) { particles.add(particle); }

    /** Ticks every particle, as the game does even for one that ended while it was made, then drops the dead ones. */
    public void m_107388_() {
        for (Particle p : new ArrayList<>(particles)) p.m_5989_();
        particles.removeIf(p -> !p.m_107276_());
    }
}
