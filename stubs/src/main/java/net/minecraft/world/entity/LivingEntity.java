// Stand-in of net.minecraft.world.entity.LivingEntity (Minecraft 1.20.1, Forge 47).
package net.minecraft.world.entity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.stats.Stats;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.LiquidBlock;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.*;

/**
 * Health from the MAX_HEALTH attribute, effects, equipment and item use. hurt runs Forge's chain: LivingAttackEvent,
 * armor, LivingHurtEvent, LivingDamageEvent, knockback (LivingKnockBackEvent), totem (LivingUseTotemEvent), die
 * (LivingDeathEvent, LivingDropsEvent).
 */
public abstract class LivingEntity extends Entity {
    private static final UUID FROST_SPEED_ID = UUID.fromString("1eaf83ff-7207-4596-b37a-d7a07b3ec4ce");
    private final Map<Attribute, AttributeInstance> attributes = new HashMap<>();
    private final Map<MobEffect, MobEffectInstance> effects = new LinkedHashMap<>();
    private final Map<EquipmentSlot, ItemStack> equipment = new EnumMap<>(EquipmentSlot.class), lastEquipment = new EnumMap<>(EquipmentSlot.class);
    private float health, lastHurt;
    protected float speed;
    public float f_20900_, f_20902_, f_20883_, yHeadRot;
    public int f_20919_;
    protected boolean dead, fallFlying;
    private LivingEntity lastHurtByMob;
    private int lastHurtByMobTimestamp, useItemRemaining, autoSpinAttackTicks;
    private ItemStack useItem = ItemStack.f_41583_;
    private InteractionHand usedHand = InteractionHand.MAIN_HAND;

    protected LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
        super(type, level);
        for (Attribute a : List.of(Attributes.f_22276_, Attributes.f_22279_, Attributes.f_22284_, Attributes.f_22285_))
            attributes.put(a, new AttributeInstance(a, a.getDefaultValue()));
        type.attributes.forEach((a, v) -> attributes.put(a, new AttributeInstance(a, v)));
        health = m_21233_();
    }

    public MobType getMobType() { return m_6095_().mobType; }

    // ---- health and attributes ----

    public float m_21223_() { return health; }
    public void m_21153_(float health) { this.health = Math.max(0.0F, Math.min(health, m_21233_())); }
    public final float m_21233_() { return (float) m_21133_(Attributes.f_22276_); }
    public boolean m_21224_() { return health <= 0.0F; }
    @Override public boolean m_6084_() { return !m_213877_() && health > 0.0F; }
    @Override public boolean m_6087_() { return !m_213877_(); }

    /** heal: LivingHealEvent may change or cancel the amount. */
    public void m_5634_(float amount) {
        LivingHealEvent event = new LivingHealEvent(this, amount);
        amount = MinecraftForge.EVENT_BUS.post(event) ? 0 : event.getAmount();
        if (health > 0) m_21153_(health + amount);
    }

    public AttributeInstance m_21051_(Attribute attribute) { return attributes.get(attribute); }

    public double m_21133_(Attribute attribute) {
        AttributeInstance instance = attributes.get(attribute);
        if (instance == null) throw new IllegalArgumentException("Can't find attribute " + attribute.getDescriptionId());
        return instance.getValue();
    }

    // ---- effects ----

    public boolean m_21023_(MobEffect effect) { return effects.containsKey(effect); }
    public MobEffectInstance m_21124_(MobEffect effect) { return effects.get(effect); }
    public Collection<MobEffectInstance> m_21220_() { return effects.values(); }
    public final boolean m_7292_(MobEffectInstance instance) { return addEffect(instance, null); }

    /** A new effect is stored; an existing one merges the new instance (MobEffectInstance.update). */
    public boolean addEffect(MobEffectInstance instance, Entity source) {
        // Unlike vanilla, no canBeAffected check (so no MobEffectEvent.Applicable) runs first, and
        // neither a new nor a merged effect applies its attribute modifiers, so Speed leaves
        // MOVEMENT_SPEED unchanged here.
        MobEffectInstance old = effects.get(instance.m_19544_());
        MinecraftForge.EVENT_BUS.post(new MobEffectEvent.Added(this, old, instance, source));
        if (old == null) { effects.put(instance.m_19544_(), instance); return true; }
        return old.update(instance);
    }

    /** removeEffect: MobEffectEvent.Remove may keep it. */
    public boolean m_21195_(MobEffect effect) {
        if (!effects.containsKey(effect) || MinecraftForge.EVENT_BUS.post(new MobEffectEvent.Remove(this, effect))) return false;
        return effects.remove(effect) != null;
    }

    public void removeAllEffects() { new ArrayList<>(effects.keySet()).forEach(this::m_21195_); }

    /** Ticks each effect; on the server, one that ran out fires MobEffectEvent.Expired and is removed unless that is cancelled. */
    private void tickEffects() {
        for (MobEffectInstance instance : new ArrayList<>(effects.values()))
            if (!instance.tick(this) && !m_9236_().f_46443_ && !MinecraftForge.EVENT_BUS.post(new MobEffectEvent.Expired(this, instance)))
                effects.remove(instance.m_19544_(), instance);
    }

    @Override public boolean isCurrentlyGlowing() { return super.isCurrentlyGlowing() || m_21023_(MobEffects.f_19619_); }

    // ---- equipment ----

    public ItemStack m_6844_(EquipmentSlot slot) { return equipment.getOrDefault(slot, ItemStack.f_41583_); }
    public void setItemSlot(EquipmentSlot slot, ItemStack stack) { equipment.put(slot, stack); }
    public ItemStack m_21120_(InteractionHand hand) { return m_6844_(hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND); }
    public void setItemInHand(InteractionHand hand, ItemStack stack) { setItemSlot(hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND, stack); }
    public ItemStack m_21205_() { return m_6844_(EquipmentSlot.MAINHAND); }
    public ItemStack m_21206_() { return m_6844_(EquipmentSlot.OFFHAND); }
    public Iterable<ItemStack> m_6168_() { return List.of(m_6844_(EquipmentSlot.FEET), m_6844_(EquipmentSlot.LEGS), m_6844_(EquipmentSlot.CHEST), m_6844_(EquipmentSlot.HEAD)); }

    /** getProjectile: only players find ammo. */
    public ItemStack m_6298_(ItemStack weapon) { return ItemStack.f_41583_; }

    /** Each tick on the server: a changed slot fires LivingEquipmentChangeEvent and swaps the stacks' attribute modifiers. */
    private void detectEquipmentUpdates() {
        for (EquipmentSlot slot : EquipmentSlot.values()) {
            ItemStack old = lastEquipment.getOrDefault(slot, ItemStack.f_41583_), now = m_6844_(slot);
            if (ItemStack.m_41656_(old, now) && old.m_41613_() == now.m_41613_()) continue;
            MinecraftForge.EVENT_BUS.post(new LivingEquipmentChangeEvent(this, slot, old, now));
            if (!old.m_41619_()) old.getAttributeModifiers(slot).forEach((a, m) -> { if (attributes.containsKey(a)) attributes.get(a).removeModifier(m); });
            if (!now.m_41619_()) now.getAttributeModifiers(slot).forEach((a, m) -> {
                AttributeInstance instance = attributes.get(a);
                if (instance != null) { instance.removeModifier(m); instance.m_22118_(m); }
            });
            lastEquipment.put(slot, now.m_41777_());
        }
    }

    // ---- using items ----

    /** Starts using the stack in hand for its use duration (LivingEntityUseItemEvent.Start may change or cancel it). */
    public void startUsingItem(InteractionHand hand) {
        ItemStack stack = m_21120_(hand);
        if (stack.m_41619_() || m_6117_()) return;
        LivingEntityUseItemEvent.Start event = new LivingEntityUseItemEvent.Start(this, stack, stack.m_41720_().m_8105_(stack));
        int duration = MinecraftForge.EVENT_BUS.post(event) ? -1 : event.getDuration();
        if (duration <= 0) return;
        useItem = stack; useItemRemaining = duration; usedHand = hand;
    }

    /** isUsingItem. */
    public boolean m_6117_() { return !useItem.m_41619_(); }

    private void updatingUsingItem() {
        if (!m_6117_()) return;
        ItemStack held = m_21120_(usedHand);
        if (held.m_41720_() != useItem.m_41720_()) { m_5810_(); return; }
        useItem = held;
        LivingEntityUseItemEvent.Tick event = new LivingEntityUseItemEvent.Tick(this, useItem, useItemRemaining);
        useItemRemaining = MinecraftForge.EVENT_BUS.post(event) ? -1 : event.getDuration();
        if (useItemRemaining > 0) useItem.m_41720_().m_5929_(m_9236_(), this, useItem, useItemRemaining);
        // Unlike vanilla, reaching zero never completes the use (no finishUsingItem, no
        // LivingEntityUseItemEvent.Finish); the count runs on below zero and the item stays in use
        // until released or swapped.
        useItemRemaining--;
    }

    /** Lets go of the used item: LivingEntityUseItemEvent.Stop, unless cancelled then the item's releaseUsing. */
    public void releaseUsingItem() {
        if (m_6117_() && !MinecraftForge.EVENT_BUS.post(new LivingEntityUseItemEvent.Stop(this, useItem, useItemRemaining)))
            useItem.m_41720_().m_5551_(useItem, m_9236_(), this, useItemRemaining);
        m_5810_();
    }

    /** stopUsingItem. */
    public void m_5810_() { useItem = ItemStack.f_41583_; useItemRemaining = 0; }

    public boolean m_21209_() { return autoSpinAttackTicks > 0; }
    public void startAutoSpinAttack(int ticks) { autoSpinAttackTicks = ticks; }
    public boolean m_21255_() { return fallFlying; }

    // ---- rotation ----

    @Override public float m_6080_() { return yHeadRot; }
    @Override public void m_5616_(float yHeadRot) { this.yHeadRot = yHeadRot; }
    @Override public void m_5618_(float yBodyRot) { f_20883_ = yBodyRot; }

    // ---- damage ----

    public LivingEntity m_21188_() { return lastHurtByMob; }
    public void setLastHurtByMob(LivingEntity mob) { lastHurtByMob = mob; lastHurtByMobTimestamp = f_19797_; }

    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        if (MinecraftForge.EVENT_BUS.post(new LivingAttackEvent(this, source, amount))) return false;
        if (isInvulnerableTo(source) || m_9236_().f_46443_ || m_21224_()) return false;
        // Unlike vanilla, cooldown-bypassing damage still waits out invulnerableTime here, and
        // there is no shield blocking or Fire Resistance immunity.
        boolean fresh = invulnerableTime <= 10;
        if (!fresh && amount <= lastHurt) return false;
        actuallyHurt(source, fresh ? amount : amount - lastHurt);
        lastHurt = amount;
        Entity attacker = source.m_7639_();
        if (attacker instanceof LivingEntity living) setLastHurtByMob(living);
        if (fresh) {
            invulnerableTime = 20;
            f_19812_ = true;
            if (attacker != null && !source.isExplosion()) {
                double dx = attacker.m_20185_() - m_20185_(), dz = attacker.m_20189_() - m_20189_();
                while (dx * dx + dz * dz < 1.0E-4) { dx = (Math.random() - Math.random()) * 0.01; dz = (Math.random() - Math.random()) * 0.01; }
                knockback(0.4, dx, dz);
            }
        }
        if (m_21224_() && !checkTotemDeathProtection(source)) die(source);
        return true;
    }

    /** Armor, then LivingHurtEvent and LivingDamageEvent (either may change the amount; cancelled means none), then health. */
    protected void actuallyHurt(DamageSource source, float amount) {
        LivingHurtEvent hurt = new LivingHurtEvent(this, source, amount);
        amount = MinecraftForge.EVENT_BUS.post(hurt) ? 0 : hurt.getAmount();
        if (amount <= 0) return;
        float armor = (float) m_21133_(Attributes.f_22284_), toughness = (float) m_21133_(Attributes.f_22285_);
        // Same formula as vanilla (armor 10, toughness 0, 8 damage: 10 - 8/2 = 6, so 8 × 0.76 =
        // 6.08), but applied to armor-bypassing sources too, and Resistance, protection
        // enchantments and absorption are skipped.
        float absorbed = Math.max(armor * 0.2F, Math.min(armor - amount / (2.0F + toughness / 4.0F), 20.0F));
        amount *= 1.0F - absorbed / 25.0F;
        LivingDamageEvent damage = new LivingDamageEvent(this, source, amount);
        amount = MinecraftForge.EVENT_BUS.post(damage) ? 0 : damage.getAmount();
        if (amount != 0) m_21153_(health - amount);
    }

    /** Pushes away from (x, z) unless LivingKnockBackEvent is cancelled. */
    public void knockback(double strength, double x, double z) {
        LivingKnockBackEvent event = new LivingKnockBackEvent(this, (float) strength, x, z);
        // Unlike vanilla, KNOCKBACK_RESISTANCE does not scale the strength here.
        if (MinecraftForge.EVENT_BUS.post(event) || event.getStrength() <= 0) return;
        strength = event.getStrength();
        f_19864_ = true;
        Vec3 v = m_20184_(), push = new Vec3(event.getRatioX(), 0, event.getRatioZ()).m_82541_().m_82490_(strength);
        m_20334_(v.f_82479_ / 2 - push.f_82479_, m_20096_() ? Math.min(0.4, v.f_82480_ / 2 + strength) : v.f_82480_, v.f_82481_ / 2 - push.f_82481_);
    }

    /** A totem in either hand (unless LivingUseTotemEvent is cancelled) is used up and leaves 1 health with its three effects. */
    private boolean checkTotemDeathProtection(DamageSource source) {
        if (source.bypassesInvulnerability()) return false;
        ItemStack totem = null;
        for (InteractionHand hand : InteractionHand.values()) {
            ItemStack held = m_21120_(hand);
            if (held.m_150930_(Items.f_42747_) && !MinecraftForge.EVENT_BUS.post(new LivingUseTotemEvent(this, source, held, hand))) {
                totem = held.m_41777_();
                held.m_41774_(1);
                break;
            }
        }
        if (totem == null) return false;
        if (this instanceof ServerPlayer player) player.awardStat(Stats.f_12982_.m_12902_(totem.m_41720_()));
        m_21153_(1.0F);
        removeAllEffects();
        m_7292_(new MobEffectInstance(MobEffects.f_19605_, 900, 1));
        m_7292_(new MobEffectInstance(MobEffects.f_19617_, 100, 1));
        m_7292_(new MobEffectInstance(MobEffects.f_19607_, 800, 0));
        return true;
    }

    /** LivingDeathEvent (cancel to live on), then on the server the drops through LivingDropsEvent. */
    public void die(DamageSource source) {
        if (MinecraftForge.EVENT_BUS.post(new LivingDeathEvent(this, source)) || m_213877_() || dead) return;
        dead = true;
        if (m_9236_().f_46443_) return;
        // Vanilla fills this list with loot-table and equipment drops first; here listeners get it
        // empty, so nothing drops unless one adds items.
        List<ItemEntity> drops = new ArrayList<>();
        if (!MinecraftForge.EVENT_BUS.post(new LivingDropsEvent(this, source, drops))) drops.forEach(m_9236_()::m_7967_);
    }

    @Override public void m_6074_() { m_6469_(m_269291_().genericKill(), Float.MAX_VALUE); }

    /** LivingFallEvent may change or cancel the fall; then ceil((distance - 3) * multiplier) damage. */
    @Override
    public boolean causeFallDamage(float distance, float multiplier, DamageSource source) {
        LivingFallEvent event = new LivingFallEvent(this, distance, multiplier);
        if (MinecraftForge.EVENT_BUS.post(event)) return false;
        // Unlike vanilla, Jump Boost does not lower the damage; a 10-block fall with multiplier 1
        // gives ceil(7) = 7.
        int damage = (int) Math.ceil((event.getDistance() - 3.0F) * event.getDamageMultiplier());
        return damage > 0 && m_6469_(source, damage);
    }

    // ---- tick ----

    /** LivingTickEvent (cancel skips the tick), base tick (death, effects), item use, equipment changes, AI and movement. */
    @Override
    public void m_8119_() {
        if (MinecraftForge.EVENT_BUS.post(new LivingEvent.LivingTickEvent(this))) return;
        super.m_8119_();
        updatingUsingItem();
        if (!m_9236_().f_46443_) detectEquipmentUpdates();
        aiStep();
    }

    @Override
    public void baseTick() {
        super.baseTick();
        if (lastHurtByMob != null && (!lastHurtByMob.m_6084_() || f_19797_ - lastHurtByMobTimestamp > 100)) lastHurtByMob = null;
        if (m_21224_() && ++f_20919_ >= 20 && !m_9236_().f_46443_) remove(RemovalReason.KILLED);
        tickEffects();
        if (!m_9236_().f_46443_ && m_6084_() && !m_20183_().equals(lastPos)) onChangedBlock(lastPos = m_20183_());
    }

    private BlockPos lastPos;

    /** Frost Walker (FrostWalkerEnchantment.onEntityMoved): on the ground, still water 1 below within 2 + level under air freezes. */
    protected void onChangedBlock(BlockPos pos) {
        // Unlike vanilla's FrostWalkerEnchantment, ice is placed even where an entity stands, no
        // Forge block-place event can cancel it, and Soul Speed is not handled.
        int lvl = EnchantmentHelper.m_44836_(Enchantments.f_44974_, this), r = Math.min(16, 2 + lvl);
        if (lvl > 0 && m_20096_()) for (BlockPos b : BlockPos.m_121940_(pos.m_7918_(-r, -1, -r), pos.m_7918_(r, -1, r))) {
            var state = m_9236_().m_8055_(b);
            if (!b.m_203195_(m_20182_(), r) || !m_9236_().m_8055_(b.m_7494_()).m_60795_() || !state.m_60713_(Blocks.f_49990_) || state.m_61143_(LiquidBlock.f_54688_) != 0) continue;
            m_9236_().m_46597_(b, Blocks.f_50449_.m_49966_());
            m_9236_().m_186460_(b, Blocks.f_50449_, net.minecraft.util.Mth.m_216271_(m_217043_(), 60, 120));
        }
    }

    public void aiStep() {
        if (m_21224_()) f_20900_ = f_20902_ = 0;
        else if (isEffectiveAi()) serverAiStep();
        f_20900_ *= 0.98F;
        f_20902_ *= 0.98F;
        AABB before = m_20191_();
        Vec3 start = m_20182_();
        travel(new Vec3(f_20900_, 0, f_20902_));
        if (!m_9236_().f_46443_ && !m_21224_()) tickFreezing();
        if (autoSpinAttackTicks > 0) { autoSpinAttackTicks--; checkAutoSpinAttack(before.m_82369_(m_20182_().m_82546_(start))); }
    }

    /** The spin hits the first living entity in the box swept this tick, then ends and bounces back; a wall ends it too. */
    private void checkAutoSpinAttack(AABB swept) {
        List<Entity> met = m_9236_().m_6443_(Entity.class, swept, e -> e != this && !e.m_5833_());
        for (Entity e : met) if (e instanceof LivingEntity living) {
            doAutoAttackOnTouch(living);
            autoSpinAttackTicks = 0;
            m_20256_(m_20184_().m_82490_(-0.2));
            return;
        }
        if (met.isEmpty() && f_19862_) autoSpinAttackTicks = 0;
    }

    protected void doAutoAttackOnTouch(LivingEntity target) { }

    protected void serverAiStep() { }

    /** Whether this side runs the entity's own AI and input (the server; the client for its own player). */
    public boolean isEffectiveAi() { return !m_9236_().f_46443_; }

    protected float getSpeed() { return speed; }

    /** Input pushes (full speed on the ground, 0.02 in the air), then movement, gravity 0.08, drag 0.98 and friction. */
    protected void travel(Vec3 input) {
        boolean ground = m_20096_();
        if (ground) fallFlying = false;
        // Unlike vanilla, ground friction is fixed at 0.6 × 0.91 = 0.546 and speed is not rescaled
        // by block friction, so ice acts like stone; water, lava, elytra, Levitation and Slow
        // Falling are not handled.
        m_19920_(ground ? getSpeed() : 0.02F, input);
        move(m_20184_());
        Vec3 v = m_20184_();
        float friction = ground ? 0.546F : 0.91F;
        m_20334_(v.f_82479_ * friction, (isNoGravity() ? v.f_82480_ : v.f_82480_ - 0.08) * 0.98, v.f_82481_ * friction);
    }

    /** Frozen ticks thaw by 2 a tick and slow the entity; fully frozen (140+) it takes 1 damage every 40 ticks. */
    private void tickFreezing() {
        // Unlike vanilla, powder snow never adds frozen ticks here, so the count only falls unless
        // set from outside; the slow ignores the block underfoot (70 ticks give -0.05 × 70/140 =
        // -0.025), and canFreeze is not checked before the damage.
        m_146917_(Math.max(0, m_146888_() - 2));
        AttributeInstance speedAttribute = m_21051_(Attributes.f_22279_);
        speedAttribute.m_22120_(FROST_SPEED_ID);
        if (m_146888_() > 0) speedAttribute.m_22118_(new AttributeModifier(FROST_SPEED_ID, "Powder snow slow",
                -0.05 * Math.min(m_146888_(), 140) / 140.0, AttributeModifier.Operation.ADDITION));
        if (f_19797_ % 40 == 0 && m_146888_() >= 140) m_6469_(m_269291_().freeze(), 1.0F);
    }
}
