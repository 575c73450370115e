// Stand-in of net.minecraft.world.entity.player.Inventory (Minecraft 1.20.1; the 36 main slots, hands and armor live on the entity).
package net.minecraft.world.entity.player;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import net.minecraft.world.item.ItemStack;

public class Inventory {
    public final List<ItemStack> items = new ArrayList<>(Collections.nCopies(36, ItemStack.f_41583_));

    /** Merges the stack into a matching stack (up to 64) or else the first empty slot; the added count leaves the stack. */
    public boolean add(ItemStack stack) {
        if (stack.m_41619_()) return false;
        for (ItemStack s : items)
            if (ItemStack.m_41656_(s, stack) && !s.m_41763_() && s.m_41613_() + stack.m_41613_() <= 64) {
                s.m_41764_(s.m_41613_() + stack.m_41613_());
                stack.m_41764_(0);
                return true;
            }
        for (int i = 0; i < items.size(); i++)
            if (items.get(i).m_41619_()) {
                items.set(i, stack.m_41777_());
                stack.m_41764_(0);
                return true;
            }
        return false;
    }
}
