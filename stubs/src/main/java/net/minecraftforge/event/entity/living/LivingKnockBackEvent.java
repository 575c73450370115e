// Stand-in of net.minecraftforge.event.entity.living.LivingKnockBackEvent (Forge 47).
package net.minecraftforge.event.entity.living;

import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.eventbus.api.Cancelable;

@Cancelable
public class LivingKnockBackEvent extends LivingEvent {
    /**
     * Forge's event also offers setters for the strength and both ratios, and getters for their
     * original values, but this stub can only read the current ones.
     */
    private float strength;
    private double ratioX, ratioZ;

    public LivingKnockBackEvent(LivingEntity target, float strength, double ratioX, double ratioZ) {
        super(target); this.strength = strength; this.ratioX = ratioX; this.ratioZ = ratioZ;
    }

    public float getStrength() { return strength; }
    public double getRatioX() { return ratioX; }
    public double getRatioZ() { return ratioZ; }
}
