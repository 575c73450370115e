/*
 * Declares the mod's common settings as a Forge config spec. A single static block walks one
 * shared builder through nested sections: one per custom enchantment, then reworked vanilla
 * enchantments, forced compatibility pairs and a modded tweak. It stores the handle returned by
 * each define call in a public static field, and other code reads settings through those handles.
 * SPEC is built last from the same builder and is what backs the handles with loaded file values.
 * Every define must run before build, and the push and pop calls decide the dotted path under
 * which each key is stored.
 */
package com.telrivio.absolute_enchantments.config;

import java.util.List;

import net.minecraftforge.common.ForgeConfigSpec;

/**
 * The class has no instance state; everything is static and is fixed once class initialization has
 * run the block below, so the first touch of any field builds the whole spec.
 */
public class ModConfigCommon {
    /**
     * Shared builder that accumulates every section and value. Its initializer runs before the
     * static block because it comes earlier in the class text. Moving this declaration below the
     * block would be an illegal forward reference, since the block reads BUILDER by its simple
     * name.
     */
    public static final ForgeConfigSpec.Builder BUILDER = new ForgeConfigSpec.Builder();
    /**
     * The finished spec, assigned once as the block's final step. A value defined after that build
     * call would not belong to it, so new settings must be defined above it.
     */
    public static final ForgeConfigSpec SPEC;

    // --- FIRST BLOOD ---
    public static final ForgeConfigSpec.BooleanValue ENABLE_FIRST_BLOOD;
    /**
     * Like the other final handles, this one has no initializer here and gets its single
     * assignment in the static block. The compiler rejects the class if any final handle is left
     * unassigned or assigned twice there.
     */
    public static final ForgeConfigSpec.DoubleValue FIRST_BLOOD_MULTIPLIER;
    /**
     * List handles use List<? extends String> to match defineListAllowEmpty. Each element is only
     * checked to be a String, so tag syntax such as #forge:weapons and wildcard patterns are left
     * to whatever code reads the list.
     */
    public static final ForgeConfigSpec.ConfigValue<List<? extends String>> FIRST_BLOOD_WHITELIST;
    public static final ForgeConfigSpec.ConfigValue<List<? extends String>> FIRST_BLOOD_BLACKLIST;
    /**
     * Rarity is held as free text rather than an enum. define fixes only the type, so any string
     * passes validation, and mapping it to a rarity, including handling a misspelled name, falls
     * to the reader.
     */
    public static final ForgeConfigSpec.ConfigValue<String> FIRST_BLOOD_RARITY;
    /**
     * The two cost bounds are separate ints, each range-checked on its own to 1..100; the spec has
     * no rule tying the minimum to the maximum.
     */
    public static final ForgeConfigSpec.IntValue FIRST_BLOOD_MIN_COST;
    public static final ForgeConfigSpec.IntValue FIRST_BLOOD_MAX_COST;
    public static final ForgeConfigSpec.BooleanValue FIRST_BLOOD_IS_DISCOVERABLE;
    public static final ForgeConfigSpec.BooleanValue FIRST_BLOOD_IS_TRADEABLE;
    public static final ForgeConfigSpec.BooleanValue FIRST_BLOOD_IS_TREASURE_ONLY;

    // --- FROST ASPECT ---
    public static final ForgeConfigSpec.BooleanValue ENABLE_FROST_ASPECT;
    /**
     * Freeze time per enchantment level, in ticks. The default 160 is 8 seconds at 20 ticks per
     * second, and the allowed 20..1200 spans 1 to 60 seconds.
     */
    public static final ForgeConfigSpec.IntValue FROST_ASPECT_TICKS_PER_LEVEL;
    public static final ForgeConfigSpec.ConfigValue<List<? extends String>> FROST_ASPECT_WHITELIST;
    public static final ForgeConfigSpec.ConfigValue<List<? extends String>> FROST_ASPECT_BLACKLIST;
    public static final ForgeConfigSpec.ConfigValue<String> FROST_ASPECT_RARITY;
    public static final ForgeConfigSpec.IntValue FROST_ASPECT_MIN_COST;
    public static final ForgeConfigSpec.IntValue FROST_ASPECT_MAX_COST;
    public static final ForgeConfigSpec.BooleanValue FROST_ASPECT_IS_DISCOVERABLE;
    public static final ForgeConfigSpec.BooleanValue FROST_ASPECT_IS_TRADEABLE;
    public static final ForgeConfigSpec.BooleanValue FROST_ASPECT_IS_TREASURE_ONLY;

    // --- GROUND POUND ---
    public static ForgeConfigSpec.BooleanValue ENABLE_GROUND_POUND;
    /**
     * The Ground Pound and Pain Cycle handles are declared without final, but each still receives
     * its value only from the static block, in the same way as the final ones.
     */
    public static ForgeConfigSpec.ConfigValue<List<? extends String>> GROUND_POUND_WHITELIST;
    public static ForgeConfigSpec.ConfigValue<List<? extends String>> GROUND_POUND_BLACKLIST;
    public static ForgeConfigSpec.BooleanValue COOLDOWN_ENABLED;
    public static ForgeConfigSpec.IntValue MIN_COOLDOWN_TICKS;
    public static ForgeConfigSpec.IntValue MAX_COOLDOWN_TICKS;
    public static ForgeConfigSpec.IntValue BASE_KILL_COOLDOWN_REDUCTION_TICKS;
    public static ForgeConfigSpec.DoubleValue MIN_TRIGGER_HEIGHT;
    public static ForgeConfigSpec.DoubleValue MAX_RADIUS_AND_HEIGHT;
    public static ForgeConfigSpec.DoubleValue BONUS_DAMAGE_PER_BLOCK;
    public static ForgeConfigSpec.DoubleValue MAX_BONUS_DAMAGE;
    public static final ForgeConfigSpec.ConfigValue<String> GROUND_POUND_RARITY;
    public static final ForgeConfigSpec.IntValue GROUND_POUND_MIN_COST;
    public static final ForgeConfigSpec.IntValue GROUND_POUND_MAX_COST;
    public static final ForgeConfigSpec.BooleanValue GROUND_POUND_IS_DISCOVERABLE;
    public static final ForgeConfigSpec.BooleanValue GROUND_POUND_IS_TRADEABLE;
    public static final ForgeConfigSpec.BooleanValue GROUND_POUND_IS_TREASURE_ONLY;

    // --- PRECISION ---
    public static final ForgeConfigSpec.BooleanValue ENABLE_PRECISION;
    public static final ForgeConfigSpec.DoubleValue PRECISION_SPEED_MULTIPLIER;
    public static final ForgeConfigSpec.DoubleValue PRECISION_TIGHTEN_FACTOR;
    public static final ForgeConfigSpec.ConfigValue<List<? extends String>> PRECISION_WHITELIST;
    public static final ForgeConfigSpec.ConfigValue<List<? extends String>> PRECISION_BLACKLIST;
    public static final ForgeConfigSpec.ConfigValue<String> PRECISION_RARITY;
    public static final ForgeConfigSpec.IntValue PRECISION_MIN_COST;
    public static final ForgeConfigSpec.IntValue PRECISION_MAX_COST;
    public static final ForgeConfigSpec.BooleanValue PRECISION_IS_DISCOVERABLE;
    public static final ForgeConfigSpec.BooleanValue PRECISION_IS_TRADEABLE;
    public static final ForgeConfigSpec.BooleanValue PRECISION_IS_TREASURE_ONLY;

    // --- PAIN CYCLE ---
    public static ForgeConfigSpec.BooleanValue ENABLE_PAIN_CYCLE;
    public static ForgeConfigSpec.ConfigValue<List<? extends String>> PAIN_CYCLE_WHITELIST;
    public static ForgeConfigSpec.ConfigValue<List<? extends String>> PAIN_CYCLE_BLACKLIST;
    /**
     * Pain Cycle's two mode strings are validated only as strings, so text other than the listed
     * options still loads. Their numeric partners, COST_VALUE and SURVIVAL_VALUE, each use one
     * range for every mode.
     */
    public static ForgeConfigSpec.ConfigValue<String> COST_MODE;
    public static ForgeConfigSpec.DoubleValue COST_VALUE;
    public static ForgeConfigSpec.ConfigValue<String> SURVIVAL_MODE;
    public static ForgeConfigSpec.DoubleValue SURVIVAL_VALUE;
    public static ForgeConfigSpec.DoubleValue NUKE_DAMAGE_MULTIPLIER;
    public static ForgeConfigSpec.IntValue DEEP_WOUNDS_DURATION_TICKS;
    public static ForgeConfigSpec.DoubleValue DEEP_WOUNDS_HEAL_REDUCTION;
    public static final ForgeConfigSpec.ConfigValue<String> PAIN_CYCLE_RARITY;
    public static final ForgeConfigSpec.IntValue PAIN_CYCLE_MIN_COST;
    public static final ForgeConfigSpec.IntValue PAIN_CYCLE_MAX_COST;
    public static final ForgeConfigSpec.BooleanValue PAIN_CYCLE_IS_DISCOVERABLE;
    public static final ForgeConfigSpec.BooleanValue PAIN_CYCLE_IS_TRADEABLE;
    public static final ForgeConfigSpec.BooleanValue PAIN_CYCLE_IS_TREASURE_ONLY;

    // --- HEALTH BOOST ---
    public static final ForgeConfigSpec.BooleanValue ENABLE_HEALTH_BOOST;
    public static final ForgeConfigSpec.IntValue HEALTH_BOOST_PER_LEVEL;
    public static final ForgeConfigSpec.ConfigValue<List<? extends String>> HEALTH_BOOST_WHITELIST;
    public static final ForgeConfigSpec.ConfigValue<List<? extends String>> HEALTH_BOOST_BLACKLIST;
    public static final ForgeConfigSpec.ConfigValue<String> HEALTH_BOOST_RARITY;
    public static final ForgeConfigSpec.IntValue HEALTH_BOOST_MIN_COST;
    public static final ForgeConfigSpec.IntValue HEALTH_BOOST_MAX_COST;
    public static final ForgeConfigSpec.BooleanValue HEALTH_BOOST_IS_DISCOVERABLE;
    public static final ForgeConfigSpec.BooleanValue HEALTH_BOOST_IS_TRADEABLE;
    public static final ForgeConfigSpec.BooleanValue HEALTH_BOOST_IS_TREASURE_ONLY;

    // --- LOCK IN ---
    public static final ForgeConfigSpec.BooleanValue ENABLE_LOCK_IN;
    public static final ForgeConfigSpec.DoubleValue LOCK_IN_SPEED;
    public static final ForgeConfigSpec.ConfigValue<List<? extends String>> LOCK_IN_WHITELIST;
    public static final ForgeConfigSpec.ConfigValue<List<? extends String>> LOCK_IN_BLACKLIST;
    public static final ForgeConfigSpec.ConfigValue<String> LOCK_IN_RARITY;
    public static final ForgeConfigSpec.IntValue LOCK_IN_MIN_COST;
    public static final ForgeConfigSpec.IntValue LOCK_IN_MAX_COST;
    public static final ForgeConfigSpec.BooleanValue LOCK_IN_IS_DISCOVERABLE;
    public static final ForgeConfigSpec.BooleanValue LOCK_IN_IS_TRADEABLE;
    public static final ForgeConfigSpec.BooleanValue LOCK_IN_IS_TREASURE_ONLY;

    // --- GRAVITY ---
    public static final ForgeConfigSpec.BooleanValue ENABLE_GRAVITY;
    public static final ForgeConfigSpec.DoubleValue GRAVITY_PULL_STRENGTH;
    public static final ForgeConfigSpec.ConfigValue<List<? extends String>> GRAVITY_WHITELIST;
    public static final ForgeConfigSpec.ConfigValue<List<? extends String>> GRAVITY_BLACKLIST;
    public static final ForgeConfigSpec.ConfigValue<String> GRAVITY_RARITY;
    public static final ForgeConfigSpec.IntValue GRAVITY_MIN_COST;
    public static final ForgeConfigSpec.IntValue GRAVITY_MAX_COST;
    public static final ForgeConfigSpec.BooleanValue GRAVITY_IS_DISCOVERABLE;
    public static final ForgeConfigSpec.BooleanValue GRAVITY_IS_TRADEABLE;
    public static final ForgeConfigSpec.BooleanValue GRAVITY_IS_TREASURE_ONLY;

    // --- AIR CONTROL ---
    public static final ForgeConfigSpec.BooleanValue ENABLE_AIR_CONTROL;
    public static final ForgeConfigSpec.DoubleValue AIR_CONTROL_STRAFE_FORCE;
    public static final ForgeConfigSpec.ConfigValue<String> AIR_CONTROL_RARITY;
    public static final ForgeConfigSpec.ConfigValue<List<? extends String>> AIR_CONTROL_WHITELIST;
    public static final ForgeConfigSpec.IntValue AIR_CONTROL_MIN_COST;
    public static final ForgeConfigSpec.IntValue AIR_CONTROL_MAX_COST;
    public static final ForgeConfigSpec.BooleanValue AIR_CONTROL_IS_DISCOVERABLE;
    public static final ForgeConfigSpec.BooleanValue AIR_CONTROL_IS_TRADEABLE;
    public static final ForgeConfigSpec.BooleanValue AIR_CONTROL_IS_TREASURE_ONLY;
    public static final ForgeConfigSpec.ConfigValue<List<? extends String>> AIR_CONTROL_BLACKLIST;

    // --- LUCKY STRIKE ---
    public static final ForgeConfigSpec.BooleanValue ENABLE_LUCKY_STRIKE;
    public static final ForgeConfigSpec.DoubleValue LUCKY_STRIKE_BASE_CHANCE;
    public static final ForgeConfigSpec.DoubleValue LUCKY_STRIKE_CHANCE_PER_LUCK;
    public static final ForgeConfigSpec.DoubleValue LUCKY_STRIKE_BASE_DAMAGE_MULTIPLIER;
    public static final ForgeConfigSpec.DoubleValue LUCKY_STRIKE_DAMAGE_PER_LEVEL;
    public static final ForgeConfigSpec.ConfigValue<List<? extends String>> LUCKY_STRIKE_WHITELIST;
    public static final ForgeConfigSpec.ConfigValue<List<? extends String>> LUCKY_STRIKE_BLACKLIST;
    public static final ForgeConfigSpec.ConfigValue<String> LUCKY_STRIKE_RARITY;
    public static final ForgeConfigSpec.IntValue LUCKY_STRIKE_MIN_COST;
    public static final ForgeConfigSpec.IntValue LUCKY_STRIKE_MAX_COST;
    public static final ForgeConfigSpec.BooleanValue LUCKY_STRIKE_IS_DISCOVERABLE;
    public static final ForgeConfigSpec.BooleanValue LUCKY_STRIKE_IS_TRADEABLE;
    public static final ForgeConfigSpec.BooleanValue LUCKY_STRIKE_IS_TREASURE_ONLY;

    // --- PULLING ---
    public static final ForgeConfigSpec.BooleanValue ENABLE_PULLING;
    public static final ForgeConfigSpec.DoubleValue PULLING_BASE_STRENGTH;
    public static final ForgeConfigSpec.DoubleValue PULLING_VERTICAL_LIFT;
    public static final ForgeConfigSpec.DoubleValue PULLING_STOP_RADIUS;
    /**
     * Unlike the tick-based timings elsewhere in this class, this one is in milliseconds: the
     * default 10000 ms is 10 seconds, the same span as 200 ticks.
     */
    public static final ForgeConfigSpec.IntValue PULLING_COOLDOWN_MS;
    public static final ForgeConfigSpec.IntValue PULLING_MAX_AIR_TICKS;
    public static final ForgeConfigSpec.ConfigValue<List<? extends String>> PULLING_WHITELIST;
    public static final ForgeConfigSpec.ConfigValue<List<? extends String>> PULLING_BLACKLIST;
    public static final ForgeConfigSpec.ConfigValue<String> PULLING_RARITY;
    public static final ForgeConfigSpec.IntValue PULLING_MIN_COST;
    public static final ForgeConfigSpec.IntValue PULLING_MAX_COST;
    public static final ForgeConfigSpec.BooleanValue PULLING_IS_DISCOVERABLE;
    public static final ForgeConfigSpec.BooleanValue PULLING_IS_TRADEABLE;
    public static final ForgeConfigSpec.BooleanValue PULLING_IS_TREASURE_ONLY;

    // --- SNOWBALL ---
    public static final ForgeConfigSpec.BooleanValue ENABLE_SNOWBALL;
    /**
     * Stored under its own key, snowballEntityBlacklist, separate from the snowballBlacklist key
     * further down, so entries in one list never affect the other.
     */
    public static final ForgeConfigSpec.ConfigValue<List<? extends String>> SNOWBALL_ENTITY_BLACKLIST;
    public static final ForgeConfigSpec.DoubleValue SNOWBALL_MAX_TARGET_HEALTH;
    public static final ForgeConfigSpec.IntValue SNOWBALL_STUN_DURATION_TICKS;
    public static final ForgeConfigSpec.IntValue SNOWBALL_BASE_COOLDOWN;
    public static final ForgeConfigSpec.IntValue SNOWBALL_COOLDOWN_REDUCTION_PER_LEVEL;
    public static final ForgeConfigSpec.DoubleValue SNOWBALL_BASE_RADIUS;
    public static final ForgeConfigSpec.DoubleValue SNOWBALL_BONUS_RADIUS_PER_LEVEL;
    public static final ForgeConfigSpec.BooleanValue ENABLE_SNOWBALL_PARTICLES;
    public static final ForgeConfigSpec.IntValue SNOWBALL_STUN_PARTICLE_DENSITY;
    public static final ForgeConfigSpec.ConfigValue<List<? extends String>> SNOWBALL_WHITELIST;
    public static final ForgeConfigSpec.ConfigValue<List<? extends String>> SNOWBALL_BLACKLIST;
    public static final ForgeConfigSpec.ConfigValue<String> SNOWBALL_RARITY;
    public static final ForgeConfigSpec.IntValue SNOWBALL_MIN_COST;
    public static final ForgeConfigSpec.IntValue SNOWBALL_MAX_COST;
    public static final ForgeConfigSpec.BooleanValue SNOWBALL_IS_DISCOVERABLE;
    public static final ForgeConfigSpec.BooleanValue SNOWBALL_IS_TRADEABLE;
    public static final ForgeConfigSpec.BooleanValue SNOWBALL_IS_TREASURE_ONLY;

    // --- TAKE BACK ---
    public static final ForgeConfigSpec.BooleanValue ENABLE_TAKE_BACK;
    public static final ForgeConfigSpec.IntValue TAKE_BACK_COOLDOWN_TICKS;
    public static final ForgeConfigSpec.IntValue TAKE_BACK_REVENGE_WINDOW_TICKS;
    public static final ForgeConfigSpec.DoubleValue TAKE_BACK_MAGNET_RADIUS;
    public static final ForgeConfigSpec.DoubleValue TAKE_BACK_MAGNET_MAX_SPEED;
    public static final ForgeConfigSpec.BooleanValue ENABLE_TAKE_BACK_GLOWING;
    public static final ForgeConfigSpec.ConfigValue<List<? extends String>> TAKE_BACK_WHITELIST;
    public static final ForgeConfigSpec.ConfigValue<List<? extends String>> TAKE_BACK_BLACKLIST;
    public static final ForgeConfigSpec.ConfigValue<String> TAKE_BACK_RARITY;
    public static final ForgeConfigSpec.IntValue TAKE_BACK_MIN_COST;
    public static final ForgeConfigSpec.IntValue TAKE_BACK_MAX_COST;
    public static final ForgeConfigSpec.BooleanValue TAKE_BACK_IS_DISCOVERABLE;
    public static final ForgeConfigSpec.BooleanValue TAKE_BACK_IS_TRADEABLE;
    public static final ForgeConfigSpec.BooleanValue TAKE_BACK_IS_TREASURE_ONLY;

    // --- EXPERIENCE RESONATOR ---
    public static final ForgeConfigSpec.BooleanValue ENABLE_EXPERIENCE_RESONATOR;
    public static final ForgeConfigSpec.DoubleValue EXPERIENCE_RESONATOR_BASE_CHANCE;
    /**
     * Chance step applied per ten experience levels. Ten steps of the default 0.04 add up to
     * exactly the 0.40 default held in EXPERIENCE_RESONATOR_MAX_CHANCE.
     */
    public static final ForgeConfigSpec.DoubleValue EXPERIENCE_RESONATOR_CHANCE_PER_10_LEVELS;
    public static final ForgeConfigSpec.DoubleValue EXPERIENCE_RESONATOR_MAX_CHANCE;
    public static final ForgeConfigSpec.DoubleValue EXPERIENCE_RESONATOR_BASE_DAMAGE_MULTIPLIER;
    public static final ForgeConfigSpec.DoubleValue EXPERIENCE_RESONATOR_DAMAGE_MULTIPLIER_PER_LEVEL;
    public static final ForgeConfigSpec.ConfigValue<List<? extends String>> EXPERIENCE_RESONATOR_WHITELIST;
    public static final ForgeConfigSpec.ConfigValue<List<? extends String>> EXPERIENCE_RESONATOR_BLACKLIST;
    public static final ForgeConfigSpec.ConfigValue<String> EXPERIENCE_RESONATOR_RARITY;
    public static final ForgeConfigSpec.IntValue EXPERIENCE_RESONATOR_MIN_COST;
    public static final ForgeConfigSpec.IntValue EXPERIENCE_RESONATOR_MAX_COST;
    public static final ForgeConfigSpec.BooleanValue EXPERIENCE_RESONATOR_IS_DISCOVERABLE;
    public static final ForgeConfigSpec.BooleanValue EXPERIENCE_RESONATOR_IS_TRADEABLE;
    public static final ForgeConfigSpec.BooleanValue EXPERIENCE_RESONATOR_IS_TREASURE_ONLY;

    // --- EXPLODING ---
    public static final ForgeConfigSpec.BooleanValue ENABLE_EXPLODING;
    public static final ForgeConfigSpec.DoubleValue EXPLODING_DAMAGE_PERCENT_PER_LEVEL;
    public static final ForgeConfigSpec.ConfigValue<List<? extends String>> EXPLODING_WHITELIST;
    public static final ForgeConfigSpec.ConfigValue<List<? extends String>> EXPLODING_BLACKLIST;
    public static final ForgeConfigSpec.ConfigValue<String> EXPLODING_RARITY;
    public static final ForgeConfigSpec.IntValue EXPLODING_MIN_COST;
    public static final ForgeConfigSpec.IntValue EXPLODING_MAX_COST;
    public static final ForgeConfigSpec.BooleanValue EXPLODING_IS_DISCOVERABLE;
    public static final ForgeConfigSpec.BooleanValue EXPLODING_IS_TRADEABLE;
    public static final ForgeConfigSpec.BooleanValue EXPLODING_IS_TREASURE_ONLY;

    // --- VANILLA OVERHAULS (Efficiency & Sharpness) ---
    public static final ForgeConfigSpec.BooleanValue ENABLE_EFFICIENCY_OVERHAUL;
    /**
     * Efficiency and Sharpness share one heading among the fields, but they are stored in separate
     * Efficiency and Sharpness subsections inside Vanilla_Overhauls.
     */
    public static final ForgeConfigSpec.DoubleValue EFFICIENCY_PERCENT_PER_LEVEL;
    public static final ForgeConfigSpec.BooleanValue ENABLE_EFFICIENCY_TOOLTIP;

    public static final ForgeConfigSpec.BooleanValue ENABLE_SHARPNESS_OVERHAUL;
    public static final ForgeConfigSpec.DoubleValue SHARPNESS_PERCENT_PER_LEVEL;
    public static final ForgeConfigSpec.ConfigValue<List<? extends String>> SHARPNESS_WHITELIST;
    public static final ForgeConfigSpec.ConfigValue<List<? extends String>> SHARPNESS_BLACKLIST;

    // --- VANILLA OVERHAULS (Infinity) ---
    public static final ForgeConfigSpec.BooleanValue ENABLE_INFINITY_OVERHAUL;
    public static final ForgeConfigSpec.DoubleValue INFINITY_SPECIAL_ARROW_CHANCE_PER_LEVEL;
    /**
     * The Infinity overhaul has four lists. The special-arrow list and the arrow blacklist hold
     * arrow IDs, while the whitelist and blacklist are keyed infinityWeaponWhitelist and
     * infinityWeaponBlacklist and hold the weapons the enchantment may go on.
     */
    public static final ForgeConfigSpec.ConfigValue<List<? extends String>> INFINITY_SPECIAL_ARROWS_LIST;
    public static final ForgeConfigSpec.ConfigValue<List<? extends String>> INFINITY_ARROW_BLACKLIST;
    public static final ForgeConfigSpec.ConfigValue<List<? extends String>> INFINITY_WHITELIST;
    public static final ForgeConfigSpec.ConfigValue<List<? extends String>> INFINITY_BLACKLIST;

    // --- FROST WALKER OPTIONS ---
    public static final ForgeConfigSpec.BooleanValue ENABLE_FROST_WALKER_STANDSTILL;
    public static final ForgeConfigSpec.BooleanValue ENABLE_FROST_WALKER_SNEAK;
    public static final ForgeConfigSpec.BooleanValue ENABLE_FROST_WALKER_POWDER_SNOW;
    public static final ForgeConfigSpec.BooleanValue ENABLE_FROST_WALKER_MAGMA;
    public static final ForgeConfigSpec.BooleanValue ENABLE_FROST_WALKER_LIGHT_MELTING;

    // --- GLOBAL COMPATIBILITIES ---
    public static final ForgeConfigSpec.ConfigValue<List<? extends String>> FORCED_INCOMPATIBILITIES;
    public static final ForgeConfigSpec.ConfigValue<List<? extends String>> FORCED_COMPATIBILITIES;

    // --- MODDED OVERHAULS ---
    public static final ForgeConfigSpec.DoubleValue SHADED_RESPITE_SAVE_CHANCE_PER_LEVEL;

    static {
        // Opens the outer Enchantments section. It stays open up to the build call, so every
        // section pushed below nests under it, including Vanilla_Overhauls, Global_Compatibilities
        // and Modded_Overhauls. A key here resolves to a path such as
        // Enchantments.First_Blood.damageMultiplier.
        BUILDER.push("Enchantments");

        // --- FIRST BLOOD ---
        BUILDER.push("First_Blood");
        // First Blood sets the order most enchantment sections follow: enable flag, tuning values,
        // whitelist, blacklist, rarity, cost bounds and three availability flags. Keys such as
        // rarity and minCost reuse the same name in every section and stay distinct only because
        // of the push that encloses them.
        ENABLE_FIRST_BLOOD = BUILDER.comment("Enable or disable the First Blood enchantment entirely.").define("enableFirstBlood", true);
        // defineInRange bounds the value to 1.0..10.0, and a file value outside that range fails
        // validation when the config is loaded, so readers of the handle can rely on the bounds.
        // The lower bound of 1.0 rules out any multiplier below one.
        FIRST_BLOOD_MULTIPLIER = BUILDER.comment("Damage multiplier when hitting a full-health target. (Default: 2.0x)")
                .defineInRange("damageMultiplier", 2.0, 1.0, 10.0);
        // defineListAllowEmpty takes three arguments: the key as a one-element path relative to
        // the open section, a default supplier (List::of gives an empty list) and a per-element
        // validator. Because empty lists are allowed, a user may clear the list without failing
        // validation.
        FIRST_BLOOD_WHITELIST = BUILDER.comment("Force-allow First Blood on these items. Supports tags (#forge:weapons) and wildcards (*_spear).")
                .defineListAllowEmpty(List.of("firstBloodWhitelist"), List::of, obj -> obj instanceof String);
        FIRST_BLOOD_BLACKLIST = BUILDER.comment("Explicitly ban First Blood from these items. Overrides whitelist and defaults.")
                .defineListAllowEmpty(List.of("firstBloodBlacklist"), List::of, obj -> obj instanceof String);
        // Rarity defaults differ by section: RARE here, VERY_RARE for Ground Pound, Pain Cycle,
        // Health Boost, Lock In, Gravity, Lucky Strike and Take Back, UNCOMMON for Pulling and
        // COMMON for Air Control.
        FIRST_BLOOD_RARITY = BUILDER.comment("Enchantment Rarity (COMMON, UNCOMMON, RARE, VERY_RARE). REQUIRES RESTART.").define("rarity", "RARE");
        FIRST_BLOOD_MIN_COST = BUILDER.comment("Minimum level cost in the Enchanting Table.").defineInRange("minCost", 15, 1, 100);
        // The defaults 15 and 65 are used by most sections. Air_Control uses 15 and 45, and
        // Exploding uses 20 and 70.
        FIRST_BLOOD_MAX_COST = BUILDER.comment("Maximum level cost in the Enchanting Table.").defineInRange("maxCost", 65, 1, 100);
        FIRST_BLOOD_IS_DISCOVERABLE = BUILDER.comment("Can it be found in loot or enchanting tables?").define("isDiscoverable", true);
        FIRST_BLOOD_IS_TRADEABLE = BUILDER.comment("Can it be traded with villagers?").define("isTradeable", true);
        // Every section defaults isTreasureOnly to false, and isDiscoverable and isTradeable to
        // true. The spec does not relate the three flags, so a combination such as treasure-only
        // but not discoverable is accepted as written.
        FIRST_BLOOD_IS_TREASURE_ONLY = BUILDER.comment("If true, it acts like Mending (loot/trades only, no enchanting table).").define("isTreasureOnly", false);
        BUILDER.pop();

        // --- FROST ASPECT ---
        BUILDER.push("Frost_Aspect");
        // No comment() precedes this define. The builder attaches a pending comment only to the
        // next value defined, so this key and the bare list definitions below are written to the
        // file without any explanation.
        ENABLE_FROST_ASPECT = BUILDER.define("enableFrostAspect", true);
        // The comment text is passed to comment() first; the builder holds it and writes it above
        // the key that the chained defineInRange creates.
        FROST_ASPECT_TICKS_PER_LEVEL = BUILDER.comment("How many ticks of freezing are applied per enchantment level. (Default: 160)")
                .defineInRange("freezeTicksPerLevel", 160, 20, 1200);
        FROST_ASPECT_WHITELIST = BUILDER.defineListAllowEmpty(List.of("frostAspectWhitelist"), List::of, obj -> obj instanceof String);
        FROST_ASPECT_BLACKLIST = BUILDER.defineListAllowEmpty(List.of("frostAspectBlacklist"), List::of, obj -> obj instanceof String);
        FROST_ASPECT_RARITY = BUILDER.comment("Enchantment Rarity (COMMON, UNCOMMON, RARE, VERY_RARE). REQUIRES RESTART.").define("rarity", "RARE");
        FROST_ASPECT_MIN_COST = BUILDER.comment("Minimum level cost in the Enchanting Table.").defineInRange("minCost", 15, 1, 100);
        FROST_ASPECT_MAX_COST = BUILDER.comment("Maximum level cost in the Enchanting Table.").defineInRange("maxCost", 65, 1, 100);
        FROST_ASPECT_IS_DISCOVERABLE = BUILDER.comment("Can it be found in loot or enchanting tables?").define("isDiscoverable", true);
        FROST_ASPECT_IS_TRADEABLE = BUILDER.comment("Can it be traded with villagers?").define("isTradeable", true);
        FROST_ASPECT_IS_TREASURE_ONLY = BUILDER.comment("If true, it acts like Mending (loot/trades only, no enchanting table).").define("isTreasureOnly", false);
        BUILDER.pop();

        // --- GROUND POUND ---
        BUILDER.push("GroundPound");
        // The section is named GroundPound, with no underscore, unlike First_Blood. The name
        // appears in the file path, so renaming it moves every key below it, and values already in
        // a user's file would no longer match.
        ENABLE_GROUND_POUND = BUILDER.comment("Enable or disable the Ground Pound enchantment entirely.")
                .define("enableGroundPound", true);
        GROUND_POUND_WHITELIST = BUILDER.comment("Force-allow Ground Pound on these items.")
                .defineListAllowEmpty(List.of("groundPoundWhitelist"), List::of, obj -> obj instanceof String);
        GROUND_POUND_BLACKLIST = BUILDER.comment("Explicitly ban Ground Pound from these items.")
                .defineListAllowEmpty(List.of("groundPoundBlacklist"), List::of, obj -> obj instanceof String);
        // The cooldown, height and damage fields and keys carry no Ground Pound prefix; in the
        // file they are still scoped by the GroundPound section.
        COOLDOWN_ENABLED = BUILDER.comment("Whether the ground pound applies a recovery cooldown.").define("cooldownEnabled", true);
        // Both cooldown bounds accept 0 up to Integer.MAX_VALUE and are not checked against each
        // other. At 20 ticks per second, the default 400 is 20 seconds and the maximum-drop
        // default 1200 is 60 seconds.
        MIN_COOLDOWN_TICKS = BUILDER.comment("Cooldown (in ticks) for a minimum height drop. (20 ticks = 1s)").defineInRange("minCooldownTicks", 400, 0, Integer.MAX_VALUE);
        MAX_COOLDOWN_TICKS = BUILDER.comment("Cooldown (in ticks) for a maximum height drop.").defineInRange("maxCooldownTicks", 1200, 0, Integer.MAX_VALUE);
        BASE_KILL_COOLDOWN_REDUCTION_TICKS = BUILDER.comment("Base cooldown reduction (in ticks) awarded for ANY kill while on cooldown. (20 ticks = 1s). Set to 0 to disable.").defineInRange("baseKillCooldownReductionTicks", 20, 0, Integer.MAX_VALUE);
        // Fall height is measured in blocks, with a range of 1.0..256.0. The default 3.0 sits well
        // below the 16.0 default of maxRadiusAndHeight, but the spec does not require the trigger
        // height to stay under that cap.
        MIN_TRIGGER_HEIGHT = BUILDER.comment("Minimum blocks fallen to trigger the explosion.").defineInRange("minTriggerHeight", 3.0, 1.0, 256.0);
        MAX_RADIUS_AND_HEIGHT = BUILDER.comment("The cap for 1-to-1 scaling of height-to-radius.").defineInRange("maxRadiusAndHeight", 16.0, 1.0, 256.0);
        // Worked example of the per-block rule the key's comment gives: at the default 0.5, a
        // 16-block fall at level 2 gives 0.5 × 16 × 2 = 16.0 bonus, far under the 100.0 default of
        // maxBonusDamage.
        BONUS_DAMAGE_PER_BLOCK = BUILDER.comment("Bonus flat damage added per block fallen (multiplied by enchant level).").defineInRange("bonusDamagePerBlock", 0.5, 0.0, 100.0);
        MAX_BONUS_DAMAGE = BUILDER.comment("Hard cap on the maximum bonus damage the enchantment can do.").defineInRange("maxBonusDamage", 100.0, 0.0, 1000.0);
        GROUND_POUND_RARITY = BUILDER.comment("Enchantment Rarity (COMMON, UNCOMMON, RARE, VERY_RARE). REQUIRES RESTART.").define("rarity", "VERY_RARE");
        GROUND_POUND_MIN_COST = BUILDER.comment("Minimum level cost in the Enchanting Table.").defineInRange("minCost", 15, 1, 100);
        GROUND_POUND_MAX_COST = BUILDER.comment("Maximum level cost in the Enchanting Table.").defineInRange("maxCost", 65, 1, 100);
        GROUND_POUND_IS_DISCOVERABLE = BUILDER.comment("Can it be found in loot or enchanting tables?").define("isDiscoverable", true);
        GROUND_POUND_IS_TRADEABLE = BUILDER.comment("Can it be traded with villagers?").define("isTradeable", true);
        GROUND_POUND_IS_TREASURE_ONLY = BUILDER.comment("If true, it acts like Mending (loot/trades only, no enchanting table).").define("isTreasureOnly", false);
        BUILDER.pop();

        // --- PRECISION ---
        BUILDER.push("Precision");
        ENABLE_PRECISION = BUILDER.define("enablePrecision", true);
        PRECISION_SPEED_MULTIPLIER = BUILDER.comment("Speed multiplier per level. (Default: 0.15)").defineInRange("speedMultiplier", 0.15, 0.0, 2.0);
        PRECISION_TIGHTEN_FACTOR = BUILDER.comment("Aim tightening factor per level. (Default: 0.25)").defineInRange("tightenFactor", 0.25, 0.0, 1.0);
        PRECISION_WHITELIST = BUILDER.defineListAllowEmpty(List.of("precisionWhitelist"), List::of, obj -> obj instanceof String);
        PRECISION_BLACKLIST = BUILDER.defineListAllowEmpty(List.of("precisionBlacklist"), List::of, obj -> obj instanceof String);
        PRECISION_RARITY = BUILDER.comment("Enchantment Rarity (COMMON, UNCOMMON, RARE, VERY_RARE). REQUIRES RESTART.").define("rarity", "RARE");
        PRECISION_MIN_COST = BUILDER.comment("Minimum level cost in the Enchanting Table.").defineInRange("minCost", 15, 1, 100);
        PRECISION_MAX_COST = BUILDER.comment("Maximum level cost in the Enchanting Table.").defineInRange("maxCost", 65, 1, 100);
        PRECISION_IS_DISCOVERABLE = BUILDER.comment("Can it be found in loot or enchanting tables?").define("isDiscoverable", true);
        PRECISION_IS_TRADEABLE = BUILDER.comment("Can it be traded with villagers?").define("isTradeable", true);
        PRECISION_IS_TREASURE_ONLY = BUILDER.comment("If true, it acts like Mending (loot/trades only, no enchanting table).").define("isTreasureOnly", false);
        BUILDER.pop();

        // --- PAIN CYCLE ---
        BUILDER.push("PainCycle");
        ENABLE_PAIN_CYCLE = BUILDER.comment("Enable or disable the Pain Cycle enchantment entirely.")
                .define("enablePainCycle", true);
        PAIN_CYCLE_WHITELIST = BUILDER.comment("Force-allow Pain Cycle on these items.")
                .defineListAllowEmpty(List.of("painCycleWhitelist"), List::of, obj -> obj instanceof String);
        PAIN_CYCLE_BLACKLIST = BUILDER.comment("Explicitly ban Pain Cycle from these items.")
                .defineListAllowEmpty(List.of("painCycleBlacklist"), List::of, obj -> obj instanceof String);
        // Free text validated only as a string. Both the PERCENT default here and the KILL default
        // for survivalMode are stored exactly as written, including their case.
        COST_MODE = BUILDER.comment("How the health cost is calculated per swing. Options: 'PERCENT', 'FLAT'")
                .define("costMode", "PERCENT");
        // One 0..1000 range serves both modes, so a PERCENT value such as 5.0 still loads. The
        // same number reads very differently by mode: 0.10 is a tenth of health under PERCENT but
        // 0.10 health points under FLAT.
        COST_VALUE = BUILDER.comment("The value for the health cost. (0.10 = 10% if PERCENT, or 2.0 = 1 heart if FLAT)")
                .defineInRange("costValue", 0.10, 0.0, 1000.0);
        SURVIVAL_MODE = BUILDER.comment("What happens if the player's health drops too low? Options: 'KILL', 'PERCENT', 'FLAT'")
                .define("survivalMode", "KILL");
        // Shares the 0..1000 range and mode-dependent reading of costValue. With defaults in
        // PERCENT mode, both the cost and the floor are 0.10, the same fraction.
        SURVIVAL_VALUE = BUILDER.comment("The minimum health required to remain after swinging. If the swing would drop them below this, the stack fails to build. (0.10 = 10% if PERCENT, or 3.0 = 1.5 hearts if FLAT)")
                .defineInRange("survivalValue", 0.10, 0.0, 1000.0);
        // Range 0.0..100.0, so a value of 0 is accepted. The default 1.333 is the per-level base
        // that, as the key's comment says, is multiplied by the enchantment level.
        NUKE_DAMAGE_MULTIPLIER = BUILDER.comment("The base bonus damage multiplier for the 5th hit nuke. Multiplied by enchant level.")
                .defineInRange("nukeDamageMultiplier", 1.333, 0.0, 100.0);
        DEEP_WOUNDS_DURATION_TICKS = BUILDER.comment("How long the Deep Wounds penalty lasts after a nuke (in ticks. 300 = 15s).")
                .defineInRange("deepWoundsDurationTicks", 300, 0, Integer.MAX_VALUE);
        // Bounded to 0.0..1.0, so one stack's reduction always stays a fraction of healing; the
        // default 0.20 is one fifth.
        DEEP_WOUNDS_HEAL_REDUCTION = BUILDER.comment("Healing reduction percentage per stack of Deep Wounds (0.20 = 20%).")
                .defineInRange("deepWoundsHealReduction", 0.20, 0.0, 1.0);
        PAIN_CYCLE_RARITY = BUILDER.comment("Enchantment Rarity (COMMON, UNCOMMON, RARE, VERY_RARE). REQUIRES RESTART.").define("rarity", "VERY_RARE");
        PAIN_CYCLE_MIN_COST = BUILDER.comment("Minimum level cost in the Enchanting Table.").defineInRange("minCost", 15, 1, 100);
        PAIN_CYCLE_MAX_COST = BUILDER.comment("Maximum level cost in the Enchanting Table.").defineInRange("maxCost", 65, 1, 100);
        PAIN_CYCLE_IS_DISCOVERABLE = BUILDER.comment("Can it be found in loot or enchanting tables?").define("isDiscoverable", true);
        PAIN_CYCLE_IS_TRADEABLE = BUILDER.comment("Can it be traded with villagers?").define("isTradeable", true);
        PAIN_CYCLE_IS_TREASURE_ONLY = BUILDER.comment("If true, it acts like Mending (loot/trades only, no enchanting table).").define("isTreasureOnly", false);
        BUILDER.pop();

        // --- HEALTH BOOST ---
        BUILDER.push("Health_Boost");
        ENABLE_HEALTH_BOOST = BUILDER.define("enableHealthBoost", true);
        // An int from 1 to 20, so zero per level cannot be set here; turning the effect off goes
        // through enableHealthBoost instead.
        HEALTH_BOOST_PER_LEVEL = BUILDER.comment("How much max health is granted per level. (Default: 1)").defineInRange("healthPerLevel", 1, 1, 20);
        HEALTH_BOOST_WHITELIST = BUILDER.defineListAllowEmpty(List.of("healthBoostWhitelist"), List::of, obj -> obj instanceof String);
        HEALTH_BOOST_BLACKLIST = BUILDER.defineListAllowEmpty(List.of("healthBoostBlacklist"), List::of, obj -> obj instanceof String);
        HEALTH_BOOST_RARITY = BUILDER.comment("Enchantment Rarity (COMMON, UNCOMMON, RARE, VERY_RARE). REQUIRES RESTART.").define("rarity", "VERY_RARE");
        HEALTH_BOOST_MIN_COST = BUILDER.comment("Minimum level cost in the Enchanting Table.").defineInRange("minCost", 15, 1, 100);
        HEALTH_BOOST_MAX_COST = BUILDER.comment("Maximum level cost in the Enchanting Table.").defineInRange("maxCost", 65, 1, 100);
        HEALTH_BOOST_IS_DISCOVERABLE = BUILDER.comment("Can it be found in loot or enchanting tables?").define("isDiscoverable", true);
        HEALTH_BOOST_IS_TRADEABLE = BUILDER.comment("Can it be traded with villagers?").define("isTradeable", true);
        HEALTH_BOOST_IS_TREASURE_ONLY = BUILDER.comment("If true, it acts like Mending (loot/trades only, no enchanting table).").define("isTreasureOnly", false);
        BUILDER.pop();

        // --- LOCK IN ---
        BUILDER.push("Lock_In");
        ENABLE_LOCK_IN = BUILDER.define("enableLockIn", true);
        // Range 0.5..5.0 with default 1.5, so the flight can never be configured to stop entirely
        // through this value.
        LOCK_IN_SPEED = BUILDER.comment("Flight speed towards the target. (Default: 1.5)").defineInRange("flightSpeed", 1.5, 0.5, 5.0);
        LOCK_IN_WHITELIST = BUILDER.defineListAllowEmpty(List.of("lockInWhitelist"), List::of, obj -> obj instanceof String);
        LOCK_IN_BLACKLIST = BUILDER.defineListAllowEmpty(List.of("lockInBlacklist"), List::of, obj -> obj instanceof String);
        LOCK_IN_RARITY = BUILDER.comment("Enchantment Rarity (COMMON, UNCOMMON, RARE, VERY_RARE). REQUIRES RESTART.").define("rarity", "VERY_RARE");
        LOCK_IN_MIN_COST = BUILDER.comment("Minimum level cost in the Enchanting Table.").defineInRange("minCost", 15, 1, 100);
        LOCK_IN_MAX_COST = BUILDER.comment("Maximum level cost in the Enchanting Table.").defineInRange("maxCost", 65, 1, 100);
        LOCK_IN_IS_DISCOVERABLE = BUILDER.comment("Can it be found in loot or enchanting tables?").define("isDiscoverable", true);
        LOCK_IN_IS_TRADEABLE = BUILDER.comment("Can it be traded with villagers?").define("isTradeable", true);
        LOCK_IN_IS_TREASURE_ONLY = BUILDER.comment("If true, it acts like Mending (loot/trades only, no enchanting table).").define("isTreasureOnly", false);
        BUILDER.pop();

        // --- GRAVITY ---
        BUILDER.push("Gravity");
        ENABLE_GRAVITY = BUILDER.define("enableGravity", true);
        // The lower bound of 0.01 keeps some pull at all times; disabling it goes through
        // enableGravity.
        GRAVITY_PULL_STRENGTH = BUILDER.comment("Pull strength towards the gravity well. (Default: 0.12)").defineInRange("pullStrength", 0.12, 0.01, 1.0);
        GRAVITY_WHITELIST = BUILDER.defineListAllowEmpty(List.of("gravityWhitelist"), List::of, obj -> obj instanceof String);
        GRAVITY_BLACKLIST = BUILDER.defineListAllowEmpty(List.of("gravityBlacklist"), List::of, obj -> obj instanceof String);
        GRAVITY_RARITY = BUILDER.comment("Enchantment Rarity (COMMON, UNCOMMON, RARE, VERY_RARE). REQUIRES RESTART.").define("rarity", "VERY_RARE");
        GRAVITY_MIN_COST = BUILDER.comment("Minimum level cost in the Enchanting Table.").defineInRange("minCost", 15, 1, 100);
        GRAVITY_MAX_COST = BUILDER.comment("Maximum level cost in the Enchanting Table.").defineInRange("maxCost", 65, 1, 100);
        GRAVITY_IS_DISCOVERABLE = BUILDER.comment("Can it be found in loot or enchanting tables?").define("isDiscoverable", true);
        GRAVITY_IS_TRADEABLE = BUILDER.comment("Can it be traded with villagers?").define("isTradeable", true);
        GRAVITY_IS_TREASURE_ONLY = BUILDER.comment("If true, it acts like Mending (loot/trades only, no enchanting table).").define("isTreasureOnly", false);
        BUILDER.pop();

        // --- AIR CONTROL ---
        BUILDER.push("Air_Control");
        ENABLE_AIR_CONTROL = BUILDER.define("enableAirControl", true);
        // Narrow range, 0.01..0.2, with default 0.03. The upper bound is about seven times the
        // default.
        AIR_CONTROL_STRAFE_FORCE = BUILDER.comment("Base strafing force in the air. (Default: 0.03)").defineInRange("strafeForce", 0.03, 0.01, 0.2);
        // Air Control defines rarity before its lists, which differs from the field order above.
        // The file lists keys in define order, so in this section rarity is written above the
        // whitelist.
        AIR_CONTROL_RARITY = BUILDER.comment("Enchantment Rarity (COMMON, UNCOMMON, RARE, VERY_RARE). REQUIRES RESTART.").define("rarity", "COMMON");
        // The default supplier gives one tag entry, #forge:armors/leggings, rather than an empty
        // list. A user who clears the list gets the empty-list behaviour the comment describes,
        // which differs from the default.
        AIR_CONTROL_WHITELIST = BUILDER.comment("Force-allow Air Control on these items. Empty list = allow ALL armor.")
                .defineListAllowEmpty(List.of("airControlWhitelist"), () -> List.of("#forge:armors/leggings"), obj -> obj instanceof String);
        AIR_CONTROL_BLACKLIST = BUILDER.comment("Explicitly ban items or tags. Overrides the whitelist.")
                .defineListAllowEmpty(List.of("airControlBlacklist"), List::of, obj -> obj instanceof String);
        AIR_CONTROL_MIN_COST = BUILDER.comment("Minimum level cost in the Enchanting Table.").defineInRange("minCost", 15, 1, 100);
        AIR_CONTROL_MAX_COST = BUILDER.comment("Maximum level cost in the Enchanting Table.").defineInRange("maxCost", 45, 1, 100);
        AIR_CONTROL_IS_DISCOVERABLE = BUILDER.comment("Can it be found in loot or enchanting tables?").define("isDiscoverable", true);
        AIR_CONTROL_IS_TRADEABLE = BUILDER.comment("Can it be traded with villagers?").define("isTradeable", true);
        AIR_CONTROL_IS_TREASURE_ONLY = BUILDER.comment("If true, it acts like Mending (loot/trades only, no enchanting table).").define("isTreasureOnly", false);
        BUILDER.pop();

        // --- LUCKY STRIKE ---
        BUILDER.push("Lucky_Strike");
        ENABLE_LUCKY_STRIKE = BUILDER.comment("Enable or disable the Lucky Strike enchantment entirely.").define("enableLuckyStrike", true);
        LUCKY_STRIKE_BASE_CHANCE = BUILDER.comment("Base chance for Lucky Strike to trigger. (0.05 = 5%)").defineInRange("baseChance", 0.05, 0.0, 1.0);
        // Worked example of the additive rule the comments describe: with both defaults at 0.05, a
        // player with 2 Luck gets 0.05 + 2 × 0.05 = 0.15. Each term is capped at 1.0 on its own,
        // but their sum is not checked here.
        LUCKY_STRIKE_CHANCE_PER_LUCK = BUILDER.comment("Additional chance granted per point of the Luck attribute. (0.05 = 5%)").defineInRange("chancePerLuck", 0.05, 0.0, 1.0);
        LUCKY_STRIKE_BASE_DAMAGE_MULTIPLIER = BUILDER.comment("Base damage multiplier when a Lucky Strike hits. (1.0 = 100% damage)").defineInRange("baseDamageMultiplier", 1.0, 0.0, 100.0);
        // Read additively as the comments state, the defaults give a multiplier of 1.0 + 2 × 1.0 =
        // 3.0 at level 2.
        LUCKY_STRIKE_DAMAGE_PER_LEVEL = BUILDER.comment("Additional damage multiplier added per level of the enchantment. (1.0 = +100% damage per level)").defineInRange("damagePerLevel", 1.0, 0.0, 100.0);
        LUCKY_STRIKE_WHITELIST = BUILDER.defineListAllowEmpty(List.of("luckyStrikeWhitelist"), List::of, obj -> obj instanceof String);
        LUCKY_STRIKE_BLACKLIST = BUILDER.defineListAllowEmpty(List.of("luckyStrikeBlacklist"), List::of, obj -> obj instanceof String);
        LUCKY_STRIKE_RARITY = BUILDER.comment("Enchantment Rarity (COMMON, UNCOMMON, RARE, VERY_RARE). REQUIRES RESTART.").define("rarity", "VERY_RARE");
        LUCKY_STRIKE_MIN_COST = BUILDER.comment("Minimum level cost in the Enchanting Table.").defineInRange("minCost", 15, 1, 100);
        LUCKY_STRIKE_MAX_COST = BUILDER.comment("Maximum level cost in the Enchanting Table.").defineInRange("maxCost", 65, 1, 100);
        LUCKY_STRIKE_IS_DISCOVERABLE = BUILDER.comment("Can it be found in loot or enchanting tables?").define("isDiscoverable", true);
        LUCKY_STRIKE_IS_TRADEABLE = BUILDER.comment("Can it be traded with villagers?").define("isTradeable", true);
        LUCKY_STRIKE_IS_TREASURE_ONLY = BUILDER.comment("If true, it acts like Mending (loot/trades only, no enchanting table).").define("isTreasureOnly", false);
        BUILDER.pop();

        // --- PULLING ---
        BUILDER.push("Pulling");
        ENABLE_PULLING = BUILDER.define("enablePulling", true);
        PULLING_BASE_STRENGTH = BUILDER.comment("Multiplier for the pull speed.").defineInRange("baseStrength", 1.7, 0.1, 10.0);
        PULLING_VERTICAL_LIFT = BUILDER.comment("Upward hop applied to the mob to clear the ground.").defineInRange("verticalLift", 0.3, 0.0, 5.0);
        // Measured in blocks, with a range of 1.0..32.0. The default 6.0 is the distance at which,
        // per the key's comment, the mob is brought to a hard stop.
        PULLING_STOP_RADIUS = BUILDER.comment("How close the mob gets before doing a hard stop.").defineInRange("stopRadius", 6.0, 1.0, 32.0);
        PULLING_COOLDOWN_MS = BUILDER.comment("Cooldown applied to a mob after being pulled (in milliseconds).").defineInRange("cooldownMs", 10000, 0, Integer.MAX_VALUE);
        // Counted in ticks with a range of 10..600; the default 60 is 3 seconds at 20 ticks per
        // second.
        PULLING_MAX_AIR_TICKS = BUILDER.comment("Safety timeout. If the mob gets stuck for this long, the pull cancels.").defineInRange("maxAirTicks", 60, 10, 600);
        PULLING_WHITELIST = BUILDER.defineListAllowEmpty(List.of("pullingWhitelist"), List::of, obj -> obj instanceof String);
        PULLING_BLACKLIST = BUILDER.defineListAllowEmpty(List.of("pullingBlacklist"), List::of, obj -> obj instanceof String);
        PULLING_RARITY = BUILDER.comment("Enchantment Rarity (COMMON, UNCOMMON, RARE, VERY_RARE). REQUIRES RESTART.").define("rarity", "UNCOMMON");
        PULLING_MIN_COST = BUILDER.comment("Minimum level cost in the Enchanting Table.").defineInRange("minCost", 15, 1, 100);
        PULLING_MAX_COST = BUILDER.comment("Maximum level cost in the Enchanting Table.").defineInRange("maxCost", 65, 1, 100);
        PULLING_IS_DISCOVERABLE = BUILDER.comment("Can it be found in loot or enchanting tables?").define("isDiscoverable", true);
        PULLING_IS_TRADEABLE = BUILDER.comment("Can it be traded with villagers?").define("isTradeable", true);
        PULLING_IS_TREASURE_ONLY = BUILDER.comment("If true, it acts like Mending (loot/trades only, no enchanting table).").define("isTreasureOnly", false);
        BUILDER.pop();

        // --- SNOWBALL ---
        BUILDER.push("Snowball");
        ENABLE_SNOWBALL = BUILDER.comment("Enable or disable the Snowball enchantment entirely.").define("enableSnowball", true);
        // Compared against a mob's health in points; the default 50.0 equals 25 hearts, at two
        // points per heart.
        SNOWBALL_MAX_TARGET_HEALTH = BUILDER.comment("Maximum health a mob can have to be targeted.").defineInRange("maxTargetHealth", 50.0, 1.0, 1000.0);
        SNOWBALL_ENTITY_BLACKLIST = BUILDER.comment("List of entity IDs (e.g., 'minecraft:wither') that Snowball should ignore.").defineListAllowEmpty(List.of("snowballEntityBlacklist"), List::of, obj -> obj instanceof String);
        // The default 40 ticks is 2 seconds; the minimum of 1 tick means a stun cannot be
        // configured away here.
        SNOWBALL_STUN_DURATION_TICKS = BUILDER.comment("How long the mob is frozen in place (in ticks. 20 = 1s).").defineInRange("stunDurationTicks", 40, 1, 1200);
        // Base and per-level reduction both use 0..1200 and are set independently. Nothing here
        // keeps the reduction below the base, so whatever combines them must cope with a result at
        // or below zero.
        SNOWBALL_BASE_COOLDOWN = BUILDER.comment("Base cooldown in ticks before reduction.").defineInRange("baseCooldown", 140, 0, 1200);
        SNOWBALL_COOLDOWN_REDUCTION_PER_LEVEL = BUILDER.comment("Cooldown reduction per level.").defineInRange("cooldownReductionPerLevel", 40, 0, 1200);
        SNOWBALL_BASE_RADIUS = BUILDER.comment("Base search radius for targeting.").defineInRange("baseRadius", 5.0, 1.0, 64.0);
        SNOWBALL_BONUS_RADIUS_PER_LEVEL = BUILDER.comment("Bonus search radius per level past level 3.").defineInRange("bonusRadiusPerLevel", 2.0, 0.0, 32.0);
        ENABLE_SNOWBALL_PARTICLES = BUILDER.comment("Enable the snowflake particles.").define("enableSnowballParticles", true);
        // A range of 0..50 particles per tick. Setting 0 suppresses the stun particles even while
        // enableSnowballParticles stays true.
        SNOWBALL_STUN_PARTICLE_DENSITY = BUILDER.comment("Number of particles per tick from stunned mobs. Lower this to reduce lag.").defineInRange("stunParticleDensity", 2, 0, 50);
        // Like Take Back below, this defaults to the single tag #forge:armors/chestplates rather
        // than an empty list.
        SNOWBALL_WHITELIST = BUILDER.comment("Items allowed to receive this enchantment. Empty list = allow ALL armor.")
                .defineListAllowEmpty(List.of("snowballWhitelist"), () -> List.of("#forge:armors/chestplates"), obj -> obj instanceof String);
        SNOWBALL_BLACKLIST = BUILDER.defineListAllowEmpty(List.of("snowballBlacklist"), List::of, obj -> obj instanceof String);
        SNOWBALL_RARITY = BUILDER.comment("Enchantment Rarity (COMMON, UNCOMMON, RARE, VERY_RARE). REQUIRES RESTART.").define("rarity", "RARE");
        SNOWBALL_MIN_COST = BUILDER.comment("Minimum level cost in the Enchanting Table.").defineInRange("minCost", 15, 1, 100);
        SNOWBALL_MAX_COST = BUILDER.comment("Maximum level cost in the Enchanting Table.").defineInRange("maxCost", 65, 1, 100);
        SNOWBALL_IS_DISCOVERABLE = BUILDER.comment("Can it be found in loot or enchanting tables?").define("isDiscoverable", true);
        SNOWBALL_IS_TRADEABLE = BUILDER.comment("Can it be traded with villagers?").define("isTradeable", true);
        SNOWBALL_IS_TREASURE_ONLY = BUILDER.comment("If true, it acts like Mending (loot/trades only, no enchanting table).").define("isTreasureOnly", false);
        BUILDER.pop();

        // --- TAKE BACK ---
        BUILDER.push("Take_Back");
        ENABLE_TAKE_BACK = BUILDER.comment("Enable or disable the Take Back enchantment entirely.").define("enableTakeBack", true);
        // Range 0 to Integer.MAX_VALUE ticks. The default 24000 is 20 minutes at 20 ticks per
        // second, and 0 is allowed.
        TAKE_BACK_COOLDOWN_TICKS = BUILDER.comment("Global cooldown before another Totem can be taken back (24000 = 20 mins).").defineInRange("cooldownTicks", 24000, 0, Integer.MAX_VALUE);
        // A range of 20..1200 ticks, or 1 to 60 seconds, so the window can never be shorter than
        // one second.
        TAKE_BACK_REVENGE_WINDOW_TICKS = BUILDER.comment("Time allowed to kill the mob and reclaim the Totem (200 = 10s).").defineInRange("revengeWindowTicks", 200, 20, 1200);
        // The radius is measured in blocks with a range of 5.0..256.0. The speed cap on the next
        // line ranges from 0.1 to 5.0, with a default of 0.75.
        TAKE_BACK_MAGNET_RADIUS = BUILDER.comment("Radius the returned Totem will seek the player.").defineInRange("magnetRadius", 64.0, 5.0, 256.0);
        TAKE_BACK_MAGNET_MAX_SPEED = BUILDER.comment("Maximum flight speed of the returning Totem.").defineInRange("magnetMaxSpeed", 0.75, 0.1, 5.0);
        ENABLE_TAKE_BACK_GLOWING = BUILDER.comment("Applies the vanilla Glowing effect to the target through walls.").define("enableTakeBackGlowing", true);
        TAKE_BACK_WHITELIST = BUILDER.comment("Items allowed to receive this enchantment. Empty list = allow ALL armor.")
                .defineListAllowEmpty(List.of("takeBackWhitelist"), () -> List.of("#forge:armors/chestplates"), obj -> obj instanceof String);
        TAKE_BACK_BLACKLIST = BUILDER.defineListAllowEmpty(List.of("takeBackBlacklist"), List::of, obj -> obj instanceof String);
        TAKE_BACK_RARITY = BUILDER.comment("Enchantment Rarity (COMMON, UNCOMMON, RARE, VERY_RARE). REQUIRES RESTART.").define("rarity", "VERY_RARE");
        TAKE_BACK_MIN_COST = BUILDER.comment("Minimum level cost in the Enchanting Table.").defineInRange("minCost", 15, 1, 100);
        TAKE_BACK_MAX_COST = BUILDER.comment("Maximum level cost in the Enchanting Table.").defineInRange("maxCost", 65, 1, 100);
        TAKE_BACK_IS_DISCOVERABLE = BUILDER.comment("Can it be found in loot or enchanting tables?").define("isDiscoverable", true);
        TAKE_BACK_IS_TRADEABLE = BUILDER.comment("Can it be traded with villagers?").define("isTradeable", true);
        TAKE_BACK_IS_TREASURE_ONLY = BUILDER.comment("If true, it acts like Mending (loot/trades only, no enchanting table).").define("isTreasureOnly", false);
        BUILDER.pop();

        // --- EXPERIENCE RESONATOR ---
        BUILDER.push("Experience_Resonator");
        ENABLE_EXPERIENCE_RESONATOR = BUILDER.define("enableExperienceResonator", true);
        // The default is 0.00, so with defaults the trigger chance comes only from the
        // per-ten-level term, up to the cap. The 0.05 in the key's comment shows the scale of the
        // value.
        EXPERIENCE_RESONATOR_BASE_CHANCE = BUILDER.comment("Base chance for Experience Resonator to trigger. (0.05 = 5%)").defineInRange("baseChance", 0.00, 0.0, 1.0);
        EXPERIENCE_RESONATOR_CHANCE_PER_10_LEVELS = BUILDER.comment("Additional chance granted per 10 XP levels. (0.05 = 5%)").defineInRange("chancePer10Levels", 0.04, 0.0, 1.0);
        // The cap is bounded to 0.0..1.0 like the two chance values, but nothing requires the base
        // chance to stay under it.
        EXPERIENCE_RESONATOR_MAX_CHANCE = BUILDER.comment("Maximum possible chance for the enchantment to trigger.").defineInRange("maxChance", 0.40, 0.0, 1.0);
        EXPERIENCE_RESONATOR_BASE_DAMAGE_MULTIPLIER = BUILDER.comment("Base damage multiplier when triggered. (1.0 = 100% damage)").defineInRange("baseDamageMultiplier", 1.0, 0.0, 100.0);
        EXPERIENCE_RESONATOR_DAMAGE_MULTIPLIER_PER_LEVEL = BUILDER.comment("Additional damage multiplier added per level of the enchantment. (1.0 = +100% damage per level)").defineInRange("damageMultiplierPerLevel", 1.0, 0.0, 100.0);
        EXPERIENCE_RESONATOR_WHITELIST = BUILDER.defineListAllowEmpty(List.of("experienceResonatorWhitelist"), List::of, obj -> obj instanceof String);
        EXPERIENCE_RESONATOR_BLACKLIST = BUILDER.defineListAllowEmpty(List.of("experienceResonatorBlacklist"), List::of, obj -> obj instanceof String);
        EXPERIENCE_RESONATOR_RARITY = BUILDER.comment("Enchantment Rarity (COMMON, UNCOMMON, RARE, VERY_RARE). REQUIRES RESTART.").define("rarity", "RARE");
        EXPERIENCE_RESONATOR_MIN_COST = BUILDER.comment("Minimum level cost in the Enchanting Table.").defineInRange("minCost", 15, 1, 100);
        EXPERIENCE_RESONATOR_MAX_COST = BUILDER.comment("Maximum level cost in the Enchanting Table.").defineInRange("maxCost", 65, 1, 100);
        EXPERIENCE_RESONATOR_IS_DISCOVERABLE = BUILDER.comment("Can it be found in loot or enchanting tables?").define("isDiscoverable", true);
        EXPERIENCE_RESONATOR_IS_TRADEABLE = BUILDER.comment("Can it be traded with villagers?").define("isTradeable", true);
        EXPERIENCE_RESONATOR_IS_TREASURE_ONLY = BUILDER.comment("If true, it acts like Mending (loot/trades only, no enchanting table).").define("isTreasureOnly", false);
        BUILDER.pop();

        // --- EXPLODING ---
        BUILDER.push("Exploding");
        ENABLE_EXPLODING = BUILDER.comment("Enable or disable the Exploding enchantment entirely.").define("enableExploding", true);
        // A fraction of the dead entity's max health per level, ranging from 0.01 to 10.0. Per the
        // key's comment, the default 0.20 turns a 20-health mob into 4.0 damage per level; values
        // above 1.0 exceed that mob's full health per level.
        EXPLODING_DAMAGE_PERCENT_PER_LEVEL = BUILDER.comment("Percentage of the dead entity's max HP dealt as explosion damage per level. (0.20 = 20%)")
                .defineInRange("damagePercentPerLevel", 0.20, 0.01, 10.0);
        // The default supplier gives two tags, #forge:tools/swords and #forge:tools/axes, so a
        // fresh file starts with both entries listed.
        EXPLODING_WHITELIST = BUILDER.comment("Force-allow Exploding on these items. Empty list defaults to Swords and Axes.")
                .defineListAllowEmpty(List.of("explodingWhitelist"), () -> List.of("#forge:tools/swords", "#forge:tools/axes"), obj -> obj instanceof String);
        EXPLODING_BLACKLIST = BUILDER.defineListAllowEmpty(List.of("explodingBlacklist"), List::of, obj -> obj instanceof String);
        EXPLODING_RARITY = BUILDER.comment("Enchantment Rarity (COMMON, UNCOMMON, RARE, VERY_RARE). REQUIRES RESTART.").define("rarity", "RARE");
        EXPLODING_MIN_COST = BUILDER.comment("Minimum level cost in the Enchanting Table.").defineInRange("minCost", 20, 1, 100);
        EXPLODING_MAX_COST = BUILDER.comment("Maximum level cost in the Enchanting Table.").defineInRange("maxCost", 70, 1, 100);
        EXPLODING_IS_DISCOVERABLE = BUILDER.comment("Can it be found in loot or enchanting tables?").define("isDiscoverable", true);
        EXPLODING_IS_TRADEABLE = BUILDER.comment("Can it be traded with villagers?").define("isTradeable", true);
        EXPLODING_IS_TREASURE_ONLY = BUILDER.comment("If true, it acts like Mending (loot/trades only, no enchanting table).").define("isTreasureOnly", false);
        BUILDER.pop();

        // --- VANILLA OVERHAULS ---
        BUILDER.push("Vanilla_Overhauls");

        // A nested push inside Vanilla_Overhauls, so keys here resolve under
        // Enchantments.Vanilla_Overhauls.Efficiency. The pop after the tooltip flag returns to
        // Vanilla_Overhauls rather than to Enchantments, which makes Sharpness, Infinity and
        // Frost_Walker siblings of this section.
        BUILDER.push("Efficiency");
        ENABLE_EFFICIENCY_OVERHAUL = BUILDER.comment("Enable or disable the custom percentage-based Efficiency overhaul.").define("enableEfficiencyOverhaul", true);
        // Range 0.0..5.0 per level. At the default 0.65, five levels add up to 3.25, that is 325
        // percent.
        EFFICIENCY_PERCENT_PER_LEVEL = BUILDER.comment("Percentage increase per Efficiency level (0.65 = 65%).").defineInRange("efficiencyPercentPerLevel", 0.65, 0.0, 5.0);
        ENABLE_EFFICIENCY_TOOLTIP = BUILDER.comment("Show the custom text and corrected Digging Speed on the tooltip. Disable for mod compatibility.").define("enableEfficiencyTooltip", true);
        BUILDER.pop();

        BUILDER.push("Sharpness");
        ENABLE_SHARPNESS_OVERHAUL = BUILDER.comment("Enable or disable the custom percentage-based Sharpness overhaul.").define("enableSharpnessOverhaul", true);
        SHARPNESS_PERCENT_PER_LEVEL = BUILDER.comment("Percentage increase per Sharpness level (0.10 = 10%).").defineInRange("sharpnessPercentPerLevel", 0.10, 0.0, 5.0);
        // The three vanilla overhauls get no rarity, cost or availability keys here; only their
        // own tuning values and, for Sharpness and Infinity, item lists.
        SHARPNESS_WHITELIST = BUILDER.defineListAllowEmpty(List.of("sharpnessWhitelist"), List::of, obj -> obj instanceof String);
        SHARPNESS_BLACKLIST = BUILDER.defineListAllowEmpty(List.of("sharpnessBlacklist"), List::of, obj -> obj instanceof String);
        BUILDER.pop();

        BUILDER.push("Infinity");
        ENABLE_INFINITY_OVERHAUL = BUILDER.comment("Enable or disable the Infinity enchantment rework.").define("enableInfinityOverhaul", true);
        // Range 0.0..1.0 per level. At the default 0.16, three levels add up to 0.48.
        INFINITY_SPECIAL_ARROW_CHANCE_PER_LEVEL = BUILDER.comment("Chance per level to NOT consume a special arrow. (0.16 = 16%)").defineInRange("specialArrowChancePerLevel", 0.16, 0.0, 1.0);
        INFINITY_SPECIAL_ARROWS_LIST = BUILDER.comment("List of arrows considered 'special'. Modded arrows and Tipped/Spectral are special by default, but you can force standard arrows to be special here.").defineListAllowEmpty(List.of("specialArrowsList"), List::of, obj -> obj instanceof String);
        INFINITY_ARROW_BLACKLIST = BUILDER.comment("List of arrows that are NEVER infinite, even at Level 3. (e.g., 'modid:nuke_arrow')").defineListAllowEmpty(List.of("arrowBlacklist"), List::of, obj -> obj instanceof String);
        // The default supplier gives one entry, minecraft:crossbow, rather than an empty list.
        INFINITY_WHITELIST = BUILDER.comment("Force-allow Infinity on these WEAPONS. Empty list defaults to Bows and Crossbows.").defineListAllowEmpty(List.of("infinityWeaponWhitelist"), () -> List.of("minecraft:crossbow"), obj -> obj instanceof String);
        INFINITY_BLACKLIST = BUILDER.comment("Explicitly ban Infinity from these WEAPONS.").defineListAllowEmpty(List.of("infinityWeaponBlacklist"), List::of, obj -> obj instanceof String);
        BUILDER.pop();

        BUILDER.push("Frost_Walker");
        // Frost_Walker holds five independent boolean toggles, all defaulting to true, with no
        // numeric tuning values and no item lists.
        ENABLE_FROST_WALKER_STANDSTILL = BUILDER.comment("Ice remains frozen even if you stop moving.").define("enableStandstill", true);
        ENABLE_FROST_WALKER_SNEAK = BUILDER.comment("Crouching pauses the creation of new ice.").define("enableSneak", true);
        ENABLE_FROST_WALKER_POWDER_SNOW = BUILDER.comment("Allows walking on powder snow like leather boots.").define("enablePowderSnow", true);
        ENABLE_FROST_WALKER_MAGMA = BUILDER.comment("Turns lava into temporary Frosted Magma blocks.").define("enableMagma", true);
        ENABLE_FROST_WALKER_LIGHT_MELTING = BUILDER.comment("Frosted ice melts based on a timer instead of light levels (bypasses vanilla light melting).").define("enableLightMeltingTweak", true);
        BUILDER.pop();

        // Closes only Vanilla_Overhauls. Enchantments is still open, so the two sections that
        // follow nest under it, at Enchantments.Global_Compatibilities and
        // Enchantments.Modded_Overhauls.
        BUILDER.pop(); // End Vanilla_Overhauls

        // --- GLOBAL COMPATIBILITIES ---
        BUILDER.push("Global_Compatibilities");
        // comment() accepts several strings, and each one is written as its own comment line above
        // the key.
        FORCED_INCOMPATIBILITIES = BUILDER.comment(
                "Force two enchantments to be INCOMPATIBLE. Format: 'modid:ench1|modid:ench2'",
                "Example: 'minecraft:mending|minecraft:unbreaking' stops them from combining.")
                .defineListAllowEmpty(List.of("forcedIncompatibilities"), List::of, obj -> obj instanceof String);
        // The spec does not check the two lists against each other, so a pair listed in both loads
        // without error; which list takes effect is decided by the code that reads them.
        FORCED_COMPATIBILITIES = BUILDER.comment(
                "Force two enchantments to be COMPATIBLE (Overrides vanilla rules). Format: 'modid:ench1|modid:ench2'",
                "Example: 'minecraft:mending|minecraft:infinity' allows them on the same bow.")
                .defineListAllowEmpty(List.of("forcedCompatibilities"), List::of, obj -> obj instanceof String);
        BUILDER.pop();

        // --- MODDED OVERHAULS ---
        BUILDER.push("Modded_Overhauls");
        // The section's only value, bounded to 0.0..1.0 per level; with the default 0.16, three
        // levels add up to 0.48.
        SHADED_RESPITE_SAVE_CHANCE_PER_LEVEL = BUILDER.comment("Chance per level for Shaded Respite to save special ammo. (0.16 = 16%)").defineInRange("shadedRespiteSaveChancePerLevel", 0.16, 0.0, 1.0);
        BUILDER.pop();

        // Runs after every define and pop, so the spec captures the complete tree, and this is the
        // single assignment of the final SPEC field.
        SPEC = BUILDER.build();
    }
}
