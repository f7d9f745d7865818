/*
 * Checks that starting the mod registers its item, creative tab, effect, three sounds, entity
 * type, config spec, network channel, entity renderer and config-screen factory under the
 * thanatophobia namespace. It also checks that all 33 config values reach Config's public static
 * fields on a Loading event and return to their defaults after a reset. The config test restores
 * defaults in a finally block, so a failure never leaves changed values for other tests.
 */
package dev.enderman.thanatophobia;

import static org.junit.jupiter.api.Assertions.*;

import dev.enderman.thanatophobia.client.ConfigScreen;
import dev.enderman.thanatophobia.client.ShadowWatcherRenderer;
import dev.enderman.thanatophobia.effect.MeditationEffect;
import dev.enderman.thanatophobia.entity.ModEntities;
import dev.enderman.thanatophobia.fear.FearNetwork;
import dev.enderman.thanatophobia.item.MeditationPotionItem;
import dev.enderman.thanatophobia.item.ModItems;

import java.util.List;
import java.util.Set;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import net.minecraft.client.renderer.entity.EntityRenderers;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.client.ConfigScreenHandler;
import net.minecraftforge.common.ForgeConfigSpec.ConfigValue;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.event.config.ModConfigEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.ForgeRegistries;

import org.junit.jupiter.api.Test;

/** Jobs 1 and 2: what the loader's start registers, and the config it loads. */
class StartTest {
    private final ModHarness h = new ModHarness(); // the loader has started the mod

    /**
     * Builds an id in the mod's namespace, so id("meditation") is thanatophobia:meditation.
     */
    private static ResourceLocation id(String path) {
        return new ResourceLocation("thanatophobia", path);
    }

    @Test
    void startRegistersContentConfigChannelAndClientParts() {
        assertInstanceOf(Thanatophobia.class, ModHarness.MOD);
        assertInstanceOf(MeditationPotionItem.class, ForgeRegistries.ITEMS.getValue(id("meditation_potion")));
        assertSame(ModItems.THANATOPHOBIA_TAB.get(), ForgeRegistries.CREATIVE_MODE_TABS.getValue(id("thanatophobia_tab")));
        assertInstanceOf(MeditationEffect.class, ForgeRegistries.MOB_EFFECTS.getValue(id("meditation")));
        // Each sound must be registered under its own id, checked by reading the id back from the
        // registered event with m_11660_.
        for (String sound : List.of("fear_breathing", "fear_ambient", "fear_scary")) {
            assertEquals(id(sound), ForgeRegistries.SOUND_EVENTS.getValue(id(sound)).m_11660_());
        }
        assertSame(ModEntities.SHADOW_WATCHER.get(), ForgeRegistries.ENTITY_TYPES.getValue(id("shadow_watcher")));
        // Making a watcher needs the attributes the mod gave its type.
        assertEquals(999.0f, ((LivingEntity) ModEntities.SHADOW_WATCHER.get().m_20615_(h.level)).m_21233_());
        // The registered config must use exactly Config.SPEC, compared by identity, and belong to
        // this mod id.
        assertTrue(ModLoadingContext.get().getConfigs().stream()
                .anyMatch(c -> c.getSpec() == Config.SPEC && c.getModId().equals("thanatophobia")));
        assertEquals(id("fear"), FearNetwork.CHANNEL.getName());
        // Two message types on the channel; adding or removing a packet type changes this count.
        assertEquals(2, FearNetwork.CHANNEL.getMessageCount());
        assertInstanceOf(ShadowWatcherRenderer.class, EntityRenderers.rendererFor(ModEntities.SHADOW_WATCHER.get()));
        ConfigScreenHandler.ConfigScreenFactory factory =
                ModLoadingContext.get().getExtensionPoint(ConfigScreenHandler.ConfigScreenFactory.class);
        // The factory is applied with a null parent screen; only the type of the built screen is
        // checked.
        assertInstanceOf(ConfigScreen.class, factory.screenFunction().apply(h.minecraft, null));
    }

    @Test
    @SuppressWarnings("unchecked")
    void configHas33ValuesInFiveSectionsCopiedOnLoadAndReload() throws Exception {
        List<ConfigValue<?>> values = Config.SPEC.getValues();
        // The count and the five top-level sections pin the spec: adding, removing or moving a
        // value breaks this test and the field lookup below.
        assertEquals(33, values.size());
        assertEquals(Set.of("fear", "screamer", "hud", "audio", "effects"),
                values.stream().map(v -> v.getPath().split("\\.")[0]).collect(Collectors.toSet()));
        try {
            for (ConfigValue<?> v : values) {
                Object d = v.getDefault();
                ((ConfigValue<Object>) v).set(d instanceof Boolean b ? !b : d instanceof Integer i ? i + 1 : (Double) d + 0.5);
            }
            // Loading is posted for the first registered config, and the next loop expects every
            // Config field to hold the value just set.
            FMLJavaModLoadingContext.get().getModEventBus()
                    .post(new ModConfigEvent.Loading(ModLoadingContext.get().getConfigs().get(0)));
            // The path is the failure message, so a mismatch names the value.
            for (ConfigValue<?> v : values) assertEquals(v.get(), field(v), v.getPath());
            ModHarness.resetConfig(); // posts ModConfigEvent.Reloading
            for (ConfigValue<?> v : values) assertEquals(v.getDefault(), field(v), v.getPath());
        } finally {
            // Runs even when an assertion fails, so the changed values never reach later tests.
            ModHarness.resetConfig();
        }
    }

    /** The public field of Config for a value: "hud.fear_bar_x_offset" is fearBarXOffset. */
    private static Object field(ConfigValue<?> v) throws Exception {
        // Every path must have exactly two parts, section and key, or the assertion fails before
        // any lookup.
        String[] parts = v.getPath().split("\\.");
        assertEquals(2, parts.length, v.getPath());
        // Each underscore followed by a lowercase letter becomes that letter in upper case:
        // fear_bar_x_offset gives fearBarXOffset; an underscore before a digit is kept.
        String name = Pattern.compile("_([a-z])").matcher(parts[1]).replaceAll(m -> m.group(1).toUpperCase());
        // A static field is read with a null receiver; a missing field throws NoSuchFieldException
        // and fails the test.
        return Config.class.getField(name).get(null);
    }
}
