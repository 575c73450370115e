// Stand-in of net.minecraft.world.entity.Entity (Minecraft 1.20.1, Forge 47).
package net.minecraft.world.entity;

import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

/** Plain physics: velocity moves the entity through a map of solid blocks (as a column of its height). */
public abstract class Entity {
    private static final AtomicInteger ENTITY_COUNTER = new AtomicInteger();
    private final EntityType<?> type;
    private final int id = ENTITY_COUNTER.incrementAndGet();
    private final UUID uuid = UUID.randomUUID();
    private final Level level;
    protected final RandomSource random = RandomSource.m_216327_();
    private double x, y, z;
    public double xo, yo, zo;
    private float yRot, xRot;
    public float f_19859_, f_19860_;
    private Vec3 deltaMovement = Vec3.f_82478_;
    private boolean onGround, noGravity, glowingTag, invulnerable, sprinting, shiftKeyDown;
    public boolean f_19862_, f_19863_, f_19812_, f_19864_, f_19794_;
    public float fallDistance;
    public int f_19797_, invulnerableTime;
    private int ticksFrozen, remainingFireTicks;
    private RemovalReason removalReason;
    private CompoundTag persistentData;

    public Entity(EntityType<?> type, Level level) { this.type = type; this.level = level; }

    public EntityType<?> m_6095_() { return type; }
    public int m_19879_() { return id; }
    public UUID m_20148_() { return uuid; }
    public Level m_9236_() { return level; }
    public RandomSource m_217043_() { return random; }
    public DamageSources m_269291_() { return level.m_269111_(); }

    // ---- position, size, rotation ----

    public void m_6034_(double x, double y, double z) { this.x = x; this.y = y; this.z = z; }
    public final Vec3 m_20182_() { return new Vec3(x, y, z); }
    public final double m_20185_() { return x; }
    public final double m_20186_() { return y; }
    public final double m_20189_() { return z; }
    public final BlockPos m_20183_() { return BlockPos.m_274561_(x, y, z); }
    public double m_20227_(double scale) { return y + m_20206_() * scale; }
    public double m_20208_(double scale) { return x + getBbWidth() * (2.0 * random.m_188500_() - 1.0) * scale; }
    public double m_20187_() { return y + m_20206_() * random.m_188500_(); }
    public double m_20262_(double scale) { return z + getBbWidth() * (2.0 * random.m_188500_() - 1.0) * scale; }
    public final float getBbWidth() { return type.width; }
    public final float m_20206_() { return type.height; }
    public float getEyeHeight() { return type.height * 0.85F; }
    public final Vec3 m_146892_() { return new Vec3(x, y + getEyeHeight(), z); }

    public final AABB m_20191_() {
        double w = getBbWidth() / 2.0;
        return new AABB(x - w, y, z - w, x + w, y + m_20206_(), z + w);
    }

    public float m_20270_(Entity e) { return (float) Math.sqrt(m_20280_(e)); }
    public double m_20280_(Entity e) { return m_20182_().m_82557_(e.m_20182_()); }

    public float m_146908_() { return yRot; }
    public float m_146909_() { return xRot; }
    public void m_146922_(float yRot) { if (Float.isFinite(yRot)) this.yRot = yRot; }
    public void m_146926_(float xRot) { if (Float.isFinite(xRot)) this.xRot = xRot; }
    public float m_6080_() { return 0.0F; }
    public void m_5616_(float yHeadRot) { }
    public void m_5618_(float yBodyRot) { }

    /** getViewVector from the current rotation. */
    public final Vec3 m_20252_(float partialTick) {
        // partialTick is ignored; vanilla interpolates from the previous rotation unless it is 1.
        double pitch = Math.toRadians(xRot), yaw = Math.toRadians(-yRot);
        return new Vec3(Math.sin(yaw) * Math.cos(pitch), -Math.sin(pitch), Math.cos(yaw) * Math.cos(pitch));
    }

    // ---- movement ----

    public Vec3 m_20184_() { return deltaMovement; }
    public void m_20256_(Vec3 v) { deltaMovement = v; }
    public void m_20334_(double x, double y, double z) { m_20256_(new Vec3(x, y, z)); }

    /** moveRelative: adds the input, turned by yRot and scaled to speed, to the velocity. */
    public void m_19920_(float speed, Vec3 input) {
        double len = input.m_82556_();
        if (len < 1.0E-7) return;
        Vec3 v = (len > 1.0 ? input.m_82541_() : input).m_82490_(speed);
        double s = Math.sin(Math.toRadians(yRot)), c = Math.cos(Math.toRadians(yRot));
        m_20256_(deltaMovement.m_82520_(v.f_82479_ * c - v.f_82481_ * s, v.f_82480_, v.f_82481_ * c + v.f_82479_ * s));
    }

    /** Moves by m, stopping on the faces of solid blocks met by the entity's column; sets the collision flags and on-ground. */
    public void move(Vec3 m) {
        double dx = m.f_82479_, dy = m.f_82480_, dz = m.f_82481_, oy = y, ny = y + dy, h = m_20206_();
        if (f_19794_) { m_6034_(x + dx, ny, z + dz); return; }
        boolean down = false, up = false;
        if (dy < 0) for (int by = (int) Math.floor(y) - 1; by >= Math.floor(ny) && !down; by--) if (solid(x, by, z)) { ny = by + 1; down = true; }
        if (dy > 0) for (int by = (int) Math.ceil(y + h); by <= Math.floor(ny + h) && !up; by++) if (solid(x, by, z)) { ny = by - h; up = true; }
        // Never steps up, so any block in the column stops horizontal motion; vanilla lets
        // entities step over low edges.
        boolean hx = dx != 0 && swept(x, ny, z, dx, 0), hz = dz != 0 && swept(hx ? x : x + dx, ny, z, 0, dz);
        m_6034_(hx ? x : x + dx, ny, hz ? z : z + dz);
        f_19862_ = hx || hz;
        f_19863_ = down || up;
        onGround = down;
        if (f_19862_ || f_19863_) m_20334_(hx ? 0 : deltaMovement.f_82479_, f_19863_ ? 0 : deltaMovement.f_82480_, hz ? 0 : deltaMovement.f_82481_);
        if (onGround) {
            if (fallDistance > 0) causeFallDamage(fallDistance, 1.0F, m_269291_().fall());
            fallDistance = 0;
        } else if (ny < oy) fallDistance += (float) (oy - ny);
        if (m_20069_()) fallDistance = 0;
    }

    private boolean blocked(double px, double py, double pz) {
        for (int by = (int) Math.floor(py); by < py + m_20206_(); by++) if (solid(px, by, pz)) return true;
        return false;
    }

    /** Blocked anywhere along one axis, taken in steps of at most a block so that a fast move passes over no block. */
    private boolean swept(double px, double py, double pz, double dx, double dz) {
        int n = (int) Math.ceil(Math.abs(dx + dz));
        for (int i = 1; i <= n; i++) if (blocked(px + dx * i / n, py, pz + dz * i / n)) return true;
        return false;
    }

    private boolean solid(double px, int by, double pz) { return level.m_8055_(BlockPos.m_274561_(px, by, pz)).hasCollision(this); }

    public boolean causeFallDamage(float distance, float multiplier, DamageSource source) { return false; }

    public boolean m_20096_() { return onGround; }
    public boolean isNoGravity() { return noGravity; }
    public void m_20242_(boolean noGravity) { this.noGravity = noGravity; }
    public boolean m_20142_() { return sprinting; }
    public void setSprinting(boolean sprinting) { this.sprinting = sprinting; }
    public boolean m_6047_() { return shiftKeyDown; }
    public void setShiftKeyDown(boolean down) { shiftKeyDown = down; }
    /**
     * Only the block at the feet counts; vanilla tracks fluid contact across the bounding box.
     */
    public boolean m_20069_() { return isIn(Blocks.f_49990_); }
    public boolean m_20077_() { return isIn(Blocks.f_49991_); }
    public boolean m_20070_() { return m_20069_(); }
    private boolean isIn(Block fluid) { return level.m_8055_(m_20183_()).m_60713_(fluid); }

    // ---- state ----

    public boolean m_5833_() { return false; }
    public boolean m_6084_() { return !m_213877_(); }
    public boolean m_6087_() { return false; }
    public boolean m_213877_() { return removalReason != null; }

    /** Marks the entity removed; the level takes it out (firing EntityLeaveLevelEvent) at the end of its tick. */
    public void remove(RemovalReason reason) { if (removalReason == null) removalReason = reason; }
    public void discard() { remove(RemovalReason.DISCARDED); }
    public void m_6074_() { remove(RemovalReason.KILLED); }

    public void m_146915_(boolean glowing) { glowingTag = glowing; }
    public boolean isCurrentlyGlowing() { return glowingTag; }
    public void m_20331_(boolean invulnerable) { this.invulnerable = invulnerable; }
    /**
     * Unlike vanilla, creative players get no exception here.
     */
    public boolean isInvulnerableTo(DamageSource source) { return m_213877_() || invulnerable && !source.bypassesInvulnerability(); }
    /**
     * No fire-protection reduction for living entities, unlike vanilla.
     */
    public void m_20254_(int seconds) { remainingFireTicks = Math.max(remainingFireTicks, seconds * 20); }
    public void m_20095_() { remainingFireTicks = 0; }
    public int m_146888_() { return ticksFrozen; }
    public void m_146917_(int ticks) { ticksFrozen = ticks; }

    public boolean m_6469_(DamageSource source, float amount) {
        if (!isInvulnerableTo(source)) f_19812_ = true;
        return false;
    }

    public void playerTouch(Player player) { }

    // ---- data ----

    /** Forge: data kept with the entity for mods. */
    public CompoundTag getPersistentData() {
        if (persistentData == null) persistentData = new CompoundTag();
        return persistentData;
    }

    /** Forge: the entity's saved form (UUID, Forge data and the subclass's own fields). */
    public CompoundTag serializeNBT() {
        // Unlike Forge, no type id, position, motion or rotation is written.
        CompoundTag tag = new CompoundTag();
        tag.m_128362_("UUID", uuid);
        if (persistentData != null) tag.m_128365_("ForgeData", persistentData.m_6426_());
        addAdditionalSaveData(tag);
        return tag;
    }

    protected void addAdditionalSaveData(CompoundTag tag) { }

    // ---- tick ----

    public void m_8119_() { baseTick(); }

    /**
     * Only records previous position and rotation and counts timers down; vanilla also burns,
     * freezes, updates fluids and checks the void.
     */
    public void baseTick() {
        xo = x; yo = y; zo = z;
        f_19859_ = yRot; f_19860_ = xRot;
        f_19797_++;
        if (invulnerableTime > 0) invulnerableTime--;
        if (remainingFireTicks > 0) remainingFireTicks--;
    }

    public enum RemovalReason { KILLED, DISCARDED }
}
