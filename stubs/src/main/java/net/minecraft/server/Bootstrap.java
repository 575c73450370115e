// Stand-in of net.minecraft.server.Bootstrap (Minecraft 1.20.1).
package net.minecraft.server;

public class Bootstrap {
    private static boolean done;
    private static final String[] HOLDERS = {
            "net.minecraft.world.level.block.Blocks", "net.minecraft.world.item.Items",
            "net.minecraft.world.item.enchantment.Enchantments", "net.minecraft.world.effect.MobEffects",
            "net.minecraft.world.entity.ai.attributes.Attributes", "net.minecraft.world.entity.EntityType",
            "net.minecraft.core.particles.ParticleTypes", "net.minecraft.sounds.SoundEvents"};

    /** Loads each vanilla holder class once, so that each registers its entries under minecraft:<name>. */
    public static synchronized void m_135870_() {
        if (done) return;
        done = true;
        for (String name : HOLDERS) {
            try {
                Class.forName(name, true, Bootstrap.class.getClassLoader());
            } catch (ClassNotFoundException ignored) {
                // a holder the stand-in does not have
            }
        }
    }
}
