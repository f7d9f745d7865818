// Stand-in for Minecraft 1.20.1 (not the game): reads a post chain JSON and its passes' programs.
package net.minecraft.client.renderer;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.blaze3d.pipeline.RenderTarget;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.renderer.texture.TextureManager;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.Resource;
import net.minecraft.server.packs.resources.ResourceManager;

public class PostChain implements AutoCloseable {
    private final List<PostPass> passes = new ArrayList<>();
    private int width, height, processed;
    private boolean closed;

    public PostChain(TextureManager textures, ResourceManager resources, RenderTarget target, ResourceLocation location) throws IOException {
        width = target.width();
        height = target.height();
        JsonObject json = readJson(resources, location);
        if (json.has("passes")) {
            for (JsonElement pass : json.getAsJsonArray("passes")) {
                String name = pass.getAsJsonObject().get("name").getAsString();
                // Only each pass's name is read; the game also reads every pass's targets and
                // uniforms.
                passes.add(new PostPass(name, new EffectInstance(resources, name)));
            }
        }
    }

    static JsonObject readJson(ResourceManager resources, ResourceLocation id) throws IOException {
        Resource resource = resources.m_213713_(id).orElseThrow(() -> new FileNotFoundException(id.toString()));
        try (Reader in = new InputStreamReader(resource.m_215507_(), StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(in).getAsJsonObject();
        } catch (RuntimeException e) {
            throw new IOException("Invalid JSON in " + id + ": " + e.getMessage(), e);
        }
    }

    /**
     * Only stores the size; the game also resizes its targets and passes.
     */
    public void m_110025_(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /**
     * Only counts calls; the game runs every pass here.
     */
    public void m_110023_(float partialTick) { processed++; }

    @Override
    public void close() { closed = true; }

    public int width() { return width; }
    public int height() { return height; }
    public int processCount() { return processed; }
    public boolean isClosed() { return closed; }
    public List<PostPass> passes() { return List.copyOf(passes); }
}
