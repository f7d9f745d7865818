// Stand-in example (not the game, not part of the mod): does the host's part only. It starts the stand-in as
// an integrated client, which loads the mod through the loader, puts one player in a small dark room and runs
// the server and the client, printing the fear the mod computes and what the mod did.
package standin;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.ConfigScreenHandler;
import net.minecraftforge.fml.ModLoader;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Each simulated second is 20 ticks of server, client and one rendered frame, for as many seconds
 * as the first argument gives (90 without one). Every 20th tick it prints the player's fear (0
 * when the capability is absent), health, whether darkness is on and the HUD fill count. At the
 * end it prints chat, both sound logs and the open state at (-3, 64, -3).
 */
public class Example {
    public static void main(String[] args) {
        Object mod = ModLoader.load(Dist.CLIENT);
        System.out.println("Loaded " + mod.getClass().getName() + "; watcher renderer registered: "
                + (net.minecraft.client.renderer.entity.EntityRenderers.rendererFor(
                        ForgeRegistries.ENTITY_TYPES.getValue(new net.minecraft.resources.ResourceLocation("thanatophobia", "shadow_watcher"))) != null)
                + "; config screen factory: " + (ModLoadingContext.get().getExtensionPoint(ConfigScreenHandler.ConfigScreenFactory.class) != null));

        MinecraftServer server = new MinecraftServer();
        ServerLevel level = server.m_129783_();
        level.setDay(false);
        level.setDefaultSkyLight(0);
        for (int x = -4; x <= 4; x++) {
            for (int z = -4; z <= 4; z++) level.m_7731_(new BlockPos(x, 63, z), Blocks.f_50069_.m_49966_(), 3);
        }
        // A few of the blocks the mod lists as frightening, and a closed door.
        level.m_7731_(new BlockPos(2, 64, 2), Blocks.f_50257_.m_49966_(), 3);
        level.m_7731_(new BlockPos(-2, 64, 1), Blocks.f_220858_.m_49966_(), 3);
        level.m_7731_(new BlockPos(1, 64, -3), Blocks.f_50312_.m_49966_(), 3);
        level.m_7731_(new BlockPos(-3, 64, -3), Blocks.f_50154_.m_49966_(), 3);

        ServerPlayer player = server.m_6846_().join("Steve", level, 0.5, 64, 0.5);
        Minecraft minecraft = Minecraft.m_91087_();
        minecraft.joinWorld(player);

        int seconds = args.length > 0 ? Integer.parseInt(args[0]) : 90;
        for (int tick = 1; tick <= seconds * 20; tick++) {
            server.tick();
            minecraft.tick();
            minecraft.renderFrame(0.0f);
            if (tick % 20 == 0) {
                float fear = fearOf(player);
                GuiGraphics gui = minecraft.lastGui();
                MobEffectInstance darkness = player.m_21124_(MobEffects.f_216964_);
                System.out.printf("second %3d: fear %6.2f, health %4.1f, darkness %s, HUD fills %d%n",
                        tick / 20, fear, player.m_21223_(), darkness != null, gui.fills().size());
            }
        }
        System.out.println("Chat: " + server.m_6846_().getChatLines());
        level.getPlayedSounds().forEach(s -> System.out.println("Level sound: " + s.sound() + " at " + s.pos()));
        minecraft.m_91106_().played().forEach(s -> System.out.println("Client sound: " + ((net.minecraft.client.resources.sounds.SimpleSoundInstance) s).location()
                + " volume " + ((net.minecraft.client.resources.sounds.SimpleSoundInstance) s).volume()));
        System.out.println("Door open: " + level.m_8055_(new BlockPos(-3, 64, -3)).m_61143_(
                net.minecraft.world.level.block.state.properties.BlockStateProperties.f_61446_));
    }

    private static float fearOf(ServerPlayer player) {
        float[] fear = {0};
        player.getCapability(dev.enderman.thanatophobia.fear.FearCapability.FEAR_CAPABILITY).ifPresent(f -> fear[0] = f.getFear());
        return fear[0];
    }
}
