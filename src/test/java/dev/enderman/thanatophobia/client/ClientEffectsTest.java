/*
 * Sets client fear directly and renders or ticks through ModHarness to check the
 * chromatic-aberration shader, camera shake and the fear sounds. The shader test reads
 * ChromaticAberrationEffect's private static postChain by reflection, and @Order fixes the run
 * order. Clock-driven values are matched by someMs, which tries every millisecond between a start
 * time and now, because the exact instant used during a frame is not known.
 */
package dev.enderman.thanatophobia.client;

import static org.junit.jupiter.api.Assertions.*;

import com.mojang.blaze3d.shaders.Uniform;
import dev.enderman.thanatophobia.ModHarness;
import java.lang.reflect.Field;
import java.net.URL;
import java.util.List;
import java.util.function.LongPredicate;
import net.minecraft.client.renderer.PostChain;
import net.minecraftforge.client.event.ViewportEvent;
import org.junit.jupiter.api.*;

/** Jobs 16-18. The shader's load failure is permanent static state, so it runs last here. */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class ClientEffectsTest {
    final ModHarness h = new ModHarness();

    /**
     * Bypasses the server: client fear is set, then one frame is rendered with partial tick 0.
     */
    void frame(float fear) {
        ClientFearData.setFear(fear);
        h.minecraft.renderFrame(0f);
    }

    /**
     * t0 must be taken before the frame; the loop includes the current millisecond, so any instant
     * the frame used is covered.
     */
    static boolean someMs(long t0, LongPredicate p) {
        for (long t = t0; t <= System.currentTimeMillis(); t++) if (p.test(t)) return true;
        return false;
    }

    static PostChain chain() throws Exception {
        // Reads the private static field by reflection; null means no shader chain is loaded.
        Field f = ChromaticAberrationEffect.class.getDeclaredField("postChain");
        f.setAccessible(true);
        return (PostChain) f.get(null);
    }

    static float uniform(PostChain chain, String name) {
        // Reads the named uniform's value from the chain's first pass; the cast expects the
        // uniform to exist.
        return ((Uniform) chain.passes().get(0).m_110074_().m_108960_(name)).value();
    }

    /** The HUD's chromatic lines, told apart by their colours. */
    long lines() {
        // Counts fills whose RGB, ignoring alpha, is one of the three line colours; other HUD
        // fills are not counted.
        return h.minecraft.lastGui().fills().stream().map(f -> f.color() & 0xFFFFFF)
                .filter(c -> c == 0xFF0040 || c == 0x00FFFF || c == 0xFF00FF).count();
    }

    @Test
    @Order(1)
    void shaderLoadedWithIntensityAndTimeThenReleased() throws Exception {
        // Fear 30, like 44 below, is under the 0.45 start of the intensity ramp, so no chain
        // exists; 60 loads one.
        frame(30);
        assertNull(chain());
        long t0 = System.currentTimeMillis();
        frame(60);
        PostChain chain = chain();
        assertTrue(ChromaticAberrationEffect.isShaderActive());
        assertEquals("thanatophobia:chromatic", chain.passes().get(0).name());
        // Intensity ramps from fear 45 to 100: (0.60 - 0.45) / 0.55 is about 0.273 at fear 60, and
        // 1 at fear 100.
        assertEquals((60f / 100f - 0.45f) / 0.55f, uniform(chain, "Intensity"));
        // Time is the millisecond clock modulo 100000 shown in seconds, so it wraps every 100
        // seconds.
        assertTrue(someMs(t0, t -> uniform(chain, "Time") == (t % 100000) / 1000.0f));
        // The chain takes the 854-pixel window width and has been processed once this frame.
        assertEquals(List.of(854, 1), List.of(chain.width(), chain.processCount()));
        // While the shader is active, none of the HUD's chromatic lines are drawn.
        assertEquals(0, lines());
        frame(44);
        // Dropping to 44 closes the chain and clears the field, so the next load at 100 builds a
        // new chain.
        assertTrue(chain.isClosed());
        assertNull(chain());
        assertFalse(ChromaticAberrationEffect.isShaderActive());
        frame(100);
        assertNotSame(chain, chain());
        assertEquals(1f, uniform(chain(), "Intensity"), 1e-6f);
        // Turning the switch off releases a loaded chain even at full fear.
        ModHarness.setConfig("effects.chromatic_aberration_enabled", false);
        frame(100);
        assertNull(chain());
        assertFalse(ChromaticAberrationEffect.isShaderActive());
    }

    @Test
    @Order(2)
    void cameraShakesAboveThreeQuarters() {
        // These set the base angles, yaw 30 and pitch 10, that the shake offsets are measured
        // from.
        h.player.m_146922_(30f);
        h.player.m_146926_(10f);
        long t0 = System.currentTimeMillis();
        frame(100);
        ViewportEvent.ComputeCameraAngles a = h.minecraft.lastCameraAngles();
        // Bounds: yaw within 1.5, pitch within 1.5 × 0.7 = 1.05, roll within 1.5 × 0.3 = 0.45
        // degrees.
        assertTrue(Math.abs(a.getYaw() - 30f) <= 1.5f && Math.abs(a.getPitch() - 10f) <= 1.05f && Math.abs(a.getRoll()) <= 0.45f);
        // The exact shake at full fear is a product of a sine and a cosine of the millisecond
        // clock at different rates, amplitude 1.5, scaled by 0.7 for pitch and 0.3 for roll.
        assertTrue(someMs(t0, t -> a.getYaw() == 30f + (float) (Math.sin(t * 0.013) * Math.cos(t * 0.007) * 1.5f)
                && a.getPitch() == 10f + (float) (Math.cos(t * 0.011) * Math.sin(t * 0.009) * 1.5f * 0.7f)
                && a.getRoll() == (float) (Math.sin(t * 0.017) * 1.5f * 0.3f)));
        // Fear 74 is below three quarters, so the angles stay as set, with zero roll.
        frame(74);
        assertEquals(List.of(30f, 10f, 0f), angles());
        ModHarness.setConfig("effects.screen_shake_enabled", false);
        frame(100);
        assertEquals(List.of(30f, 10f, 0f), angles());
    }

    List<Float> angles() {
        ViewportEvent.ComputeCameraAngles a = h.minecraft.lastCameraAngles();
        return List.of(a.getYaw(), a.getPitch(), a.getRoll());
    }

    /** Runs the client's sound cooldowns out at a fear too low for any sound. */
    void breath(float fear) {
        // Only the one tick at the requested fear can add to the list cleared just before it.
        ClientFearData.setFear(2);
        for (int i = 0; i < 100; i++) h.minecraft.tick();
        h.minecraft.m_91106_().clearPlayed();
        ClientFearData.setFear(fear);
        h.minecraft.tick();
    }

    List<List<Float>> breathing() {
        // Breathing and heartbeat are both played under the fear_breathing id and are told apart
        // by pitch; the heartbeat's pitch is 0.5.
        return h.minecraft.m_91106_().played().stream().filter(s -> s.location().toString().equals("thanatophobia:fear_breathing"))
                .map(s -> List.of(s.volume(), s.pitch())).toList();
    }

    @Test
    @Order(3)
    void breathingAndHeartbeatWithSwitchesAndVolume() {
        ModHarness.setConfig("audio.volume_multiplier", 2.0);
        breath(60);
        float f = 0.6f;
        // At fear 60 with multiplier 2: breathing volume (0.6 - 0.25) / 0.75 × 0.6 × 2 = 0.56 at
        // pitch 0.8 + 0.36 = 1.16; heartbeat volume (0.6 - 0.5) / 0.5 × 0.5 × 2 = 0.2 at pitch
        // 0.5.
        assertEquals(List.of(List.of((float) ((f - 0.25f) / 0.75f * 0.6f * 2.0), 0.8f + f * 0.6f),
                List.of((float) ((f - 0.50f) / 0.50f * 0.5f * 2.0), 0.5f)), breathing());
        // A tick right after plays nothing new, since both cooldowns are running.
        h.minecraft.tick();
        assertEquals(2, breathing().size());
        ModHarness.setConfig("audio.breathing_enabled", false);
        breath(60);
        // With breathing off, only the heartbeat at pitch 0.5 remains.
        assertEquals(List.of(0.5f), breathing().stream().map(s -> s.get(1)).toList());
        ModHarness.setConfig("audio.heartbeat_enabled", false);
        breath(100);
        assertTrue(breathing().isEmpty());
    }

    @Test
    @Order(4)
    void fearSoundEdgesPauseAndSilence() {
        // Fear 25 is where breathing volume reaches zero, so nothing plays.
        breath(25);
        assertTrue(breathing().isEmpty());
        // At 50 only breathing plays, at pitch 0.8 + 0.3 = 1.1; the heartbeat's volume (0.5 - 0.5)
        // / 0.5 is still zero.
        breath(50);
        assertEquals(List.of(0.8f + 0.5f * 0.6f), breathing().stream().map(s -> s.get(1)).toList());
        // While paused, no fear sound plays even at full fear.
        h.minecraft.setPaused(true);
        breath(100);
        assertTrue(breathing().isEmpty());
        h.minecraft.setPaused(false);
        breath(1);
        // Fear 1 plays no sound of any kind, not just none under the breathing id.
        assertTrue(h.minecraft.m_91106_().played().isEmpty());
    }

    @Test
    @Order(99)
    void hudLinesStandInWhenShaderFailsAndNoRetry() throws Exception {
        // A frame at 30 first, so any loaded chain is released and the frame at 100 must try a new
        // load.
        frame(30);
        Thread thread = Thread.currentThread();
        ClassLoader original = thread.getContextClassLoader();
        // This loader hides only the chromatic post-chain JSON, so that one load fails while every
        // other resource still resolves.
        thread.setContextClassLoader(new ClassLoader(original) {
            @Override
            public URL getResource(String name) {
                return name.equals("assets/thanatophobia/shaders/post/chromatic.json") ? null : super.getResource(name);
            }
        });
        try {
            frame(100);
        } finally {
            // Restored in finally so later code sees the normal loader even if the frame throws.
            thread.setContextClassLoader(original);
        }
        assertNull(chain());
        assertFalse(ChromaticAberrationEffect.isShaderActive());
        // After the failed load, the HUD draws five chromatic lines in place of the shader.
        assertEquals(5, lines());
        // The next frame does not try again: the chain stays null and the lines stay.
        frame(100);
        assertNull(chain());
        assertEquals(5, lines());
        ModHarness.setConfig("effects.chromatic_aberration_enabled", false);
        frame(100);
        assertEquals(0, lines());
    }
}
