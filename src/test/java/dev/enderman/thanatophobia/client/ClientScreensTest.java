/*
 * Checks three client paths through ModHarness: the shadow watcher's single draw, the config
 * screen opened from Forge's mod list, and the reset of client fear on leaving a world. The
 * screen's toggles, number boxes and buttons change Config's static fields at once. Widgets are
 * found by walking the screen's children, flattening any ContainerObjectSelectionList into its
 * entries' widgets, then picking by type and by label prefix, current text or translation key.
 */
package dev.enderman.thanatophobia.client;

import static org.junit.jupiter.api.Assertions.*;

import dev.enderman.thanatophobia.Config;
import dev.enderman.thanatophobia.ModHarness;
import dev.enderman.thanatophobia.entity.ModEntities;
import dev.enderman.thanatophobia.entity.ShadowWatcherEntity;
import java.util.List;
import java.util.Locale;
import java.util.stream.Stream;
import net.minecraft.client.gui.components.*;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.network.chat.Component;
import net.minecraftforge.client.ConfigScreenHandler;
import net.minecraftforge.client.gui.ModListScreen;
import net.minecraftforge.fml.ModLoadingContext;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** Jobs 19-21: watcher renderer, config screen from the mods list, leaving a world. */
class ClientScreensTest {
    final ModHarness h = new ModHarness();
    /**
     * Saved at construction so restoreLocale can put back whatever a test changed.
     */
    final Locale locale = Locale.getDefault();

    @AfterEach
    void restoreLocale() {
        Locale.setDefault(locale);
    }

    @Test
    void watcherDrawnWithTextureBobNoLightNoShadow() {
        ShadowWatcherEntity watcher = ModEntities.SHADOW_WATCHER.get().m_20615_(h.level);
        // Set to 10 so the expected y offset is sin(10 × 0.05) × 0.1, about 0.048.
        watcher.f_19797_ = 10;
        h.level.m_7967_(watcher);
        h.minecraft.renderFrame(0f);
        // Filtered by identity to this watcher so draws of other entities are ignored; exactly one
        // must occur.
        List<EntityRenderer.Draw> draws = EntityRenderer.draws().stream().filter(d -> d.entity() == watcher).toList();
        assertEquals(1, draws.size());
        assertEquals("thanatophobia:textures/entity/shadow_watcher.png", draws.get(0).texture().toString());
        assertEquals(Math.sin(10 * 0.05) * 0.1, draws.get(0).y(), 1e-12);
        // Block light 0 and shadow radius 0 are expected for the watcher's draw.
        assertEquals(0, draws.get(0).blockLight());
        assertEquals(0f, draws.get(0).shadowRadius());
    }

    /** Every widget of the screen: its buttons and the widgets of each list entry. */
    static Stream<GuiEventListener> widgets(Screen screen) {
        // List entries are flattened into their own widgets; any other child counts as one widget.
        return screen.children().stream().flatMap(c -> c instanceof ContainerObjectSelectionList<?> list
                ? list.children().stream().flatMap(e -> e.m_6702_().stream()) : Stream.of(c));
    }

    static CycleButton<?> toggle(Screen screen, String key) {
        // Cycle button messages are the translated key, ': ' and the value, so a prefix match
        // finds the button whatever its state.
        String label = Component.m_237115_("config.thanatophobia." + key).getString() + ": ";
        return (CycleButton<?>) widgets(screen).filter(w -> w instanceof CycleButton<?> b && b.getMessage().getString().startsWith(label))
                .findFirst().orElseThrow();
    }

    static EditBox box(Screen screen, String value) {
        // Finds a box by its current text, so the text to search for changes once the box is
        // edited.
        return (EditBox) widgets(screen).filter(w -> w instanceof EditBox b && b.m_94155_().equals(value)).findFirst().orElseThrow();
    }

    static Button button(Screen screen, String key) {
        // Matches the message's translation key, not its text, so the lookup works in any
        // language.
        return (Button) widgets(screen).filter(w -> w instanceof Button b && key.equals(b.getMessage().getKey())).findFirst().orElseThrow();
    }

    @Test
    void configScreenFromModsList() {
        Locale.setDefault(Locale.GERMANY); // decimal comma: the boxes still show a dot, which they parse
        ModListScreen mods = new ModListScreen(null);
        Screen screen = ModLoadingContext.get().getExtensionPoint(ConfigScreenHandler.ConfigScreenFactory.class)
                .screenFunction().apply(h.minecraft, mods);
        h.minecraft.m_91152_(screen);
        // Each click flips the vignette switch and writes Config at once, without pressing done.
        toggle(screen, "vignette_enabled").m_5691_();
        assertFalse(Config.vignetteEnabled);
        toggle(screen, "vignette_enabled").m_5691_();
        assertTrue(Config.vignetteEnabled);
        EditBox duration = box(screen, "1800");
        // Typed text replaces the box's value and is clamped: 200 becomes the minimum 500, and
        // 20000 later becomes the maximum 10000.
        duration.type("200");
        assertEquals(500, Config.screamerDurationMs);
        duration.type("12x");
        // Text that does not parse turns the box red, 0xFF5555, and keeps the last good value; a
        // valid entry restores the normal colour.
        assertEquals(0xFF5555, duration.getTextColor());
        assertEquals(500, Config.screamerDurationMs);
        duration.type("20000");
        assertEquals(10000, Config.screamerDurationMs);
        assertEquals(0xE0E0E0, duration.getTextColor());
        // The chance box shows 0.120; a negative chance is clamped to 0.
        box(screen, "0.120").type("-1");
        assertEquals(0.0, Config.screamerChance);
        toggle(screen, "screen_shake_enabled").m_5691_();
        // Reset returns every value to its default, undoing both typed numbers and the shake
        // toggle, and exactly one box then shows 1800.
        button(screen, "config.thanatophobia.reset").m_5691_();
        assertEquals(List.of(1800, 0.12, true), List.of(Config.screamerDurationMs, Config.screamerChance, Config.screenShakeEnabled));
        assertEquals(1, widgets(screen).filter(w -> w instanceof EditBox b && b.m_94155_().equals("1800")).count());
        // Done returns to the mod list passed as the parent.
        button(screen, "gui.done").m_5691_();
        assertSame(mods, h.minecraft.f_91080_);
    }

    @Test
    void leavingWorldResetsClientFear() {
        // Fear set on the server must reach the client within 20 ticks.
        ModHarness.fear(h.player).setFear(60);
        h.tick(20);
        ClientFearData.triggerScreamer();
        assertEquals(60f, ClientFearData.getFear());
        // Leaving clears both the fear value and an active screamer.
        h.minecraft.leaveWorld();
        assertEquals(0f, ClientFearData.getFear());
        assertFalse(ClientFearData.isScreamerActive());
    }
}
