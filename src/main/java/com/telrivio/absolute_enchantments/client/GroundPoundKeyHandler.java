package com.telrivio.absolute_enchantments.client;

import com.telrivio.absolute_enchantments.AbsoluteEnchantments;
import com.telrivio.absolute_enchantments.networking.ModMessages;
import com.telrivio.absolute_enchantments.networking.PacketTriggerGroundPound;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.world.phys.HitResult;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Each press of the Ground Pound key asks the server to start a pound, aimed at what the player
 * looks at: a block or entity within reach is the target, a miss gives none.
 */
@Mod.EventBusSubscriber(modid = AbsoluteEnchantments.MODID, value = Dist.CLIENT)
public class GroundPoundKeyHandler {

    // Registered in ClientModEvents. 71 is GLFW_KEY_G.
    public static final KeyMapping GROUND_POUND_KEY = new KeyMapping("key.absolute_enchantments.ground_pound", 71, "key.categories.absolute_enchantments");

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;
        Minecraft mc = Minecraft.m_91087_();
        while (GROUND_POUND_KEY.m_90859_()) {
            HitResult hit = mc.f_91077_;
            if (mc.f_91074_ == null || hit == null) continue;
            ModMessages.sendToServer(new PacketTriggerGroundPound(hit.m_6662_() != HitResult.Type.MISS, hit.m_82450_()));
        }
    }
}
