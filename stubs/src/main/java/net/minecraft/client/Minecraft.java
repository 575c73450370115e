// Stand-in of net.minecraft.client.Minecraft (Minecraft 1.20.1; the client of the integrated game, no window).
package net.minecraft.client;

import net.minecraft.client.gui.Gui;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.ParticleEngine;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.world.entity.projectile.ProjectileUtil;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.client.event.ViewportEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;

public class Minecraft {
    private static Minecraft instance;
    public LocalPlayer f_91074_;
    public ClientLevel f_91073_;
    public final Options f_91066_ = new Options();
    public HitResult f_91077_;
    public final ParticleEngine f_91061_ = new ParticleEngine();
    public final Gui f_91065_ = new Gui(this);
    private float partialTick;

    private Minecraft() { Level.particleSink = this::showParticle; }

    public static synchronized Minecraft m_91087_() {
        if (instance == null) instance = new Minecraft();
        return instance;
    }

    public float getPartialTick() { return partialTick; }

    /** Host: the client enters this level (null leaves); the particle engine starts empty. */
    public void setLevel(ClientLevel level) { f_91073_ = level; f_91061_.m_107342_(level); }

    /** Host: one client tick: ClientTickEvent START, the hit result, the client level's tick (its own entities), particles, END. */
    public void tick() {
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.START));
        if (f_91073_ != null && f_91074_ != null) pick();
        if (f_91073_ != null) f_91073_.tick();
        f_91061_.m_107388_();
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
    }

    /**
     * Host: the camera set-up of one frame at this partial tick: the local player's view (turned round in
     * THIRD_PERSON_FRONT), then ViewportEvent.ComputeCameraAngles; the event holds the angles used.
     */
    public ViewportEvent.ComputeCameraAngles computeCameraAngles(float partialTick) {
        this.partialTick = partialTick;
        boolean front = f_91066_.m_92176_().m_90613_();
        float yaw = f_91074_ == null ? 0 : f_91074_.m_146908_() + (front ? 180 : 0), pitch = f_91074_ == null ? 0 : f_91074_.m_146909_() * (front ? -1 : 1);
        ViewportEvent.ComputeCameraAngles e = new ViewportEvent.ComputeCameraAngles(partialTick, yaw, pitch, 0);
        MinecraftForge.EVENT_BUS.post(e);
        return e;
    }

    /**
     * GameRenderer.pick: along the local player's look, the block hit (reach 4.5, creative 5), or an entity before it
     * (searched to 4.5, creative 6); in survival an entity further than 3 gives a miss at its point.
     */
    private void pick() {
        LocalPlayer p = f_91074_;
        boolean creative = p.m_150110_().f_35937_;
        double blockReach = creative ? 5 : 4.5, reach = creative ? 6 : 4.5;
        Vec3 eye = p.m_146892_(), look = p.m_20252_(1.0F), end = eye.m_82549_(look.m_82490_(reach));
        f_91077_ = f_91073_.m_45547_(new ClipContext(eye, eye.m_82549_(look.m_82490_(blockReach)), ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, p));
        double best = eye.m_82557_(f_91077_.m_82450_());
        AABB box = p.m_20191_().m_82369_(look.m_82490_(reach)).m_82400_(1.0);
        EntityHitResult e = ProjectileUtil.m_37287_(p, eye, end, box, x -> !x.m_5833_() && x.m_6087_(), best);
        if (e == null || eye.m_82557_(e.m_82450_()) >= best) return;
        f_91077_ = !creative && eye.m_82557_(e.m_82450_()) > 9 ? BlockHitResult.m_82426_(e.m_82450_(),
                Direction.getNearest(look.f_82479_, look.f_82480_, look.f_82481_), BlockPos.m_274446_(e.m_82450_())) : e;
    }

    /** Particles shown on the client: unless forced, none further than 32 blocks from the local player. */
    private void showParticle(ParticleOptions options, boolean force, double x, double y, double z, double dx, double dy, double dz) {
        if (force || f_91074_ == null || f_91074_.m_20182_().m_82531_(x, y, z) <= 1024) f_91061_.m_107370_(options, x, y, z, dx, dy, dz);
    }
}
