/*
 * Declares all fifteen of the mod's enchantments in one deferred register keyed by
 * absolute_enchantments IDs. Each field holds a lazy RegistryObject. The class's constructor
 * reference runs only when Forge fires the enchantment registry event, after register(eventBus)
 * has attached the register to the mod bus, and calling get() before that fails.
 */
package com.telrivio.absolute_enchantments;

import com.telrivio.absolute_enchantments.Enchantments.AirControlEnchantment;
import com.telrivio.absolute_enchantments.Enchantments.ExperienceResonatorEnchantment;
import com.telrivio.absolute_enchantments.Enchantments.ExplodingEnchantment;
import com.telrivio.absolute_enchantments.Enchantments.FirstBloodEnchantment;
import com.telrivio.absolute_enchantments.Enchantments.FrostAspectEnchantment;
import com.telrivio.absolute_enchantments.Enchantments.GravityEnchantment;
import com.telrivio.absolute_enchantments.Enchantments.GroundPoundEnchantment;
import com.telrivio.absolute_enchantments.Enchantments.HealthBoostEnchantment;
import com.telrivio.absolute_enchantments.Enchantments.LockInEnchantment;
import com.telrivio.absolute_enchantments.Enchantments.LuckyStrikeEnchantment;
import com.telrivio.absolute_enchantments.Enchantments.PainCycleEnchantment;
import com.telrivio.absolute_enchantments.Enchantments.PrecisionEnchantment;
import com.telrivio.absolute_enchantments.Enchantments.PullingEnchantment;
import com.telrivio.absolute_enchantments.Enchantments.SnowballEnchantment;
import com.telrivio.absolute_enchantments.Enchantments.TakeBackEnchantment;

import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ModEnchantments {
    /**
     * Created with the mod id, so every name below lands in the mod's namespace; for example,
     * ground_pound becomes absolute_enchantments:ground_pound.
     */
    public static final DeferredRegister<Enchantment> ENCHANTMENTS =
            DeferredRegister.create(ForgeRegistries.ENCHANTMENTS, AbsoluteEnchantments.MODID);

    /**
     * Registry names are the IDs stored on enchanted items, so renaming one cuts it off from items
     * already saved under the old ID. The deferred register rejects a second registration under
     * the same name.
     */
    public static final RegistryObject<Enchantment> GROUND_POUND =
            ENCHANTMENTS.register("ground_pound", GroundPoundEnchantment::new);
    public static final RegistryObject<Enchantment> TAKE_BACK =
            ENCHANTMENTS.register("take_back", TakeBackEnchantment::new);
    public static final RegistryObject<Enchantment> PRECISION =
            ENCHANTMENTS.register("precision", PrecisionEnchantment::new);
    public static final RegistryObject<Enchantment> AIR_CONTROL =
            ENCHANTMENTS.register("air_control", AirControlEnchantment::new);
    public static final RegistryObject<Enchantment> LOCK_IN =
            ENCHANTMENTS.register("lock_in", LockInEnchantment::new);
    public static final RegistryObject<Enchantment> SNOWBALL =
            ENCHANTMENTS.register("snowball", SnowballEnchantment::new);
    public static final RegistryObject<Enchantment> FROST_ASPECT =
            ENCHANTMENTS.register("frost_aspect", FrostAspectEnchantment::new);
    public static final RegistryObject<Enchantment> FIRST_BLOOD =
            ENCHANTMENTS.register("first_blood", FirstBloodEnchantment::new);
    public static final RegistryObject<Enchantment> HEALTH_BOOST =
            ENCHANTMENTS.register("health_boost", HealthBoostEnchantment::new);
    public static final RegistryObject<Enchantment> LUCKY_STRIKE =
            ENCHANTMENTS.register("lucky_strike", LuckyStrikeEnchantment::new);
    public static final RegistryObject<Enchantment> PAIN_CYCLE =
            ENCHANTMENTS.register("pain_cycle", PainCycleEnchantment::new);
    public static final RegistryObject<Enchantment> PULLING =
            ENCHANTMENTS.register("pulling", PullingEnchantment::new);
    public static final RegistryObject<Enchantment> GRAVITY =
            ENCHANTMENTS.register("gravity", GravityEnchantment::new);
    /**
     * Names use lowercase snake_case because ResourceLocation paths accept only lowercase letters,
     * digits and a few symbols. An uppercase name would throw when the register builds its ID.
     */
    public static final RegistryObject<Enchantment> EXPERIENCE_RESONATOR =
            ENCHANTMENTS.register("experience_resonator", ExperienceResonatorEnchantment::new);
    public static final RegistryObject<Enchantment> EXPLODING =
            ENCHANTMENTS.register("exploding", ExplodingEnchantment::new);

    /**
     * Must run once during mod construction; it makes the register listen for the registry event
     * on the given bus.
     */
    public static void register(IEventBus eventBus) {
        ENCHANTMENTS.register(eventBus);
    }
}
