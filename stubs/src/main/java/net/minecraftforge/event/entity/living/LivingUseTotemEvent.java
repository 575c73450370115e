// Stand-in of net.minecraftforge.event.entity.living.LivingUseTotemEvent (Forge 47).
package net.minecraftforge.event.entity.living;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.eventbus.api.Cancelable;

@Cancelable
public class LivingUseTotemEvent extends LivingEvent {
    /**
     * Forge exposes these through getSource, getTotem and getHandHolding, but this stub has no
     * getters for them.
     */
    private final DamageSource source;
    private final ItemStack totem;
    private final InteractionHand hand;

    public LivingUseTotemEvent(LivingEntity entity, DamageSource source, ItemStack totem, InteractionHand hand) {
        super(entity); this.source = source; this.totem = totem; this.hand = hand;
    }
}
