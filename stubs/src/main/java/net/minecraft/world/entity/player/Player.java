// Stand-in of net.minecraft.world.entity.player.Player (Minecraft 1.20.1, Forge 47).
package net.minecraft.world.entity.player;

import java.util.function.Predicate;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobType;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.ProjectileWeaponItem;
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.AttackEntityEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;

/** Ticks between PlayerTickEvent START and END; attacks at full strength (no cooldown or crits). */
public abstract class Player extends LivingEntity {
    private final Inventory inventory = new Inventory();
    private final Abilities abilities = new Abilities();
    public int f_36078_;

    protected Player(Level level) { super(EntityType.PLAYER, level); }

    public Abilities m_150110_() { return abilities; }
    public Inventory getInventory() { return inventory; }
    @Override public float getEyeHeight() { return 1.62F; }
    @Override protected float getSpeed() { return (float) m_21133_(Attributes.f_22279_) * (m_20142_() ? 1.3F : 1.0F); }
    @Override public boolean isInvulnerableTo(DamageSource source) { return super.isInvulnerableTo(source) || abilities.invulnerable && !source.bypassesInvulnerability(); }
    public void startFallFlying() { fallFlying = true; }

    /** playNotifySound: heard by this player alone (nothing to hear in the stand-in). */
    public void m_6330_(SoundEvent sound, SoundSource source, float volume, float pitch) { }

    /** getProjectile: ammo in a hand, else the first in the inventory, else an arrow for creative players. */
    public ItemStack m_6298_(ItemStack weapon) {
        if (!(weapon.m_41720_() instanceof ProjectileWeaponItem item)) return ItemStack.f_41583_;
        ItemStack held = ProjectileWeaponItem.m_43010_(this, item.m_6437_());
        if (!held.m_41619_()) return held;
        Predicate<ItemStack> ammo = item.m_6442_();
        for (ItemStack stack : inventory.items) if (ammo.test(stack)) return stack;
        return abilities.f_35937_ ? new ItemStack(Items.f_42412_) : ItemStack.f_41583_;
    }

    /** Right-click with the item in hand: starts using it if the item allows (as the server's game mode does). */
    public void useItem(InteractionHand hand) {
        if (m_21120_(hand).m_41720_().use(m_9236_(), this, hand)) startUsingItem(hand);
    }

    /** Melee attack: AttackEntityEvent, then attack damage plus the held item's enchantment bonus as a player attack. */
    public void attack(Entity target) {
        if (MinecraftForge.EVENT_BUS.post(new AttackEntityEvent(this, target))) return;
        float damage = (float) m_21133_(Attributes.f_22281_);
        float bonus = EnchantmentHelper.m_44833_(m_21205_(), target instanceof LivingEntity l ? l.getMobType() : MobType.f_21640_);
        if (damage + bonus <= 0 || !target.m_6469_(m_269291_().m_269075_(this), damage + bonus)) return;
        // A landed sword hit on the ground, not sprinting, sweeps: 1 damage and knockback to living things by the target within reach.
        if (!m_20096_() || m_20142_() || !(m_21205_().m_41720_() instanceof SwordItem)) return;
        double yaw = Math.toRadians(m_146908_());
        for (LivingEntity e : m_9236_().m_45976_(LivingEntity.class, target.m_20191_().m_82377_(1.0, 0.25, 1.0)))
            if (e != this && e != target && m_20280_(e) < 9.0) {
                e.knockback(0.4, Math.sin(yaw), -Math.cos(yaw));
                e.m_6469_(m_269291_().m_269075_(this), 1.0F);
            }
    }

    @Override protected void doAutoAttackOnTouch(LivingEntity target) { attack(target); }

    /** Forge getDigSpeed: tool speed, Efficiency (level^2 + 1), slowed in water and in the air; PlayerEvent.BreakSpeed has the last word (-1 if cancelled). */
    public float getDigSpeed(BlockState state) {
        float speed = m_21205_().m_41691_(state);
        int efficiency = EnchantmentHelper.m_44926_(this);
        if (speed > 1.0F && efficiency > 0) speed += efficiency * efficiency + 1;
        if (m_20069_()) speed /= 5.0F;
        if (!m_20096_()) speed /= 5.0F;
        PlayerEvent.BreakSpeed event = new PlayerEvent.BreakSpeed(this, state, speed);
        return MinecraftForge.EVENT_BUS.post(event) ? -1 : event.getNewSpeed();
    }

    /** Host: the motion as the tick's own movement left it, before the END handlers. */
    protected Vec3 motionBeforeEnd = Vec3.f_82478_;

    @Override
    public void m_8119_() {
        MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.START, this));
        super.m_8119_();
        motionBeforeEnd = m_20184_();
        MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.END, this));
    }

    /** After moving, touches (picks up) the entities within 1 block sideways and half a block up or down (on the server: a client's touch does nothing). */
    @Override
    public void aiStep() {
        super.aiStep();
        if (m_21223_() > 0 && !m_5833_() && !m_9236_().f_46443_)
            for (Entity e : m_9236_().m_6443_(Entity.class, m_20191_().m_82377_(1.0, 0.5, 1.0), e -> e != this)) e.playerTouch(this);
    }

    /** Flying keeps 60% of the vertical speed instead of falling. */
    @Override
    protected void travel(Vec3 input) {
        if (!abilities.f_35935_) { super.travel(input); return; }
        double vy = m_20184_().f_82480_;
        super.travel(input);
        m_20334_(m_20184_().f_82479_, vy * 0.6, m_20184_().f_82481_);
        fallDistance = 0;
    }
}
