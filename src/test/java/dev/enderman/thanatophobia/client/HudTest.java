/*
 * Renders frames at set fear levels through ModHarness and checks what the client draws: the fear
 * bar, the full-screen overlays, fog distances and colour, and the jumpscare screamer with its
 * sound and flash. Each frame clears the Tesselator's recorded quads first, so textured quads and
 * the GUI's fills both describe that frame only. Clock-driven values are matched by someMs over
 * every millisecond since a start time. Expected numbers are rebuilt from each effect's
 * thresholds; an effect starting at fear 0.65 reaches full strength at 1.0.
 */
package dev.enderman.thanatophobia.client;

import static org.junit.jupiter.api.Assertions.*;

import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.Tesselator;
import dev.enderman.thanatophobia.ModHarness;
import java.util.*;
import java.util.function.*;
import net.minecraft.client.gui.GuiGraphics.Fill;
import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.world.level.GameType;
import net.minecraftforge.client.event.ViewportEvent;
import net.minecraftforge.common.MinecraftForge;
import org.junit.jupiter.api.Test;

/** Jobs 13-15: fear bar, overlays and fog, screamer (427x240 scaled window). */
class HudTest {
    final ModHarness h = new ModHarness();

    /**
     * Sets client fear directly, bypassing the server, and returns the GUI fills of this one
     * frame.
     */
    List<Fill> frame(float fear) {
        ClientFearData.setFear(fear);
        Tesselator.m_85913_().clearQuads();
        h.minecraft.renderFrame(0f);
        return h.minecraft.lastGui().fills();
    }

    /**
     * t0 must be taken before the frame; every millisecond through now is tried, so any instant
     * used during the frame matches.
     */
    static boolean someMs(long t0, LongPredicate p) {
        for (long t = t0; t <= System.currentTimeMillis(); t++) if (p.test(t)) return true;
        return false;
    }

    /** The bar's coloured fill: starts at the bar's corner and is not the background. */
    static Fill bar(List<Fill> fills, int x, int y) {
        // The background 0xFF1A0000 starts at the same corner and is excluded; null means no bar
        // was drawn.
        return fills.stream().filter(f -> f.x1() == x && f.y1() == y && f.color() != 0xFF1A0000).findFirst().orElse(null);
    }

    static List<Tesselator.Quad> quads(String texture) {
        // The texture id is matched as a regular expression, so a dot in a literal id matches any
        // character.
        return Tesselator.m_85913_().quads().stream().filter(q -> String.valueOf(q.texture()).matches(texture)).toList();
    }

    @Test
    void fearBarFromServerFear() {
        // Fear set on the server must reach the client within 20 ticks.
        ModHarness.fear(h.player).setFear(50);
        h.tick(20);
        assertEquals(50f, ClientFearData.getFear());
        List<Fill> fills = frame(50);
        // At fear 50 the border spans x 121 to 305 at y 195, the background 122 to 304, and the
        // fill covers 91 of the 182 inner pixels, ending at 213.
        assertTrue(fills.contains(new Fill(121, 195, 305, 200, 0xFF330000)));
        assertTrue(fills.contains(new Fill(122, 196, 304, 199, 0xFF1A0000)));
        assertEquals(new Fill(122, 196, 213, 199, 0xFFFF1111), bar(fills, 122, 196));
        // A half-alpha one-pixel cap ends the fill, and a faint white mark sits at 122 + 182 ×
        // 0.25 = 167.5, truncated to 167.
        assertTrue(fills.contains(new Fill(212, 196, 213, 199, 0x88FF1111)));
        assertTrue(fills.contains(new Fill(167, 196, 168, 199, 0x44FFFFFF)));
        // The stack read here must be back at depth 0 once the frame is drawn.
        assertEquals(0, h.minecraft.lastGui().m_280168_().depth());
        // Offsets move the bar's corner from 122,196 to 132,176.
        ModHarness.setConfig("hud.fear_bar_x_offset", 10);
        ModHarness.setConfig("hud.fear_bar_y_offset", -20);
        assertEquals(new Fill(132, 176, 223, 179, 0xFFFF1111), bar(frame(50), 132, 176));
        ModHarness.setConfig("hud.fear_bar_enabled", false);
        assertNull(bar(frame(50), 132, 176));
        ModHarness.setConfig("hud.fear_bar_enabled", true);
        // In creative nothing is drawn, neither fills nor textured quads, even at fear 90.
        h.player.setGameMode(GameType.CREATIVE);
        assertTrue(frame(90).isEmpty());
        assertTrue(Tesselator.m_85913_().quads().isEmpty());
    }

    @Test
    void fearBarColourBandsAndPulse() {
        // Colour bands: fear 10 gives 0x8B0000, 25 gives 0xCC0000, and 75 gives 0xFF1111.
        assertEquals(0xFF8B0000, bar(frame(10), 122, 196).color());
        assertEquals(0xFFCC0000, bar(frame(25), 122, 196).color());
        assertEquals(0xFFFF1111, bar(frame(75), 122, 196).color());
        // Fear 0.05 draws no fills at all.
        assertTrue(frame(0.05f).isEmpty());
        // At full fear the end cap, which would start at 303, is not drawn.
        assertTrue(frame(100).stream().noneMatch(f -> f.x1() == 303));
        long t0 = System.currentTimeMillis();
        Fill f = bar(frame(90), 122, 196);
        // Fear 90 fills 182 × 0.9 = 163.8 pixels, truncated to 163.
        assertEquals(122 + 163, f.x2());
        // Above 0.75 green and blue rise from 0x11 by up to 100: at 0.9, 17 + 0.6 × 100 = 77.
        int g = (int) (0x11 + (0.9f - 0.75f) / 0.25f * 100);
        assertEquals(0xFF0000 | g << 8 | g, f.color() & 0xFFFFFF);
        // Alpha pulses as 255 × (0.7 + 0.3 sin(t / 200)) with t in milliseconds, so it ranges from
        // 102 to 255.
        assertTrue(someMs(t0, t -> f.color() >>> 24 == (int) (255 * ((float) Math.sin(t / 200.0) * 0.3f + 0.7f))));
    }

    @Test
    void overlaysAtFullFearBehindSwitches() {
        // Chromatic aberration off keeps its drawing out of the fills checked below.
        ModHarness.setConfig("effects.chromatic_aberration_enabled", false);
        long t0 = System.currentTimeMillis();
        List<Fill> fills = frame(100);
        Tesselator.Quad v = quads("minecraft:textures/misc/vignette.png").get(0);
        // The vignette quad covers the 427 × 240 scaled screen at depth -90.
        assertEquals(List.of(0.0, 240.0, -90.0), List.of(v.vertices().get(0).x(), v.vertices().get(0).y(), v.vertices().get(0).z()));
        assertEquals(427.0, v.vertices().get(2).x());
        assertEquals(v.green() / 16f, v.red(), 1e-6f); // green and blue darkened most: a red tint
        assertEquals(v.green(), v.blue());
        // Green and blue equal 0.8 × pulse × 0.8, with pulse 0.85 + 0.15 sin(t / 400).
        assertTrue(someMs(t0, t -> v.green() == 0.8f * ((float) Math.sin(t / 400.0) * 0.15f + 0.85f) * 0.8f));
        // Shader colour and depth state must be restored after the vignette.
        assertArrayEquals(new float[] {1, 1, 1, 1}, RenderSystem.getShaderColor());
        assertTrue(RenderSystem.isDepthTest() && RenderSystem.isDepthMask());
        // Desaturation: grey 0x202020 at alpha (1 - 0.40) / 0.60 × 60 = 60 at full fear.
        assertTrue(fills.contains(new Fill(0, 0, 427, 240, (int) ((1f - 0.40f) / 0.60f * 60) << 24 | 0x202020)));
        float ts = (1f - 0.65f) / 0.35f;
        // ts is 1 at full fear, giving RGB 96, 16, 8; below 0.65 it is 0, giving the base
        // 0x204010.
        int rgb = (int) (32 + ts * 64) << 16 | (int) (64 - ts * 48) << 8 | (int) (16 - ts * 8);
        float is = (1f - 0.30f) / 0.70f;
        // The shift's alpha is 25 × (0.7 + 0.3 sin(t / 1500)) at full fear.
        assertTrue(someMs(t0, t -> fills.contains(new Fill(0, 0, 427, 240,
                (int) (is * 25 * ((float) Math.sin(t / 1500.0) * 0.3f + 0.7f)) << 24 | rgb))));
        // Scan lines: 60 black one-pixel rows across the width, alpha (1 - 0.55) / 0.45 × 30 = 30
        // at full fear.
        assertEquals(60, fills.stream().filter(f -> f.y2() == f.y1() + 1 && f.x2() == 427 && f.color() == (int) ((1f - 0.55f) / 0.45f * 30) << 24).count());
        // Each of the four tunnel bands is 25 pixels deep at full fear, one along each screen
        // edge.
        int size = (int) (ts * 25);
        assertTrue(someMs(t0, t -> fills.containsAll(List.of(new Fill(0, 0, 427, size, tunnel(t)), new Fill(0, 240 - size, 427, 240, tunnel(t)),
                new Fill(0, 0, size, 240, tunnel(t)), new Fill(427 - size, 0, 427, 240, tunnel(t))))));
        float id = (1f - 0.70f) / 0.30f;
        // Darkness: black at alpha 100 × (0.8 + 0.2 sin(t / 600)) at full fear.
        assertTrue(someMs(t0, t -> fills.contains(new Fill(0, 0, 427, 240, (int) (id * 100 * (float) (Math.sin(t / 600.0) * 0.2f + 0.8f)) << 24))));
        for (String key : List.of("vignette", "desaturation", "scan_lines", "darkness")) ModHarness.setConfig("effects." + key + "_enabled", false);
        // With these four switches off, only the colour shift and the tunnel remain.
        assertEquals(Set.of("shift", "tunnel"), kinds(frame(100)));
        assertTrue(quads(".*vignette.*").isEmpty());
        // With these switches off the fog event is not cancelled, unlike the fog test's frame at
        // fear 100.
        assertFalse(h.minecraft.lastFog().isCanceled());
    }

    static int tunnel(long t) {
        // Tunnel colour at full fear: black with alpha 80 × (0.85 + 0.15 sin(t / 700)).
        return (int) ((1f - 0.65f) / 0.35f * 80 * (float) (Math.sin(t / 700.0) * 0.15f + 0.85f)) << 24;
    }

    /** The deterministic overlays a frame drew (random flicker and flash are white or red). */
    static Set<String> kinds(List<Fill> fills) {
        // A TreeSet makes the result independent of fill order and of duplicates.
        Set<String> out = new TreeSet<>();
        for (Fill f : fills) {
            int rgb = f.color() & 0xFFFFFF;
            // Only position is compared, since the colour is copied from the fill itself.
            boolean full = f.equals(new Fill(0, 0, 427, 240, f.color()));
            // Checks run in order, so a full-screen grey or black fill is never counted as a
            // shift.
            if (full && rgb == 0x202020) out.add("desat");
            else if (full && rgb == 0) out.add("darkness");
            else if (full && rgb != 0xFFFFFF && rgb != 0xFF0000) out.add("shift");
            else if (rgb == 0 && f.y2() == f.y1() + 1 && f.x2() == 427) out.add("scan");
            else if (rgb == 0 && f.x1() == 0 && f.y1() == 0 && f.x2() == 427) out.add("tunnel");
        }
        return out;
    }

    @Test
    void overlayThresholdEdges() {
        ModHarness.setConfig("effects.chromatic_aberration_enabled", false);
        // Fear 1 draws no textured quad, so no vignette yet.
        frame(1);
        assertTrue(Tesselator.m_85913_().quads().isEmpty());
        // Thresholds traced: vignette by 30, shift at 40, desaturation by 55, scan lines by 65,
        // tunnel by 70, darkness by 80.
        assertEquals(Set.of(), kinds(frame(30)));
        assertEquals(1, quads(".*vignette.*").size());
        List<Fill> f40 = frame(40);
        assertEquals(Set.of("shift"), kinds(f40));
        // At fear 40 the shift uses its base colour 0x204010, since ts is still 0 below 0.65.
        assertTrue(f40.stream().anyMatch(f -> f.x2() == 427 && (f.color() & 0xFFFFFF) == 0x204010));
        assertEquals(Set.of("desat", "shift"), kinds(frame(55)));
        assertEquals(Set.of("desat", "scan", "shift"), kinds(frame(65)));
        assertEquals(Set.of("desat", "scan", "shift", "tunnel"), kinds(frame(70)));
        assertEquals(Set.of("darkness", "desat", "scan", "shift", "tunnel"), kinds(frame(80)));
    }

    @Test
    void fogPulledInAndTintedAtEdgesAndClamps() {
        // Fog is left alone at 69 and taken over from 70, where the far plane is still 192.
        frame(69);
        assertFalse(h.minecraft.lastFog().isCanceled());
        frame(70);
        assertTrue(h.minecraft.lastFog().isCanceled());
        assertEquals(2f, h.minecraft.lastFog().getNearPlaneDistance());
        assertEquals(192f, h.minecraft.lastFog().getFarPlaneDistance());
        frame(100);
        float i = (1f - 0.70f) / 0.30f;
        // The far plane moves from 192 toward 15 by 70% of the intensity: 192 - 177 × 0.7 = 68.1
        // at full fear.
        assertEquals(192f - (192f - 15f) * i * 0.7f, h.minecraft.lastFog().getFarPlaneDistance());
        // A posted fog event with near 1 and far 10 is raised to the floors 2 and 15.
        ViewportEvent.RenderFog low = new ViewportEvent.RenderFog(1, 10);
        MinecraftForge.EVENT_BUS.post(low);
        assertEquals(List.of(2f, 15f), List.of(low.getNearPlaneDistance(), low.getFarPlaneDistance()));
        ViewportEvent.RenderFog high = new ViewportEvent.RenderFog(50, 100);
        MinecraftForge.EVENT_BUS.post(high);
        // The last frame was at fear 100, so near is pulled in to 50 - 48 × 0.6 = 21.2.
        assertEquals(50f - (50f - 2f) * i * 0.6f, high.getNearPlaneDistance());
        frame(60);
        // At fear 60 the fog colour is untouched; above it the colour moves 30% of the way toward
        // dark red, scaled by (fear - 0.60) / 0.40.
        assertEquals(List.of(0.6f, 0.7f, 1f), rgb(h.minecraft.lastFogColor()));
        frame(61);
        float c = (61f / 100f - 0.60f) / 0.40f;
        assertEquals(List.of(0.6f + (0.08f - 0.6f) * c * 0.3f, 0.7f + (0.02f - 0.7f) * c * 0.3f, 1f + (0.02f - 1f) * c * 0.3f),
                rgb(h.minecraft.lastFogColor()));
    }

    static List<Float> rgb(ViewportEvent.ComputeFogColor e) {
        return List.of(e.getRed(), e.getGreen(), e.getBlue());
    }

    List<SoundInstance> scary() {
        return h.minecraft.m_91106_().played().stream().filter(s -> s.location().toString().equals("thanatophobia:fear_scary")).toList();
    }

    @Test
    void screamerFaceSoundFlashThenEnds() {
        // A short duration so the test can wait it out.
        ModHarness.setConfig("screamer.screamer_duration_ms", 500);
        frame(0);
        ClientFearData.triggerScreamer();
        // Read right after the trigger, so the elapsed time e1 below bounds the flash alpha.
        long start = ClientFearData.getScreamerStartTime();
        List<Fill> fills = frame(0);
        long e1 = System.currentTimeMillis() - start;
        Tesselator.Quad q = quads("thanatophobia:textures/jumpscare/face([1-9]|10)\\.png").get(0);
        double x = q.vertices().get(0).x(), y = q.vertices().get(0).y();
        // Shaken by up to 2 pixels, and at depth 200 on top of the pose's 100.
        assertTrue((x != 0 || y != 240) && Math.abs(x) <= 2 && Math.abs(y - 240) <= 2);
        assertEquals(300.0, q.vertices().get(0).z());
        // At the start the face spans the full 427-pixel width.
        assertEquals(427.0, q.vertices().get(1).x() - x, 1e-3);
        assertEquals(1f, q.alpha());
        // The scary sound plays once per screamer at volume and pitch 1, and not again on the next
        // frame.
        assertEquals(1, scary().size());
        assertEquals(List.of(1f, 1f), List.of(scary().get(0).volume(), scary().get(0).pitch()));
        // Shifting left by 8 drops the alpha byte, so this finds the pure red fill.
        Fill flash = fills.stream().filter(f -> f.color() << 8 == 0xFF000000).findFirst().orElseThrow();
        assertEquals(new Fill(0, 0, 427, 240, flash.color()), flash);
        // Flash alpha starts at 200 and falls to 0 over the first 30% of the duration, so it lies
        // between 200 and its value at e1.
        assertTrue(flash.color() >>> 24 <= 200 && flash.color() >>> 24 >= (int) (200 * (1f - e1 / 500f / 0.3f)));
        frame(0);
        assertEquals(1, scary().size());
        // Waiting past the 500 ms duration ends the screamer on the next frame: no face, and the
        // stack back at depth 0.
        sleep(600);
        frame(0);
        assertFalse(ClientFearData.isScreamerActive());
        assertTrue(quads(".*jumpscare.*").isEmpty());
        assertEquals(0, h.minecraft.lastGui().m_280168_().depth());
    }

    @Test
    void screamerFadesLateAndObeysSwitch() {
        // With the switch off, a trigger draws nothing and plays nothing.
        ModHarness.setConfig("screamer.screamer_enabled", false);
        ClientFearData.triggerScreamer();
        frame(0);
        assertTrue(Tesselator.m_85913_().quads().isEmpty());
        assertTrue(scary().isEmpty());
        ModHarness.setConfig("screamer.screamer_duration_ms", 2000);
        ModHarness.setConfig("screamer.screamer_enabled", true);
        ClientFearData.triggerScreamer();
        long start = ClientFearData.getScreamerStartTime();
        // 1250 ms of 2000 is 62.5%, past the 60% point where the face starts to fade.
        sleep(1250);
        long e0 = System.currentTimeMillis() - start;
        List<Fill> fills = frame(0);
        long e1 = System.currentTimeMillis() - start;
        Tesselator.Quad q = quads(".*jumpscare.*").get(0);
        float a = q.alpha();
        // Alpha falls linearly from 1 at 60% to 0 at 100% of the duration, about 0.94 at 62.5%;
        // the values at e0 and e1 bracket the frame's.
        assertTrue(a <= 1f - ((float) e0 / 2000 - 0.6f) / 0.4f + 1e-6f && a >= 1f - ((float) e1 / 2000 - 0.6f) / 0.4f - 1e-6f);
        // Shrunk about the screen centre as it fades: 1 - fade x 0.3, with fade = 1 - alpha.
        double x0 = q.vertices().get(0).x(), x1 = q.vertices().get(1).x();
        assertEquals(427 * (1 - (1 - a) * 0.3), x1 - x0, 1e-2);
        assertEquals(213.5, (x0 + x1) / 2, 1e-3);
        // The flash is gone this late, and no other fill is drawn.
        assertTrue(fills.isEmpty());
    }

    static void sleep(long ms) {
        // An interrupt fails the test instead of cutting the wait short.
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }
}
