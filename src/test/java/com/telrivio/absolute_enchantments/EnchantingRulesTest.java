/*
 * Checks, after TestGame.start() loads the real config, that each registered enchantment reports
 * its configured max level, min cost, discoverability, trade and treasure flags, item fits,
 * compatibility and rarity. It then checks that editing the common config changes those answers.
 * RULES drives both tests with one row per enchantment. setInEverySection writes a key into each
 * row's section, using the section's own key name where it differs. The second test restores the
 * configs in finally, so later tests see the defaults again.
 */
package com.telrivio.absolute_enchantments;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.electronwill.nightconfig.core.Config;
import java.util.List;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraftforge.registries.ForgeRegistries;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The host asks each registered enchantment whether it fits an item, after a real config load. */
class EnchantingRulesTest {
    /** id, config section, max level, items it fits by default, an item it refuses by default. */
    private static final Object[][] RULES = {
        {"first_blood", "First_Blood", 1, "iron_sword", "iron_axe"},
        {"frost_aspect", "Frost_Aspect", 2, "iron_sword iron_axe", "bow"},
        {"ground_pound", "GroundPound", 5, "iron_sword", "iron_axe"},
        {"precision", "Precision", 3, "crossbow", "bow"},
        {"pain_cycle", "PainCycle", 3, "iron_sword iron_axe", "bow"},
        {"health_boost", "Health_Boost", 5, "iron_helmet iron_boots", "iron_sword"},
        {"lock_in", "Lock_In", 1, "trident", "iron_sword"},
        {"gravity", "Gravity", 3, "iron_sword iron_axe", "bow"},
        {"air_control", "Air_Control", 1, "iron_leggings", "iron_chestplate"},
        {"lucky_strike", "Lucky_Strike", 4, "iron_sword iron_axe bow crossbow trident", "iron_pickaxe"},
        {"pulling", "Pulling", 2, "crossbow", "bow"},
        {"snowball", "Snowball", 3, "iron_chestplate leather_chestplate", "iron_helmet"},
        {"take_back", "Take_Back", 1, "iron_chestplate", "iron_boots"},
        {"experience_resonator", "Experience_Resonator", 4, "iron_sword iron_axe bow crossbow trident", "iron_pickaxe"},
        {"exploding", "Exploding", 3, "iron_sword iron_axe", "iron_pickaxe"},
    };

    @BeforeAll
    static void start() {
        TestGame.start();
    }

    private static Enchantment enchantment(Object id) {
        // Ids are looked up in the mod's own namespace, e.g. "absolute_enchantments:first_blood".
        return ForgeRegistries.ENCHANTMENTS.getValue(new ResourceLocation(AbsoluteEnchantments.MODID, (String) id));
    }

    private static ItemStack stack(String name) {
        // Item names are looked up in the minecraft namespace.
        return new ItemStack(ForgeRegistries.ITEMS.getValue(new ResourceLocation("minecraft", name)));
    }

    private static String firstFit(Object[] rule) {
        // The first entry of the space-separated fit list, e.g. "iron_sword" for "iron_sword
        // iron_axe".
        return ((String) rule[3]).split(" ")[0];
    }

    /** Sets a key of every enchantment's section; the enable key is the one named enable*. */
    private static void setInEverySection(String key, java.util.function.Function<Object[], Object> value) {
        TestGame.editCommon(config -> {
            for (Object[] rule : RULES) {
                Config section = config.get("Enchantments." + rule[1]);
                String name = key;
                for (String k : section.valueMap().keySet()) {
                    // For "enable", the section's enable key is used, skipping particle and
                    // glowing toggles that also start with "enable".
                    if (k.startsWith("enable") && key.equals("enable") && !k.contains("Particles") && !k.contains("Glowing")) name = k;
                    // For "Whitelist" or "Blacklist", the section key ending with that word is
                    // used, leaving entity lists alone. If several keys match, the last one seen
                    // wins.
                    if (k.endsWith(key) && !k.contains("Entity") && key.endsWith("list")) name = k;
                }
                // Any other key, such as "minCost", is written under the name given.
                section.set(name, value.apply(rule));
            }
        });
    }

    @Test
    void defaultsFromTheLoadedFile() {
        for (Object[] rule : RULES) {
            Enchantment e = enchantment(rule[0]);
            assertEquals(rule[2], e.m_6586_(), rule[0] + " max level");
            // The seeded minCost of 500 for Pulling is out of range and corrected to the range's top on load.
            assertEquals(rule[0].equals("pulling") ? 100 : rule[0].equals("exploding") ? 20 : 15, e.m_6183_(1), rule[0] + " min cost");
            assertTrue(e.m_6592_() && e.m_6594_() && !e.m_6591_(), rule[0] + " discoverable, tradeable, not treasure");
            for (String fit : ((String) rule[3]).split(" ")) {
                assertTrue(e.m_6081_(stack(fit)), rule[0] + " fits " + fit);
                assertTrue(e.canApplyAtEnchantingTable(stack(fit)), rule[0] + " at the table on " + fit);
            }
            // The fifth column is an item each enchantment must refuse by default.
            assertFalse(e.m_6081_(stack((String) rule[4])), rule[0] + " refuses " + rule[4]);
        }
        Enchantment lucky = enchantment("lucky_strike"), resonator = enchantment("experience_resonator");
        // Lucky Strike and Experience Resonator exclude each other in both directions.
        assertFalse(lucky.m_44695_(resonator));
        assertFalse(resonator.m_44695_(lucky));
        // Lucky Strike still combines with First Blood.
        assertTrue(lucky.m_44695_(enchantment("first_blood")));
        // An unknown rarity name falls back; a known one is read whatever its case.
        assertEquals(Enchantment.Rarity.RARE, lucky.m_44699_());
        assertEquals(Enchantment.Rarity.COMMON, enchantment("pulling").m_44699_());
    }

    @Test
    void changedFileChangesTheAnswers() {
        try {
            // With every section disabled, each enchantment refuses even its first default item,
            // both directly and at the table.
            setInEverySection("enable", rule -> false);
            for (Object[] rule : RULES) {
                Enchantment e = enchantment(rule[0]);
                assertFalse(e.m_6081_(stack(firstFit(rule))) || e.canApplyAtEnchantingTable(stack(firstFit(rule))), rule[0] + " disabled");
                assertFalse(e.m_6592_() || e.m_6594_(), rule[0] + " disabled: not discoverable or tradeable");
            }
            setInEverySection("enable", rule -> true);
            setInEverySection("Whitelist", rule -> List.of("#minecraft:pickaxes"));
            // The first fit becomes a wildcard where it starts with "iron_", e.g.
            // "minecraft:*_sword". Otherwise it is blacklisted by its exact name, e.g.
            // "minecraft:crossbow".
            setInEverySection("Blacklist", rule -> List.of("minecraft:" + firstFit(rule).replace("iron_", "*_")));
            setInEverySection("minCost", rule -> 7);
            setInEverySection("isTreasureOnly", rule -> true);
            for (Object[] rule : RULES) {
                Enchantment e = enchantment(rule[0]);
                // The pickaxe tag in the whitelist lets every enchantment take an iron pickaxe.
                assertTrue(e.m_6081_(stack("iron_pickaxe")), rule[0] + " whitelisted by tag");
                assertFalse(e.m_6081_(stack(firstFit(rule))), rule[0] + " blacklisted by wildcard");
                assertEquals(7, e.m_6183_(1), rule[0] + " min cost");
                assertTrue(e.m_6591_(), rule[0] + " treasure only");
            }
            // "iron_*" covers the iron pickaxe, which the tag whitelist still allows.
            setInEverySection("Blacklist", rule -> List.of("minecraft:iron_*"));
            for (Object[] rule : RULES) {
                assertFalse(enchantment(rule[0]).m_6081_(stack("iron_pickaxe")), rule[0] + " blacklist beats whitelist");
            }
            // "Empty list defaults to Swords and Axes": with no lists, Exploding still takes an axe.
            setInEverySection("Whitelist", rule -> List.of());
            setInEverySection("Blacklist", rule -> List.of());
            assertTrue(enchantment("exploding").m_6081_(stack("iron_axe")) && enchantment("exploding").canApplyAtEnchantingTable(stack("iron_axe")));
        } finally {
            // Restores the loaded defaults even if an assertion above fails.
            TestGame.resetConfigs();
        }
    }
}
