// Stand-in for Minecraft 1.20.1 (not the game): a shader program with the uniforms its JSON declares.
package net.minecraft.client.renderer;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mojang.blaze3d.shaders.AbstractUniform;
import com.mojang.blaze3d.shaders.Uniform;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.ResourceManager;

/**
 * Only reads the uniform list, keeping each uniform's first value, and compiles none of the vertex
 * or fragment shaders the real class loads.
 */
public class EffectInstance {
    private static final AbstractUniform DUMMY = new AbstractUniform();
    private final Map<String, Uniform> uniforms = new LinkedHashMap<>();

    /** Reads assets/<ns>/shaders/program/<path>.json; a vanilla program absent from the classpath has no uniforms. */
    public EffectInstance(ResourceManager resources, String name) throws IOException {
        ResourceLocation id = new ResourceLocation(name);
        ResourceLocation file = new ResourceLocation(id.m_135827_(), "shaders/program/" + id.m_135815_() + ".json");
        if ("minecraft".equals(id.m_135827_()) && resources.m_213713_(file).isEmpty()) return;
        JsonObject json = PostChain.readJson(resources, file);
        if (!json.has("uniforms")) return;
        for (JsonElement e : json.getAsJsonArray("uniforms")) {
            JsonObject u = e.getAsJsonObject();
            var values = u.getAsJsonArray("values");
            float first = values == null || values.isEmpty() ? 0 : values.get(0).getAsFloat();
            String uniformName = u.get("name").getAsString();
            uniforms.put(uniformName, new Uniform(uniformName, first));
        }
    }

    public AbstractUniform m_108960_(String name) {
        Uniform uniform = uniforms.get(name);
        return uniform != null ? uniform : DUMMY;
    }
}
