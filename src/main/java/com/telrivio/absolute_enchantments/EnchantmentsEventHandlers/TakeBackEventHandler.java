/*
 * Marks the last attacker of a player saved from death by a totem. Killing that attacker within
 * the revenge window drops a new totem, which is then pulled toward the player. Three paths can
 * detect a save: LivingUseTotemEvent, a rise in the totem-used stat compared with TOTEM_USES, and
 * a LethalThreatTick stamp checked within 2 ticks. All three lead to applyRevengeTag, which writes
 * the target UUID and expiry into the attacker's persistent NBT. It also starts a per-player
 * cooldown in COOLDOWN_EXPIRIES. onEntityDeath reads those tags, and the player tick magnetises
 * totems stamped with TakeBackOwner.
 */
package com.telrivio.absolute_enchantments.EnchantmentsEventHandlers;

import com.telrivio.absolute_enchantments.ModEnchantments;
import com.telrivio.absolute_enchantments.config.EnchantmentConfigUtil;
import com.telrivio.absolute_enchantments.config.ModConfigCommon;
import com.telrivio.absolute_enchantments.networking.ModMessages;
import com.telrivio.absolute_enchantments.networking.PacketSyncTakeBackCooldown;
import com.telrivio.absolute_enchantments.networking.PacketTakeBackVisuals;

import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.stats.ServerStatsCounter;
import net.minecraft.stats.Stats;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingDamageEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingDropsEvent;
import net.minecraftforge.event.entity.living.LivingUseTotemEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public class TakeBackEventHandler {
    
    /**
     * The last-seen count of totems used, per player UUID, compared every tick to spot a rise.
     */
    private static final Map<UUID, Integer> TOTEM_USES = new ConcurrentHashMap<>();

    /**
     * The game tick at which each player's cooldown ends. A missing entry reads as 0, meaning
     * ready.
     */
    private static final Map<UUID, Long> COOLDOWN_EXPIRIES = new ConcurrentHashMap<>();

    /**
     * One save can reach this more than once through the different paths. The cooldown check and
     * the existing-tag check make the repeats return early.
     */
    private void applyRevengeTag(Player player) {
        if (!ModConfigCommon.ENABLE_TAKE_BACK.get()) return;

        // The strongest Take Back armor piece decides the level and is the stack checked against
        // config.
        int level = 0;
        ItemStack activeArmor = ItemStack.f_41583_;
        for (ItemStack stack : player.m_6168_()) {
            int stackLevel = EnchantmentHelper.m_44843_(ModEnchantments.TAKE_BACK.get(), stack);
            if (stackLevel > level) {
                level = stackLevel;
                activeArmor = stack;
            }
        }
        if (level <= 0 || activeArmor.m_41619_()) return;

        Boolean isAllowed = EnchantmentConfigUtil.canEnchantBasedOnConfig(activeArmor, 
                ModConfigCommon.TAKE_BACK_WHITELIST.get(), ModConfigCommon.TAKE_BACK_BLACKLIST.get(), true);
        if (Boolean.FALSE.equals(isAllowed)) return;

        // Every time here is world game time, so the expiries stored in NBT stay comparable with
        // later checks.
        long currentTime = player.m_9236_().m_46467_();
        long expiryTick = COOLDOWN_EXPIRIES.getOrDefault(player.m_20148_(), 0L);

        if (currentTime < expiryTick) return;

        // If there is no attacker, or it is the player itself, nothing happens and no cooldown is
        // used.
        LivingEntity attacker = player.m_21188_();
        if (attacker == null || attacker == player) return;

        CompoundTag tag = attacker.getPersistentData();
        // Example: window 200, tagged at tick 1000, expiry 1200. A repeat at tick 1005 sees 1200
        // >= 1005 + 190 = 1195 and returns, so the tag is not restarted.
        long revengeWindow = ModConfigCommon.TAKE_BACK_REVENGE_WINDOW_TICKS.get();
        
        // Skip if the attacker is already tagged with (almost) a full window left
        if (tag.m_128454_("TakeBackExpiry") >= currentTime + (revengeWindow - 10)) return; 

        if (ModConfigCommon.ENABLE_TAKE_BACK_GLOWING.get()) {
            // Glowing lasts exactly the revenge window, at amplifier 0.
            attacker.m_7292_(new MobEffectInstance(MobEffects.f_19619_, (int)revengeWindow, 0, false, false, true));
        }

        // onEntityDeath reads both tags back.
        tag.m_128362_("TakeBackTarget", player.m_20148_());
        tag.m_128356_("TakeBackExpiry", currentTime + revengeWindow);

        // The cooldown starts when the tag is set, separately from the window length.
        long newExpiry = currentTime + ModConfigCommon.TAKE_BACK_COOLDOWN_TICKS.get();
        COOLDOWN_EXPIRIES.put(player.m_20148_(), newExpiry);

        // Packets go only to server players: the cooldown expiry to the player, and the attacker's
        // entity id and window to trackers and the player.
        if (player instanceof ServerPlayer serverPlayer) {
            ModMessages.sendToPlayer(new PacketSyncTakeBackCooldown(newExpiry), serverPlayer);
            
            // Visuals: pass the revenge window as the duration
            ModMessages.sendToTrackingAndSelf(
                new PacketTakeBackVisuals(attacker.m_19879_(), (int)revengeWindow), 
                serverPlayer
            );
        }
    }

    @SubscribeEvent
    public void onTotemPop(LivingUseTotemEvent event) {
        if (!(event.getEntity() instanceof Player player)) return;
        // Server only; the direct path for totem use.
        if (player.m_9236_().f_46443_) return; 

        applyRevengeTag(player);
    }

    /**
     * LOWEST priority and receiveCanceled let this see the final amount after other handlers. It
     * stamps the tick when that amount would bring health to zero or below.
     */
    @SubscribeEvent(priority = EventPriority.LOWEST, receiveCanceled = true)
    public void onDamageThreat(LivingDamageEvent event) {
        if (!(event.getEntity() instanceof Player player)) return;
        if (player.m_9236_().f_46443_) return;

        if (event.getAmount() >= player.m_21223_()) {
            player.getPersistentData().m_128356_("LethalThreatTick", player.m_9236_().m_46467_());
        }
    }

    @SubscribeEvent(priority = EventPriority.LOWEST, receiveCanceled = true)
    public void onDeathThreat(LivingDeathEvent event) {
        if (!(event.getEntity() instanceof Player player)) return;
        if (player.m_9236_().f_46443_) return;

        // A cancelled death means something stopped the death, so it is stamped as a lethal
        // threat.
        if (event.isCanceled()) {
            player.getPersistentData().m_128356_("LethalThreatTick", player.m_9236_().m_46467_());
        }
    }

    @SubscribeEvent
    public void onPlayerTick(TickEvent.PlayerTickEvent event) {
        // Runs at END on server players and handles, in order: the stat check, the lethal-stamp
        // check and the magnet.
        if (event.phase != TickEvent.Phase.END || !(event.player instanceof ServerPlayer serverPlayer)) return;
        UUID playerId = serverPlayer.m_20148_();

        long currentTick = serverPlayer.m_9236_().m_46467_();
        ServerStatsCounter stats = serverPlayer.m_8951_();
        int currentUses = stats.m_13015_(Stats.f_12982_.m_12902_(Items.f_42747_));
        // On first sight the stored count defaults to the current one, so earlier totem uses do
        // not trigger.
        int lastUses = TOTEM_USES.getOrDefault(playerId, currentUses);

        if (currentUses > lastUses) applyRevengeTag(serverPlayer);
        TOTEM_USES.put(playerId, currentUses);
        
        long threatTick = serverPlayer.getPersistentData().m_128454_("LethalThreatTick");
        // A stamp up to 2 ticks old counts. Example: stamped at 500, it is checked on ticks 500 to
        // 502. The stamp resets to 0 once it has been checked.
        if (threatTick > 0 && Math.abs(currentTick - threatTick) <= 2) {
            if (serverPlayer.m_6084_() && serverPlayer.m_21223_() > 0) {
                // Checks for regeneration, absorption or fire resistance, the effects a vanilla
                // totem grants. Health of 1 or less is also accepted as a save.
                boolean hasTotemBuffs = serverPlayer.m_21023_(MobEffects.f_19617_) ||
                        serverPlayer.m_21023_(MobEffects.f_19605_) ||
                        serverPlayer.m_21023_(MobEffects.f_19607_);
                
                boolean isVanillaTotemHealth = serverPlayer.m_21223_() <= 1.0f;
                
                if (hasTotemBuffs || isVanillaTotemHealth) {
                    applyRevengeTag(serverPlayer);
                }
            }
            serverPlayer.getPersistentData().m_128356_("LethalThreatTick", 0L);
        }

        // --- MAGNET LOGIC ---
        if (!ModConfigCommon.ENABLE_TAKE_BACK.get()) return;
        // Finds item entities within the configured radius whose TakeBackOwner UUID matches this
        // player.
        AABB searchBox = serverPlayer.m_20191_().m_82400_(ModConfigCommon.TAKE_BACK_MAGNET_RADIUS.get());
        
        List<ItemEntity> items = serverPlayer.m_9236_().m_6443_(ItemEntity.class, searchBox, 
                item -> item.getPersistentData().m_128441_("TakeBackOwner") && 
                        item.getPersistentData().m_128342_("TakeBackOwner").equals(serverPlayer.m_20148_())
        );

        double maxSpeed = ModConfigCommon.TAKE_BACK_MAGNET_MAX_SPEED.get();

        for (ItemEntity item : items) {
            // While being pulled, each item is invulnerable, ignores gravity and has noPhysics
            // set, so it passes through blocks.
            item.m_20331_(true); 
            item.m_20095_(); 
            item.f_19794_ = true; 
            item.m_20242_(true); 

            // Aims at the player's mid-height.
            Vec3 targetPos = new Vec3(serverPlayer.m_20185_(), serverPlayer.m_20186_() + (serverPlayer.m_20206_() / 2.0), serverPlayer.m_20189_());
            Vec3 currentPos = item.m_20182_();
            
            Vec3 direction = targetPos.m_82546_(currentPos);
            double distance = direction.m_82553_(); 

            // Speed is min(maxSpeed, distance/5). With a cap of 1.0, 10 blocks gives 1.0 and 2
            // blocks gives 0.4. hurtMarked makes the new velocity reach clients.
            if (distance > 0.5) {
                // Use config for speed
                Vec3 motion = direction.m_82541_().m_82490_(Math.min(maxSpeed, distance / 5.0));
                item.m_20256_(motion);
                item.f_19812_ = true; 
            } else {
                // Within 0.5 blocks noPhysics is turned off so the item collides again.
                item.f_19794_ = false; 
            }
        }
    }

    @SubscribeEvent
    public void onEntityDeath(LivingDropsEvent event) {
        LivingEntity entity = event.getEntity();
        CompoundTag tag = entity.getPersistentData();
        // Only entities tagged by applyRevengeTag are handled.
        if (tag.m_128441_("TakeBackTarget")) {
            if (!ModConfigCommon.ENABLE_TAKE_BACK.get()) return;
            long expiry = tag.m_128454_("TakeBackExpiry");
            // A strict > means a death on the expiry tick still counts.
            if (entity.m_9236_().m_46467_() > expiry) return;
            UUID ownerId = tag.m_128342_("TakeBackTarget");
            // The causing entity must be the marked player; other killers get nothing.
            if (event.getSource().m_7639_() instanceof Player killer && killer.m_20148_().equals(ownerId)) {
                ItemStack totem = new ItemStack(Items.f_42747_);
                // The totem spawns at the victim's position, invulnerable and stamped with the
                // owner, so the magnet above pulls it in.
                ItemEntity totemEntity = new ItemEntity(entity.m_9236_(), entity.m_20185_(), entity.m_20186_(), entity.m_20189_(), totem);
                totemEntity.m_20331_(true); 
                totemEntity.m_146915_(true); 
                totemEntity.getPersistentData().m_128362_("TakeBackOwner", ownerId);
                event.getDrops().add(totemEntity);
            }
        }
    }
}
