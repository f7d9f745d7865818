package dev.enderman.thanatophobia;

import dev.enderman.thanatophobia.client.ClientFearData;
import dev.enderman.thanatophobia.fear.FearCapability;
import dev.enderman.thanatophobia.fear.FearData;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.fml.ModLoader;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.event.config.ModConfigEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

import com.mojang.blaze3d.vertex.Tesselator;

/**
 * Test helper: the mod as the stand-in's loader starts it (integrated client, loaded once per JVM), and for
 * each test a fresh server, overworld and player that the client has joined. Light defaults to 8 (neither
 * dark nor bright), it is day, and the player's random never fires a chance roll, so fear stays put unless a
 * test changes something.
 */
public class ModHarness {
    public static final Object MOD = ModLoader.load(Dist.CLIENT);

    public final MinecraftServer server = new MinecraftServer();
    public final ServerLevel level = server.m_129783_();
    public final ServerPlayer player;
    public final Minecraft minecraft = Minecraft.m_91087_();

    public ModHarness() {
        resetConfig();
        level.setDefaultSkyLight(8);
        player = server.m_6846_().join("Tester", level, 0.5, 64, 0.5);
        player.f_19796_ = new FixedRandom(0.999f);
        minecraft.joinWorld(player);
        minecraft.m_91152_(null);
        minecraft.setPaused(false);
        minecraft.m_91106_().clearPlayed();
        Tesselator.m_85913_().clearQuads();
        EntityRenderer.draws().clear();
        ClientFearData.reset();
    }

    public static FearData fear(Entity entity) {
        FearData[] found = {null};
        entity.getCapability(FearCapability.FEAR_CAPABILITY).ifPresent(data -> found[0] = data);
        return found[0];
    }

    /** Server and client ticks, as the integrated client runs them. */
    public void tick(int ticks) {
        for (int i = 0; i < ticks; i++) {
            server.tick();
            minecraft.tick();
        }
    }

    /** Sets a config value through its spec and has the host announce the change, as the config file would. */
    @SuppressWarnings("unchecked")
    public static void setConfig(String path, Object value) {
        ((ForgeConfigSpec.ConfigValue<Object>) Config.SPEC.getValue(path)).set(value);
        reload();
    }

    @SuppressWarnings("unchecked")
    public static void resetConfig() {
        for (ForgeConfigSpec.ConfigValue<?> value : Config.SPEC.getValues()) {
            ((ForgeConfigSpec.ConfigValue<Object>) value).set(value.getDefault());
        }
        reload();
    }

    private static void reload() {
        FMLJavaModLoadingContext.get().getModEventBus().post(new ModConfigEvent.Reloading(ModLoadingContext.get().getConfigs().get(0)));
    }

    /** A random source whose every roll gives the same value. */
    public static class FixedRandom extends RandomSource {
        private final float value;

        public FixedRandom(float value) {
            super(0);
            this.value = value;
        }

        @Override
        public float m_188501_() {
            return value;
        }

        @Override
        public int m_188503_(int bound) {
            return (int) (value * bound);
        }
    }
}
