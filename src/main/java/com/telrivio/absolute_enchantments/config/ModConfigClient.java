/*
 * Builds the client-side Forge config spec for screen shake, particles and animations. The static
 * block runs once when the class loads and, section by section, pushes a named group on BUILDER,
 * defines each option with its default and allowed range, then pops the group. SPEC is built only
 * after every option is defined, so it reflects exactly the options above it. Other code reads
 * each stored value later through get().
 */
package com.telrivio.absolute_enchantments.config;

import net.minecraftforge.common.ForgeConfigSpec;

public class ModConfigClient {

  /**
   * The builder's push/pop stack is shared state: each push below needs its matching pop, or later
   * options would be filed under the wrong section.
   */
  public static final ForgeConfigSpec.Builder BUILDER = new ForgeConfigSpec.Builder();
  /**
   * Assigned once, as the last step of the static block.
   */
  public static final ForgeConfigSpec SPEC;

  public static final ForgeConfigSpec.BooleanValue ENABLE_SCREEN_SHAKE;
  
  /**
   * These fields are not final, but only the static block assigns them here.
   */
  public static ForgeConfigSpec.IntValue LUCKY_STRIKE_BASE_SCREEN_SHAKE;
  public static ForgeConfigSpec.IntValue LUCKY_STRIKE_SHAKE_PER_LEVEL;
  
  public static ForgeConfigSpec.IntValue EXPERIENCE_RESONATOR_BASE_SCREEN_SHAKE;
  public static ForgeConfigSpec.IntValue EXPERIENCE_RESONATOR_SHAKE_PER_LEVEL;
  
  public static final ForgeConfigSpec.DoubleValue SCREEN_SHAKE_INTENSITY;
  public static final ForgeConfigSpec.BooleanValue ENABLE_CUSTOM_PARTICLES;

  public static ForgeConfigSpec.BooleanValue ENABLE_DIVE_ANIMATION;
  public static ForgeConfigSpec.BooleanValue ENABLE_LANDING_ANIMATION;
  public static ForgeConfigSpec.BooleanValue ENABLE_CAMERA_SWITCH;
  /**
   * Each bound is checked only against its own range; nothing here requires the min value to be
   * below the max value.
   */
  public static ForgeConfigSpec.DoubleValue MIN_SCREEN_SHAKE_INTENSITY;
  public static ForgeConfigSpec.DoubleValue MIN_SCREEN_SHAKE_DURATION;
  public static ForgeConfigSpec.DoubleValue MAX_SCREEN_SHAKE_INTENSITY;
  public static ForgeConfigSpec.DoubleValue MAX_SCREEN_SHAKE_DURATION;
  
  public static ForgeConfigSpec.BooleanValue ENABLE_EXPLOSION_PARTICLE;
  public static ForgeConfigSpec.BooleanValue ENABLE_CLOUD_RING_PARTICLES;
  public static ForgeConfigSpec.BooleanValue ENABLE_CAMPFIRE_SMOKE_PARTICLES;
  
  public static ForgeConfigSpec.IntValue PAIN_CYCLE_SCREEN_SHAKE_INTENSITY;
  public static ForgeConfigSpec.IntValue DEEP_WOUNDS_PARTICLE_COUNT;
  
  public static ForgeConfigSpec.BooleanValue ENABLE_PULLING_PARTICLES;
  public static ForgeConfigSpec.IntValue PULLING_PARTICLE_DENSITY;
  public static ForgeConfigSpec.DoubleValue PULLING_PARTICLE_START_RADIUS;

  static {
    BUILDER.push("Visuals and Accessibility");
    ENABLE_SCREEN_SHAKE = BUILDER
      .comment("Enable or disable all camera screen shakes (Ground Pound, Lucky Strike).")
      .define("enableScreenShake", true);
    // A value outside 0.0 to 3.0 in the file is rejected by the range check and the default 1.0 is
    // used instead.
    SCREEN_SHAKE_INTENSITY = BUILDER
      .comment("Multiplier for the camera shake intensity. Lower this if you get motion sickness. (Default: 1.0)")
      .defineInRange("screenShakeIntensity", 1.0, 0.0, 3.0);
    ENABLE_CUSTOM_PARTICLES = BUILDER
      .comment("Enable custom particles for enchantments.")
      .define("enableCustomParticles", true);
    BUILDER.pop();
    
    BUILDER.push("GroundPound");
    ENABLE_DIVE_ANIMATION = BUILDER
      .comment("Enable the falling animation.")
      .define("enableDiveAnimation", true);
      
    ENABLE_LANDING_ANIMATION = BUILDER
      .comment("Enable the landing recovery animation.")
      .define("enableLandingAnimation", true);
      
    ENABLE_CAMERA_SWITCH = BUILDER
      .comment("Automatically switch to third-person camera during the ability.")
      .define("enableCameraSwitch", true);

    // Intensity may go to 50 while duration, in seconds, is capped at 20.
    MIN_SCREEN_SHAKE_INTENSITY = BUILDER
      .comment("Screen shake intensity at minimum drop height.")
      .defineInRange("minScreenShakeIntensity", 6.0, 0.0, 50.0);
      
    MIN_SCREEN_SHAKE_DURATION = BUILDER
      .comment("Screen shake duration (seconds) at minimum drop height.")
      .defineInRange("minScreenShakeDuration", 2.5, 0.0, 20.0);
      
    MAX_SCREEN_SHAKE_INTENSITY = BUILDER
      .comment("Screen shake intensity at maximum drop height.")
      .defineInRange("maxScreenShakeIntensity", 20.0, 0.0, 50.0);
      
    MAX_SCREEN_SHAKE_DURATION = BUILDER
      .comment("Screen shake duration (seconds) at maximum drop height.")
      .defineInRange("maxScreenShakeDuration", 6.0, 0.0, 20.0);

    ENABLE_EXPLOSION_PARTICLE = BUILDER
      .comment("Show the central explosion particle on impact.")
      .define("enableExplosionParticle", true);

    ENABLE_CLOUD_RING_PARTICLES = BUILDER
      .comment("Show the expanding dust ring on impact.")
      .define("enableCloudRingParticles", true);
      
    ENABLE_CAMPFIRE_SMOKE_PARTICLES = BUILDER
    	.comment("Show the lingering smoke on impact.")
    	.define("enableCampfireSmokeParticles", true);
    	
    BUILDER.pop();

    BUILDER.push("PainCycle");
    	// An integer intensity from 0 to 100, unlike the double-valued shake settings in the
    	// GroundPound section.
    	PAIN_CYCLE_SCREEN_SHAKE_INTENSITY = BUILDER
      		.comment("Intensity of the screen shake when triggering the Nuke.")
      		.defineInRange("painCycleScreenShakeIntensity", 4, 0, 100);
      	// Zero is allowed, so this count can be set to spawn nothing.
      	DEEP_WOUNDS_PARTICLE_COUNT = BUILDER
      		.comment("Number of particles spawned when Deep Wounds expires.")
      		.defineInRange("deepWoundsParticleCount", 20, 0, 1000);
    BUILDER.pop();
    
    BUILDER.push("Lucky_Strike");
    // The key baseScreenShake repeats under Experience_Resonator; separate sections keep the two
    // keys distinct in the file.
    LUCKY_STRIKE_BASE_SCREEN_SHAKE = BUILDER.comment("Base screen shake intensity when triggered. Set to 0 to disable.")
    .defineInRange("baseScreenShake", 3, 0, 100);

    // Lower bound 0, so a level adds nothing extra when this is 0.
    LUCKY_STRIKE_SHAKE_PER_LEVEL = BUILDER.comment("Additional screen shake intensity per level of the enchantment.")
    .defineInRange("shakePerLevel", 1, 0, 100);
    BUILDER.pop();
    
    BUILDER.push("Pulling");
    	ENABLE_PULLING_PARTICLES = BUILDER
    		.comment("Enable the vacuum particle effect.")
    		.define("enablePullingParticles", true);
    		
    	// Accepts 0 to 1000, so the cloud can be configured empty.
    	PULLING_PARTICLE_DENSITY = BUILDER
    		.comment("How many particles spawn in the dense cloud.")
    		.defineInRange("particleDensity", 150, 0, 1000);
    		
    	// The lower bound is 0.5, so the cloud can never start with zero radius.
    	PULLING_PARTICLE_START_RADIUS = BUILDER
    		.comment("How wide the vacuum cloud is when it spawns.")
    		.defineInRange("startRadius", 3.0, 0.5, 10.0);
    BUILDER.pop();
    
    BUILDER.push("Experience_Resonator");
    EXPERIENCE_RESONATOR_BASE_SCREEN_SHAKE = BUILDER.comment("Base screen shake intensity when triggered.")
    .defineInRange("baseScreenShake", 3, 0, 100);

    EXPERIENCE_RESONATOR_SHAKE_PER_LEVEL = BUILDER.comment("Additional screen shake intensity per level of the enchantment.")
    .defineInRange("shakePerLevel", 1, 0, 100);
    BUILDER.pop();
    
    
    // Built after the last pop, so every section is closed when the spec is made.
    SPEC = BUILDER.build();
  }
  
}
