// Stand-in for Minecraft 1.20.1 (not the game): keeps the render state the mod sets, for tests to read.
package com.mojang.blaze3d.systems;

import com.mojang.blaze3d.platform.GlStateManager.DestFactor;
import com.mojang.blaze3d.platform.GlStateManager.SourceFactor;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Supplier;
import net.minecraft.client.renderer.ShaderInstance;
import net.minecraft.resources.ResourceLocation;

/**
 * Keeps the render state in static fields and makes no OpenGL calls, unlike the real RenderSystem,
 * which passes each change on to GlStateManager.
 */
public final class RenderSystem {
    public record BlendFunc(SourceFactor srcRgb, DestFactor dstRgb, SourceFactor srcAlpha, DestFactor dstAlpha) {}

    private static boolean depthTest = true, depthMask = true, blend;
    private static BlendFunc blendFunc = defaultFunc();
    private static final float[] shaderColor = {1, 1, 1, 1};
    private static ShaderInstance shader;
    private static final Map<Integer, ResourceLocation> textures = new HashMap<>();

    private RenderSystem() {}

    private static BlendFunc defaultFunc() {
        return new BlendFunc(SourceFactor.SRC_ALPHA, DestFactor.ONE_MINUS_SRC_ALPHA, SourceFactor.ONE, DestFactor.ZERO);
    }

    public static void disableDepthTest() { depthTest = false; }
    public static void enableDepthTest() { depthTest = true; }
    public static void depthMask(boolean mask) { depthMask = mask; }
    public static void enableBlend() { blend = true; }
    public static void disableBlend() { blend = false; }
    public static void defaultBlendFunc() { blendFunc = defaultFunc(); }

    public static void blendFuncSeparate(SourceFactor srcRgb, DestFactor dstRgb, SourceFactor srcAlpha, DestFactor dstAlpha) {
        blendFunc = new BlendFunc(srcRgb, dstRgb, srcAlpha, dstAlpha);
    }

    public static void setShaderColor(float r, float g, float b, float a) {
        shaderColor[0] = r; shaderColor[1] = g; shaderColor[2] = b; shaderColor[3] = a;
    }

    public static void setShader(Supplier<ShaderInstance> supplier) { shader = supplier.get(); }
    public static void setShaderTexture(int unit, ResourceLocation texture) { textures.put(unit, texture); }

    public static boolean isDepthTest() { return depthTest; }
    public static boolean isDepthMask() { return depthMask; }
    public static boolean isBlend() { return blend; }
    public static BlendFunc getBlendFunc() { return blendFunc; }
    public static float[] getShaderColor() { return shaderColor.clone(); }
    public static ShaderInstance getShader() { return shader; }
    /**
     * Gives back the location that was set, where the real method returns the id of the bound GL
     * texture.
     */
    public static ResourceLocation getShaderTexture(int unit) { return textures.get(unit); }
}
