package dev.enderman.thanatophobia;

import dev.enderman.thanatophobia.client.ClientFearData;
import dev.enderman.thanatophobia.client.ConfigScreen;
import dev.enderman.thanatophobia.client.ShadowWatcherRenderer;
import dev.enderman.thanatophobia.effect.ModEffects;
import dev.enderman.thanatophobia.entity.ModEntities;
import dev.enderman.thanatophobia.fear.FearNetwork;
import dev.enderman.thanatophobia.item.ModItems;
import dev.enderman.thanatophobia.sound.ModSounds;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.ConfigScreenHandler;
import net.minecraftforge.client.event.ClientPlayerNetworkEvent;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

/**
 * The class Forge constructs. Everything else is registered from here or through the
 * EventBusSubscriber annotations.
 */
@Mod("thanatophobia")
public class Thanatophobia {

    public Thanatophobia() {
        IEventBus modEventBus = FMLJavaModLoadingContext.get().getModEventBus();

        ModItems.ITEMS.register(modEventBus);
        ModItems.CREATIVE_MODE_TABS.register(modEventBus);
        ModEffects.MOB_EFFECTS.register(modEventBus);
        ModSounds.SOUND_EVENTS.register(modEventBus);
        ModEntities.ENTITY_TYPES.register(modEventBus);

        // COMMON, since the one spec holds both the server and the client values.
        ModLoadingContext.get().registerConfig(ModConfig.Type.COMMON, Config.SPEC);

        modEventBus.addListener(this::commonSetup);
    }

    private void commonSetup(final FMLCommonSetupEvent event) {
        // Common setup fires once, so the packets are registered exactly once.
        event.enqueueWork(FearNetwork::register);
    }

    @Mod.EventBusSubscriber(modid = "thanatophobia", bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
    public static class ClientModEvents {
        @SubscribeEvent
        public static void onClientSetup(FMLClientSetupEvent event) {
            // The mods list opens ConfigScreen with itself as the screen to return to.
            ModLoadingContext.get().registerExtensionPoint(ConfigScreenHandler.ConfigScreenFactory.class,
                    () -> new ConfigScreenHandler.ConfigScreenFactory((minecraft, parent) -> new ConfigScreen(parent)));
        }

        @SubscribeEvent
        public static void onRegisterRenderers(EntityRenderersEvent.RegisterRenderers event) {
            event.registerEntityRenderer(ModEntities.SHADOW_WATCHER.get(), ShadowWatcherRenderer::new);
        }
    }

    @Mod.EventBusSubscriber(modid = "thanatophobia", value = Dist.CLIENT)
    public static class ClientForgeEvents {
        @SubscribeEvent
        public static void onLoggingOut(ClientPlayerNetworkEvent.LoggingOut event) {
            // Leaving a world clears the fear shown, so the next world starts from zero.
            ClientFearData.reset();
        }
    }
}
