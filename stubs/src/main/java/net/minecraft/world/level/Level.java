// Stand-in of net.minecraft.world.level.Level (Minecraft 1.20.1).
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.event.entity.EntityLeaveLevelEvent;

/** A level: a map of block states (air where unset), a list of entities, scheduled block ticks, game time. */
public abstract class Level {
    /** Host: where particles shown on the client go (the client's particle engine); set by the client side. */
    public static ParticleSink particleSink;

    public final boolean f_46443_;
    public final RandomSource f_46441_ = RandomSource.m_216327_();
    /** Host: block light by position (0 where unset); sky light is 15 - skyDarken while skyLit. */
    public final Map<BlockPos, Integer> blockLight = new HashMap<>();
    public boolean skyLit = true;
    public int skyDarken;
    /** Host: every sound played in this level, in order. */
    public final List<Sound> sounds = new ArrayList<>();
    protected final Map<BlockPos, BlockState> blocks = new HashMap<>();
    protected final Map<ScheduledTick, Long> scheduledTicks = new LinkedHashMap<>();
    private final List<Entity> entities = new ArrayList<>();
    protected long gameTime;
    private DamageSources damageSources;

    protected Level(boolean clientSide) { this.f_46443_ = clientSide; }

    public long m_46467_() { return gameTime; }

    public DamageSources m_269111_() {
        if (damageSources == null) damageSources = new DamageSources();
        return damageSources;
    }

    // ---- blocks ----

    public BlockState m_8055_(BlockPos pos) {
        BlockState state = blocks.get(pos);
        return state == null ? Blocks.f_50016_.m_49966_() : state;
    }

    public boolean m_7731_(BlockPos pos, BlockState state, int flags) {
        if (m_8055_(pos) == state) return false;
        if (state.m_60795_()) blocks.remove(pos); else blocks.put(pos, state);
        return true;
    }

    public boolean m_46597_(BlockPos pos, BlockState state) { return m_7731_(pos, state, 3); }

    /** Runs block.tick at pos after delay ticks if the block is still there; one pending tick per position and block. */
    public void m_186460_(BlockPos pos, Block block, int delay) { scheduledTicks.putIfAbsent(new ScheduledTick(pos, block), gameTime + delay); }

    public int m_46803_(BlockPos pos) { return Math.max(skyLit ? 15 - skyDarken : 0, blockLight.getOrDefault(pos, 0)); }

    /** Walks the ray block by block and stops at the first block whose collision box is solid for the clip's entity. */
    public BlockHitResult m_45547_(ClipContext ctx) {
        Vec3 from = ctx.m_45702_(), to = ctx.m_45693_();
        double[] s = {from.f_82479_, from.f_82480_, from.f_82481_}, d = {to.f_82479_ - s[0], to.f_82480_ - s[1], to.f_82481_ - s[2]};
        int[] p = {Mth.m_14107_(s[0]), Mth.m_14107_(s[1]), Mth.m_14107_(s[2])}, step = new int[3];
        double[] next = new double[3], delta = new double[3];
        for (int i = 0; i < 3; i++) {
            step[i] = (int) Math.signum(d[i]);
            delta[i] = step[i] == 0 ? Double.POSITIVE_INFINITY : 1 / Math.abs(d[i]);
            next[i] = step[i] == 0 ? Double.POSITIVE_INFINITY : (step[i] > 0 ? p[i] + 1 - s[i] : s[i] - p[i]) * delta[i];
        }
        Direction face = null;
        double t = 0;
        while (true) {
            BlockPos pos = new BlockPos(p[0], p[1], p[2]);
            if (m_8055_(pos).hasCollision(ctx.entity)) {
                Vec3 hit = new Vec3(s[0] + d[0] * t, s[1] + d[1] * t, s[2] + d[2] * t);
                return new BlockHitResult(hit, face != null ? face : Direction.getNearest(d[0], d[1], d[2]).m_122424_(), pos, face == null);
            }
            int a = next[0] <= next[1] && next[0] <= next[2] ? 0 : next[1] <= next[2] ? 1 : 2;
            if (next[a] > 1) break;
            t = next[a];
            next[a] += delta[a];
            p[a] += step[a];
            face = a == 0 ? (step[a] > 0 ? Direction.WEST : Direction.EAST)
                    : a == 1 ? (step[a] > 0 ? Direction.DOWN : Direction.UP) : (step[a] > 0 ? Direction.NORTH : Direction.SOUTH);
        }
        return BlockHitResult.m_82426_(to, Direction.getNearest(d[0], d[1], d[2]), BlockPos.m_274446_(to));
    }

    // ---- entities ----

    /** Adds the entity unless it is already here or EntityJoinLevelEvent is cancelled. */
    public boolean m_7967_(Entity entity) {
        if (entities.contains(entity) || MinecraftForge.EVENT_BUS.post(new EntityJoinLevelEvent(entity, this))) return false;
        entities.add(entity);
        return true;
    }

    /** Host: takes the entity out of the level and fires EntityLeaveLevelEvent. */
    public void removeEntity(Entity entity) {
        if (entities.remove(entity)) MinecraftForge.EVENT_BUS.post(new EntityLeaveLevelEvent(entity, this));
    }

    /** Host: the entities in this level. */
    public List<Entity> entities() { return Collections.unmodifiableList(entities); }

    public Entity m_6815_(int id) {
        for (Entity e : entities) if (e.m_19879_() == id) return e;
        return null;
    }

    public <T extends Entity> List<T> m_6443_(Class<T> type, AABB box, Predicate<? super T> filter) {
        List<T> out = new ArrayList<>();
        for (Entity e : entities)
            if (type.isInstance(e) && !e.m_213877_() && e.m_20191_().m_82381_(box) && filter.test(type.cast(e))) out.add(type.cast(e));
        return out;
    }

    public <T extends Entity> List<T> m_45976_(Class<T> type, AABB box) { return m_6443_(type, box, e -> !e.m_5833_()); }

    /** Host: one game tick: game time, block ticks (server), each entity's tick, then entities marked removed leave. */
    public void tick() {
        gameTime++;
        tickBlocks();
        for (Entity e : new ArrayList<>(entities)) if (!e.m_213877_()) e.m_8119_();
        for (Entity e : new ArrayList<>(entities)) if (e.m_213877_()) removeEntity(e);
    }

    protected void tickBlocks() { }

    // ---- sounds and particles ----

    /** Records the sound (no audio). */
    public void m_6263_(Player player, double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch) {
        sounds.add(new Sound(player, x, y, z, sound, source, volume, pitch));
    }

    public void m_5594_(Player player, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {
        m_6263_(player, pos.m_123341_() + 0.5, pos.m_123342_() + 0.5, pos.m_123343_() + 0.5, sound, source, volume, pitch);
    }

    public void m_7106_(ParticleOptions options, double x, double y, double z, double dx, double dy, double dz) {
        m_6485_(options, false, x, y, z, dx, dy, dz);
    }

    /** On the client, hands the particle to the particle engine; a server level shows nothing (see ServerLevel.m_8767_). */
    public void m_6485_(ParticleOptions options, boolean force, double x, double y, double z, double dx, double dy, double dz) {
        if (f_46443_) showParticle(options, force, x, y, z, dx, dy, dz);
    }

    protected static void showParticle(ParticleOptions options, boolean force, double x, double y, double z, double dx, double dy, double dz) {
        if (particleSink != null) particleSink.add(options, force || options.m_6012_().m_123742_(), x, y, z, dx, dy, dz);
    }

    public interface ParticleSink {
        void add(ParticleOptions options, boolean force, double x, double y, double z, double dx, double dy, double dz);
    }

    public record Sound(Player player, double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch) { }

    protected record ScheduledTick(BlockPos pos, Block block) { }
}
