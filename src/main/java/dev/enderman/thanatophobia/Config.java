/*
 * Declares the mod's settings as a Forge config spec split into fear, screamer, hud, audio and
 * effects sections, then copies every value into plain public static fields for the rest of the
 * mod to read. The whole spec is assembled while the class initializes: static blocks that push
 * and pop sections sit between the field definitions, and Java runs them all in source order. SPEC
 * is built once every definition is in place. When Forge posts a config event on the mod bus,
 * onLoad reads each spec value into its matching static field, so readers see new values only
 * after that copy has run.
 */
package dev.enderman.thanatophobia;

import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.config.ModConfigEvent;

@Mod.EventBusSubscriber(modid = "thanatophobia", bus = Mod.EventBusSubscriber.Bus.MOD)
public class Config {
    /**
     * One builder is shared by every definition below; it tracks the current section path, so each
     * define lands under whichever section was pushed most recently.
     */
    private static final ForgeConfigSpec.Builder BUILDER = new ForgeConfigSpec.Builder();

    // Fear mechanics
    static {
        // Opens the fear section before the fear definitions run; since static initializers
        // execute top to bottom, moving a field above this block would put its key at the top
        // level and change its path in the file.
        BUILDER.push("fear");
    }

    /**
     * Each definition returns a handle whose get() reads the loaded config value; the handles stay
     * private and are read only in onLoad.
     */
    private static final ForgeConfigSpec.BooleanValue FEAR_DAMAGE_ENABLED = BUILDER
            .comment("Whether fear can damage the player at high levels")
            .define("fear_damage_enabled", true);

    private static final ForgeConfigSpec.DoubleValue FEAR_DAMAGE_AMOUNT = BUILDER
            .comment("Damage dealt per tick at maximum fear (in half-hearts)")
            .defineInRange("fear_damage_amount", 0.1, 0.0, 10.0);

    private static final ForgeConfigSpec.DoubleValue FEAR_GAIN_MULTIPLIER = BUILDER
            .comment("Global multiplier for all fear gain")
            .defineInRange("fear_gain_multiplier", 1.0, 0.0, 10.0);

    private static final ForgeConfigSpec.DoubleValue FEAR_DECAY_MULTIPLIER = BUILDER
            .comment("Global multiplier for fear decay")
            .defineInRange("fear_decay_multiplier", 1.0, 0.0, 10.0);

    private static final ForgeConfigSpec.DoubleValue FEAR_DARKNESS_GAIN = BUILDER
            .comment("Fear gained per tick while in darkness (light level <= 4)")
            .defineInRange("fear_darkness_gain", 0.05, 0.0, 5.0);

    private static final ForgeConfigSpec.DoubleValue FEAR_DAMAGE_TAKEN_GAIN = BUILDER
            .comment("Fear gained per half-heart of damage taken")
            .defineInRange("fear_damage_taken_gain", 2.0, 0.0, 50.0);

    private static final ForgeConfigSpec.DoubleValue FEAR_LOW_HEALTH_GAIN = BUILDER
            .comment("Fear gained per tick when health is below 30%")
            .defineInRange("fear_low_health_gain", 0.08, 0.0, 5.0);

    private static final ForgeConfigSpec.DoubleValue FEAR_HOSTILE_BIOME_GAIN = BUILDER
            .comment("Fear gained per tick in hostile biomes/dimensions (Nether, End, Deep Dark)")
            .defineInRange("fear_hostile_biome_gain", 0.03, 0.0, 5.0);

    private static final ForgeConfigSpec.DoubleValue FEAR_KILL_VILLAGER_GAIN = BUILDER
            .comment("Fear gained when killing a villager")
            .defineInRange("fear_kill_villager_gain", 15.0, 0.0, 100.0);

    private static final ForgeConfigSpec.DoubleValue FEAR_KILL_ANIMAL_GAIN = BUILDER
            .comment("Fear gained when killing a passive animal")
            .defineInRange("fear_kill_animal_gain", 3.0, 0.0, 100.0);

    private static final ForgeConfigSpec.DoubleValue FEAR_LIGHT_DECAY = BUILDER
            .comment("Fear decay per tick when in bright light (level >= 12) with full health")
            .defineInRange("fear_light_decay", 0.03, 0.0, 5.0);

    private static final ForgeConfigSpec.DoubleValue FEAR_SLEEP_DECAY = BUILDER
            .comment("Fear reduced when sleeping successfully")
            .defineInRange("fear_sleep_decay", 30.0, 0.0, 100.0);

    // Screamer (jumpscare)
    static {
        // Closes fear and opens screamer; each pop must match one push, otherwise later sections
        // nest inside the previous one, giving screamer.hud instead of hud, for example.
        BUILDER.pop();
        BUILDER.push("screamer");
    }

    private static final ForgeConfigSpec.BooleanValue SCREAMER_ENABLED = BUILDER
            .comment("Enable jumpscares at 100% fear")
            .define("screamer_enabled", true);

    private static final ForgeConfigSpec.DoubleValue SCREAMER_CHANCE = BUILDER
            .comment("Chance of screamer per second at 100% fear (0.0 - 1.0)")
            .defineInRange("screamer_chance", 0.12, 0.0, 1.0);

    private static final ForgeConfigSpec.IntValue SCREAMER_DURATION_MS = BUILDER
            .comment("Duration of screamer animation in milliseconds")
            .defineInRange("screamer_duration_ms", 1800, 500, 10000);

    private static final ForgeConfigSpec.DoubleValue SCREAMER_FEAR_RESET = BUILDER
            .comment("Percentage of fear reset after a screamer (0-100)")
            .defineInRange("screamer_fear_reset", 40.0, 0.0, 100.0);

    // HUD
    static {
        BUILDER.pop();
        BUILDER.push("hud");
    }

    private static final ForgeConfigSpec.BooleanValue FEAR_BAR_ENABLED = BUILDER
            .comment("Show fear bar on HUD")
            .define("fear_bar_enabled", true);

    private static final ForgeConfigSpec.IntValue FEAR_BAR_X_OFFSET = BUILDER
            .comment("X offset for fear bar position")
            .defineInRange("fear_bar_x_offset", 0, -500, 500);

    private static final ForgeConfigSpec.IntValue FEAR_BAR_Y_OFFSET = BUILDER
            .comment("Y offset for fear bar position (negative = higher above hearts)")
            .defineInRange("fear_bar_y_offset", 0, -500, 500);

    // Audio
    static {
        BUILDER.pop();
        BUILDER.push("audio");
    }

    private static final ForgeConfigSpec.BooleanValue BREATHING_ENABLED = BUILDER
            .comment("Enable panicked breathing sounds")
            .define("breathing_enabled", true);

    private static final ForgeConfigSpec.BooleanValue HEARTBEAT_ENABLED = BUILDER
            .comment("Enable heartbeat sounds at high fear")
            .define("heartbeat_enabled", true);

    private static final ForgeConfigSpec.BooleanValue AMBIENT_HORROR_ENABLED = BUILDER
            .comment("Enable ambient horror sounds")
            .define("ambient_horror_enabled", true);

    private static final ForgeConfigSpec.DoubleValue VOLUME_MULTIPLIER = BUILDER
            .comment("Volume multiplier for all fear sounds")
            .defineInRange("volume_multiplier", 1.0, 0.0, 3.0);

    // Effects
    static {
        BUILDER.pop();
        BUILDER.push("effects");
    }

    private static final ForgeConfigSpec.BooleanValue VIGNETTE_ENABLED = BUILDER
            .comment("Enable vignette overlay effect")
            .define("vignette_enabled", true);

    private static final ForgeConfigSpec.BooleanValue DESATURATION_ENABLED = BUILDER
            .comment("Enable desaturation effect at high fear")
            .define("desaturation_enabled", true);

    private static final ForgeConfigSpec.BooleanValue SCREEN_SHAKE_ENABLED = BUILDER
            .comment("Enable screen shake at high fear")
            .define("screen_shake_enabled", true);

    private static final ForgeConfigSpec.BooleanValue DARKNESS_ENABLED = BUILDER
            .comment("Enable blindness/darkness/fog effect at 70%+ fear")
            .define("darkness_enabled", true);

    private static final ForgeConfigSpec.BooleanValue PARANORMAL_ENABLED = BUILDER
            .comment("Enable paranormal events (doors opening, phantom footsteps)")
            .define("paranormal_enabled", true);

    private static final ForgeConfigSpec.BooleanValue FEAR_PHRASES_ENABLED = BUILDER
            .comment("Enable rare fear phrases from the player")
            .define("fear_phrases_enabled", true);

    private static final ForgeConfigSpec.BooleanValue BLINDNESS_ON_WATCHER_ENABLED = BUILDER
            .comment("Enable blindness when looking at Shadow Watcher")
            .define("blindness_on_watcher_enabled", true);

    private static final ForgeConfigSpec.BooleanValue CHROMATIC_ABERRATION_ENABLED = BUILDER
            .comment("Enable chromatic aberration lines at high fear")
            .define("chromatic_aberration_enabled", true);

    private static final ForgeConfigSpec.BooleanValue SCAN_LINES_ENABLED = BUILDER
            .comment("Enable CRT-style scan lines at high fear")
            .define("scan_lines_enabled", true);

    private static final ForgeConfigSpec.BooleanValue BLOCK_ITEM_FEAR_ENABLED = BUILDER
            .comment("Enable block/item proximity fear modifiers (skulls, torches, etc.)")
            .define("block_item_fear_enabled", true);

    static {
        // Balances the last push, of effects, so the builder is back at the top level before
        // build.
        BUILDER.pop();
    }

    /**
     * Must stay below every definition and the final pop: static initialization runs in source
     * order, so building any earlier would freeze a spec that lacks the later entries.
     */
    public static final ForgeConfigSpec SPEC = BUILDER.build();

    /**
     * Cached copies read by the rest of the mod. Until onLoad first runs they hold Java defaults
     * (false, 0 and 0.0), not the spec defaults such as true or 1.0, so any read before that sees
     * every feature disabled and every amount at zero.
     */
    public static boolean fearDamageEnabled;
    public static double fearDamageAmount;
    public static double fearGainMultiplier;
    public static double fearDecayMultiplier;
    public static double fearDarknessGain;
    public static double fearDamageTakenGain;
    public static double fearLowHealthGain;
    public static double fearHostileBiomeGain;
    public static double fearKillVillagerGain;
    public static double fearKillAnimalGain;
    public static double fearLightDecay;
    public static double fearSleepDecay;
    public static boolean screamerEnabled;
    public static double screamerChance;
    public static int screamerDurationMs;
    public static double screamerFearReset;
    public static boolean fearBarEnabled;
    public static int fearBarXOffset;
    public static int fearBarYOffset;
    public static boolean breathingEnabled;
    public static boolean heartbeatEnabled;
    public static boolean ambientHorrorEnabled;
    public static double volumeMultiplier;
    public static boolean vignetteEnabled;
    public static boolean desaturationEnabled;
    public static boolean screenShakeEnabled;
    public static boolean darknessEnabled;
    public static boolean paranormalEnabled;
    public static boolean fearPhrasesEnabled;
    public static boolean blindnessOnWatcherEnabled;
    public static boolean chromaticAberrationEnabled;
    public static boolean scanLinesEnabled;
    public static boolean blockItemFearEnabled;

    /**
     * Receives ModConfigEvent, whose loading and reloading subtypes both arrive here, so a reload
     * from disk refreshes every cached field. The event itself is never inspected, so each config
     * event for this mod causes a full reread.
     */
    @SubscribeEvent
    static void onLoad(final ModConfigEvent event) {
        fearDamageEnabled = FEAR_DAMAGE_ENABLED.get();
        fearDamageAmount = FEAR_DAMAGE_AMOUNT.get();
        fearGainMultiplier = FEAR_GAIN_MULTIPLIER.get();
        fearDecayMultiplier = FEAR_DECAY_MULTIPLIER.get();
        fearDarknessGain = FEAR_DARKNESS_GAIN.get();
        fearDamageTakenGain = FEAR_DAMAGE_TAKEN_GAIN.get();
        fearLowHealthGain = FEAR_LOW_HEALTH_GAIN.get();
        fearHostileBiomeGain = FEAR_HOSTILE_BIOME_GAIN.get();
        fearKillVillagerGain = FEAR_KILL_VILLAGER_GAIN.get();
        fearKillAnimalGain = FEAR_KILL_ANIMAL_GAIN.get();
        fearLightDecay = FEAR_LIGHT_DECAY.get();
        fearSleepDecay = FEAR_SLEEP_DECAY.get();
        screamerEnabled = SCREAMER_ENABLED.get();
        screamerChance = SCREAMER_CHANCE.get();
        // IntValue.get() returns an Integer that unboxes into the int field, as the two bar
        // offsets below also do.
        screamerDurationMs = SCREAMER_DURATION_MS.get();
        screamerFearReset = SCREAMER_FEAR_RESET.get();
        fearBarEnabled = FEAR_BAR_ENABLED.get();
        fearBarXOffset = FEAR_BAR_X_OFFSET.get();
        fearBarYOffset = FEAR_BAR_Y_OFFSET.get();
        breathingEnabled = BREATHING_ENABLED.get();
        heartbeatEnabled = HEARTBEAT_ENABLED.get();
        ambientHorrorEnabled = AMBIENT_HORROR_ENABLED.get();
        volumeMultiplier = VOLUME_MULTIPLIER.get();
        vignetteEnabled = VIGNETTE_ENABLED.get();
        desaturationEnabled = DESATURATION_ENABLED.get();
        screenShakeEnabled = SCREEN_SHAKE_ENABLED.get();
        darknessEnabled = DARKNESS_ENABLED.get();
        paranormalEnabled = PARANORMAL_ENABLED.get();
        fearPhrasesEnabled = FEAR_PHRASES_ENABLED.get();
        blindnessOnWatcherEnabled = BLINDNESS_ON_WATCHER_ENABLED.get();
        chromaticAberrationEnabled = CHROMATIC_ABERRATION_ENABLED.get();
        scanLinesEnabled = SCAN_LINES_ENABLED.get();
        blockItemFearEnabled = BLOCK_ITEM_FEAR_ENABLED.get();
    }
}
