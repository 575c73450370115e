// Stand-in of net.minecraft.world.entity.animal.Animal (Minecraft 1.20.1; concrete here, cows and pigs are plain animals).
package net.minecraft.world.entity.animal;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;

public class Animal extends Mob {
    public Animal(EntityType<? extends Animal> type, Level level) { super(type, level); }
}
