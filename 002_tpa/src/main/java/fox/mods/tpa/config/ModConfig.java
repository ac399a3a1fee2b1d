/*
 * Declares the mod's settings through a NeoForge config spec and copies their current values into
 * public static fields whenever a config event for that spec arrives. The definitions are chained
 * on one shared builder, and SPEC is built from it after all of them. Other code reads the plain
 * static fields rather than the spec values, so those fields keep their Java defaults (zero or
 * false) until a handler has run.
 */
package fox.mods.tpa.config;

import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.event.config.ModConfigEvent;
import net.neoforged.neoforge.common.ModConfigSpec;

@EventBusSubscriber(modid = "tpa", bus = EventBusSubscriber.Bus.MOD)
public class ModConfig
{
    private static final ModConfigSpec.Builder BUILDER = new ModConfigSpec.Builder();

    /**
     * Seconds, from 1 upward with no practical upper limit; the default is 30.
     */
    private static final ModConfigSpec.DoubleValue COOLDOWN = BUILDER
            .comment("Cooldown for the tpa and back commands. In seconds.")
            .defineInRange("cooldown", 30.0, 1.0, Double.MAX_VALUE);

    /**
     * Seconds, limited to 1 through 60; the default is 5.
     */
    private static final ModConfigSpec.DoubleValue TELEPORT_TIME = BUILDER
            .comment("Time that needs to pass between accepting a teleport request or using /back and teleporting. In seconds.")
            .defineInRange("teleportTime", 5.0, 1.0, 60.0);

    /**
     * Minutes, from 1 upward; the default is 5.
     */
    private static final ModConfigSpec.LongValue EXPIRY_TIME = BUILDER
            .comment("Time that needs to pass before a teleport request expires. In minutes.")
            .defineInRange("expiryTime", 5L, 1L, Long.MAX_VALUE);

    private static final ModConfigSpec.BooleanValue BACK_ENABLED = BUILDER
            .comment("Whether /back should be enabled or not.")
            .define("backEnabled", true);

    /**
     * Limited to 1 through 16 entries; the default is 5.
     */
    private static final ModConfigSpec.IntValue MAX_BACK_LOCATIONS = BUILDER
            .comment("Maximum history of back locations that can be teleported to.")
            .defineInRange("maxBackLocations", 5, 1, 16);

    /**
     * Must come after every define call, because the built spec only holds values defined on the
     * builder before build() runs.
     */
    public static final ModConfigSpec SPEC = BUILDER.build();

    /**
     * Cached copies of the spec values, filled in by the event handlers below.
     */
    public static double cooldown;
    public static double teleportTime;
    public static long expiryTime;
    public static boolean backEnabled;
    public static int maxBackLocations;

    @SubscribeEvent
    static void onLoad(ModConfigEvent event) {
        // Compares by identity so that events for any other config spec leave these fields
        // untouched.
        if (event.getConfig().getSpec() != SPEC) {
            return;
        }
        cooldown = COOLDOWN.get();
        teleportTime = TELEPORT_TIME.get();
        expiryTime = EXPIRY_TIME.get();
        backEnabled = BACK_ENABLED.get();
        maxBackLocations = MAX_BACK_LOCATIONS.get();
    }

    @SubscribeEvent
    static void onReload(ModConfigEvent event) {
        // Same guard and same copying as onLoad, so either handler leaves the fields in the same
        // state.
        if (event.getConfig().getSpec() != SPEC) {
            return;
        }
        cooldown = COOLDOWN.get();
        teleportTime = TELEPORT_TIME.get();
        expiryTime = EXPIRY_TIME.get();
        backEnabled = BACK_ENABLED.get();
        maxBackLocations = MAX_BACK_LOCATIONS.get();
    }
}
