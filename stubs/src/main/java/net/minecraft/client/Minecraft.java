// Stand-in for Minecraft 1.20.1 (not the game): the client: player, window, screen, sounds, ticks and frames.
package net.minecraft.client;

import com.mojang.blaze3d.pipeline.RenderTarget;
import com.mojang.blaze3d.platform.Window;
import com.mojang.blaze3d.vertex.PoseStack;
import java.util.ArrayList;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRenderers;
import net.minecraft.client.renderer.texture.TextureManager;
import net.minecraft.client.sounds.SoundManager;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.world.entity.Entity;
import net.minecraftforge.client.event.ClientPlayerNetworkEvent;
import net.minecraftforge.client.event.RenderGuiOverlayEvent;
import net.minecraftforge.client.event.RenderLevelStageEvent;
import net.minecraftforge.client.event.ViewportEvent;
import net.minecraftforge.client.gui.overlay.VanillaGuiOverlay;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;

public class Minecraft {
    private static Minecraft instance;
    public LocalPlayer f_91074_;
    public final Font f_91062_ = new Font();
    public Screen f_91080_;
    private final Window window = new Window(854, 480, 2);
    private final SoundManager sounds = new SoundManager();
    private final TextureManager textures = new TextureManager();
    private final ResourceManager resources = new ResourceManager();
    private final RenderTarget mainTarget = new RenderTarget(854, 480);
    private final Queue<Runnable> work = new ConcurrentLinkedQueue<>();
    private boolean paused;
    private ViewportEvent.ComputeCameraAngles angles;
    private ViewportEvent.RenderFog fog;
    private ViewportEvent.ComputeFogColor fogColor;
    private GuiGraphics gui;

    /**
     * Creates the client on the first call, where the game's getInstance only returns the instance
     * its constructor stored.
     */
    public static synchronized Minecraft m_91087_() {
        if (instance == null) instance = new Minecraft();
        return instance;
    }

    public boolean m_91104_() { return paused; }
    public Window m_91268_() { return window; }
    public SoundManager m_91106_() { return sounds; }
    public TextureManager m_91097_() { return textures; }
    public ResourceManager m_91098_() { return resources; }
    public RenderTarget m_91385_() { return mainTarget; }

    /**
     * Sets the screen and calls init with the GUI-scaled window size; unlike the game, it does not
     * call removed() on the old screen, and it does not open the title screen when given null
     * without a level.
     */
    public void m_91152_(Screen screen) {
        f_91080_ = screen;
        if (screen != null) screen.m_6575_(this, window.m_85445_(), window.m_85446_());
    }

    // Harness below.
    public void setPaused(boolean paused) { this.paused = paused; }
    public void execute(Runnable task) { work.add(task); } // runs in the next tick()
    public void joinWorld(ServerPlayer player) { f_91074_ = new LocalPlayer(player); }

    public void leaveWorld() {
        MinecraftForge.EVENT_BUS.post(new ClientPlayerNetworkEvent.LoggingOut(f_91074_));
        f_91074_ = null;
    }

    public void tick() {
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.START));
        for (Runnable task; (task = work.poll()) != null; ) task.run();
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
    }

    /** Camera, fog, level stages with the level's entities drawn, each HUD overlay, then the screen. */
    public void renderFrame(float partialTick) {
        var bus = MinecraftForge.EVENT_BUS;
        LocalPlayer p = f_91074_;
        bus.post(angles = new ViewportEvent.ComputeCameraAngles(p == null ? 0 : p.m_146908_(), p == null ? 0 : p.m_146909_(), 0));
        bus.post(fog = new ViewportEvent.RenderFog(0, 192));
        bus.post(fogColor = new ViewportEvent.ComputeFogColor(0.6f, 0.7f, 1.0f));
        if (p != null) {
            for (Entity e : new ArrayList<>(p.m_9236_().entities())) {
                EntityRenderer<Entity> renderer = EntityRenderers.rendererFor(e.m_6095_());
                if (renderer != null && !e.m_213877_())
                    renderer.m_7392_(e, e.m_146908_(), partialTick, new PoseStack(), new MultiBufferSource() {}, 0xF000F0);
            }
        }
        bus.post(new RenderLevelStageEvent(RenderLevelStageEvent.Stage.AFTER_ENTITIES, partialTick));
        bus.post(new RenderLevelStageEvent(RenderLevelStageEvent.Stage.AFTER_LEVEL, partialTick));
        gui = new GuiGraphics();
        for (VanillaGuiOverlay o : VanillaGuiOverlay.values()) bus.post(new RenderGuiOverlayEvent.Post(gui, o.type()));
        if (f_91080_ != null) f_91080_.m_88315_(gui, 0, 0, partialTick);
    }

    public ViewportEvent.ComputeCameraAngles lastCameraAngles() { return angles; }
    public ViewportEvent.RenderFog lastFog() { return fog; }
    public ViewportEvent.ComputeFogColor lastFogColor() { return fogColor; }
    public GuiGraphics lastGui() { return gui; }
}
