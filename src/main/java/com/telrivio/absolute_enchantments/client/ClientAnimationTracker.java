package com.telrivio.absolute_enchantments.client;

import com.telrivio.absolute_enchantments.AbsoluteEnchantments;
import com.telrivio.absolute_enchantments.config.ModConfigClient;

import java.util.Iterator;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.client.CameraType;
import net.minecraft.client.Minecraft;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Client copy of which players are diving or landing in a ground pound, read by the player model
 * and held-item mixins. It also moves the local player's camera to third person for the pound and
 * back once the landing is over.
 */
@Mod.EventBusSubscriber(modid = AbsoluteEnchantments.MODID, value = Dist.CLIENT)
public class ClientAnimationTracker {

    // Player UUID to the dive target sent by the server.
    public static final Map<UUID, Vec3> DIVING_PLAYERS = new ConcurrentHashMap<>();
    // Player UUID to landing ticks left, counted down on the client tick.
    public static final Map<UUID, Integer> LANDING_PLAYERS = new ConcurrentHashMap<>();

    /**
     * MixinPlayerModel holds the full impact pose while 40 or more ticks are left, then blends back
     * over the last 40. Starting at 50 gives a 10-tick hold.
     */
    private static final int LANDING_TICKS = 50;

    // The local player's camera before the windup switched it; null while no switch is pending.
    private static CameraType previousCamera = null;

    public static void setWindup(UUID playerId) {
        Minecraft mc = Minecraft.m_91087_();
        if (!ModConfigClient.ENABLE_CAMERA_SWITCH.get() || mc.f_91074_ == null || !mc.f_91074_.m_20148_().equals(playerId)) return;
        // A second windup before the landing keeps the camera first remembered.
        if (previousCamera == null) previousCamera = mc.f_91066_.m_92176_();
        mc.f_91066_.m_92157_(CameraType.THIRD_PERSON_BACK);
    }

    public static void setDiving(UUID playerId, Vec3 target) {
        LANDING_PLAYERS.remove(playerId);
        DIVING_PLAYERS.put(playerId, target);
    }

    public static void setLanding(UUID playerId) {
        DIVING_PLAYERS.remove(playerId);
        LANDING_PLAYERS.put(playerId, LANDING_TICKS);
    }

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;
        Minecraft mc = Minecraft.m_91087_();

        Iterator<Map.Entry<UUID, Integer>> it = LANDING_PLAYERS.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<UUID, Integer> entry = it.next();
            int ticksLeft = entry.getValue() - 1;
            if (ticksLeft > 0) {
                entry.setValue(ticksLeft);
                continue;
            }
            it.remove();
            // The local player's landing is over: give back the camera it had before the windup.
            if (previousCamera != null && mc.f_91074_ != null && mc.f_91074_.m_20148_().equals(entry.getKey())) {
                mc.f_91066_.m_92157_(previousCamera);
                previousCamera = null;
            }
        }
    }
}
