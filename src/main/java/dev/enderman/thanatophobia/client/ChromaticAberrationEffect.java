/*
 * Draws a full-screen post-processing pass over the rendered world while the client's fear reaches
 * 45% or more. Once per frame it checks the config switch, the local player and the fear level,
 * and loads the shader chain from SHADER_LOCATION the first time it is needed. It resizes the
 * chain when the window size changes and writes two uniforms, Intensity and Time, into its first
 * pass before running it. When fear drops or the option is switched off, cleanup closes the chain
 * so a later frame loads it again. Other code can read isShaderActive to learn whether the pass
 * ran this frame.
 */
package dev.enderman.thanatophobia.client;

import com.mojang.logging.LogUtils;

import dev.enderman.thanatophobia.Config;

import java.lang.reflect.Field;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.PostChain;
import net.minecraft.client.renderer.PostPass;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderLevelStageEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.slf4j.Logger;

@Mod.EventBusSubscriber(modid = "thanatophobia", value = Dist.CLIENT)
public class ChromaticAberrationEffect {

    private static final Logger LOGGER = LogUtils.getLogger();
    
    /**
     * Null whenever no chain is held: before the first load, after a failed load and after
     * cleanup.
     */
    private static PostChain postChain;
    /**
     * initialized records that a load was tried, and loadFailed stays set after a failed one.
     * Because cleanup only clears initialized when a chain exists, a failed load is never retried.
     */
    private static boolean initialized = false;
    private static boolean loadFailed = false;
    private static int lastWidth = -1;
    private static int lastHeight = -1;
    /**
     * True only on frames that reached the end of onRenderLevel and ran the chain.
     */
    private static boolean shaderActive = false;

    public static boolean isShaderActive() {
        return shaderActive;
    }
    
    private static final ResourceLocation SHADER_LOCATION = new ResourceLocation(
        "thanatophobia", "shaders/post/chromatic.json");

    @SubscribeEvent
    public static void onRenderLevel(RenderLevelStageEvent event) {
        // The event fires once for each render stage, so without this check the chain would run
        // several times per frame.
        if (event.getStage() != RenderLevelStageEvent.Stage.AFTER_LEVEL) return;
        
        if (!Config.chromaticAberrationEnabled) {
            shaderActive = false;
            cleanup();
            return;
        }

        var mc = Minecraft.m_91087_();
        if (mc.f_91074_ == null) {
            shaderActive = false;
            return;
        }

        // These two player checks, like the null player check, only skip the frame and leave any
        // loaded chain open, unlike the config and fear paths.
        if (mc.f_91074_.m_7500_() || mc.f_91074_.m_5833_()) {
            shaderActive = false;
            return;
        }

        float fear = ClientFearData.getFearPercent();
        // Matches the low end of the intensity scale below, so intensity never goes negative.
        if (fear < 0.45f) {
            shaderActive = false;
            cleanup();
            return;
        }

        int width = mc.m_91268_().m_85441_();
        int height = mc.m_91268_().m_85442_();

        if (!initialized && !loadFailed) {
            loadShader(mc, width, height);
        }

        if (postChain == null) {
            shaderActive = false;
            return;
        }

        // Covers window resizes after the first load, which already stored the size it was built
        // with.
        if (width != lastWidth || height != lastHeight) {
            postChain.m_110025_(width, height);
            lastWidth = width;
            lastHeight = height;
        }

        // Scale the fear range 0.45..1.0 to an intensity of 0..1
        float intensity = (fear - 0.45f) / 0.55f;
        // Milliseconds wrap every 100000, giving 0.000 to 99.999 seconds. For example, fear 0.725
        // gives intensity (0.725 - 0.45) / 0.55 = 0.5.
        float time = (System.currentTimeMillis() % 100000) / 1000.0f;

        try {
            // The pass list is found by reflection on every frame. A null or empty result skips
            // the uniform writes but still runs the chain.
            List<PostPass> passes = getPostChainPasses(postChain);
            if (passes != null && !passes.isEmpty()) {
                PostPass chromaticPass = passes.get(0);
                chromaticPass.m_110074_().m_108960_("Intensity").m_5985_(intensity);
                chromaticPass.m_110074_().m_108960_("Time").m_5985_(time);
            }
        } catch (Exception ignored) {}

        postChain.m_110023_(event.getPartialTick());
        mc.m_91385_().m_83947_(false);
        shaderActive = true;
    }

    /**
     * On success, stores the chain, its size and the initialized flag. On any exception it logs
     * only the message and marks both flags, so onRenderLevel sees a null chain from then on.
     */
    private static void loadShader(Minecraft mc, int width, int height) {
        try {
            postChain = new PostChain(
                mc.m_91097_(),
                mc.m_91098_(),
                mc.m_91385_(),
                SHADER_LOCATION
            );
            postChain.m_110025_(width, height);
            lastWidth = width;
            lastHeight = height;
            initialized = true;
            LOGGER.info("Chromatic aberration shader loaded successfully");
        } catch (Exception e) {
            LOGGER.warn("Failed to load chromatic aberration shader: {}", e.getMessage());
            postChain = null;
            loadFailed = true;
            initialized = true;
        }
    }

    /**
     * Does nothing if no chain is held. loadFailed is left as it is.
     */
    private static void cleanup() {
        if (postChain != null) {
            postChain.close();
            postChain = null;
            initialized = false;
        }
    }

    // Finds the chain's private list of passes by reflection
    private static List<PostPass> getPostChainPasses(PostChain chain) {
        // Returns the first declared List field whose value is non-empty and starts with a
        // PostPass. It returns null if no field matches or if reflection throws, and it never
        // returns an empty list.
        try {
            for (Field field : PostChain.class.getDeclaredFields()) {
                if (field.getType() == List.class) {
                    field.setAccessible(true);
                    Object value = field.get(chain);
                    if (value instanceof List<?> list && !list.isEmpty() && list.get(0) instanceof PostPass) {
                        return (List<PostPass>) value;
                    }
                }
            }
            return null;
        } catch (Exception e) {
            return null;
        }
    }
}
