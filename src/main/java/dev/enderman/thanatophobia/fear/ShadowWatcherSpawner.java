package dev.enderman.thanatophobia.fear;

import dev.enderman.thanatophobia.Config;
import dev.enderman.thanatophobia.entity.ModEntities;
import dev.enderman.thanatophobia.entity.ShadowWatcherEntity;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.LightLayer;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "thanatophobia")
public class ShadowWatcherSpawner {
    /**
     * Counts down in player ticks, per player. It lives in memory only, so cooldowns reset when
     * the server restarts, and entries stay after players leave.
     */
    private static final Map<UUID, Integer> spawnCooldowns = new HashMap<>();

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        // Player ticks fire in both START and END phases. Handling only END makes each cooldown
        // drop by exactly one per tick.
        if (event.phase != TickEvent.Phase.END) return;

        // Restricts everything below to the server side, where entities are spawned.
        if (!(event.player instanceof ServerPlayer player)) return;
        if (!(player.m_9236_() instanceof ServerLevel serverLevel)) return;

        if (!Config.paranormalEnabled) return;

        player.getCapability(FearCapability.FEAR_CAPABILITY).ifPresent(fearData -> {
            UUID playerId = player.m_20148_();

            // Check cooldown
            int cooldown = spawnCooldowns.getOrDefault(playerId, 0);
            // A player on cooldown skips every spawn check this tick. The countdown still only
            // runs while paranormal effects are enabled.
            if (cooldown > 0) {
                spawnCooldowns.put(playerId, cooldown - 1);
                return;
            }

            // Spawn chance based on fear and darkness
            if (fearData.getFear() < 60) return;

            // Check if player is in darkness
            BlockPos pos = player.m_20183_();
            int light = Math.max(serverLevel.m_45517_(LightLayer.BLOCK, pos), serverLevel.m_45517_(LightLayer.SKY, pos) - serverLevel.m_7445_());
            if (light > 6) return;

            // Rises linearly from 0 at fear 60 to 0.001 per tick at fear 100. Fear 80 gives
            // 0.0005.
            float chance = (fearData.getFear() - 60) / 40.0f * 0.001f;

            // Add some randomness
            if (player.m_217043_().m_188501_() > chance) return;

            // Spawn behind player
            Vec3 lookVec = player.m_20154_();

            // Get angle of look vector and add 180 degrees to get opposite direction (behind player)
            double angle = Math.atan2(lookVec.f_82481_, lookVec.f_82479_) + Math.PI;

            // Add some randomness to the spawn direction (up to 72 degrees either side)
            angle += (-0.5f + player.m_217043_().m_188501_()) * Math.PI * 0.8f;

            // Calculate spawn position with some distance
            double distance = 20 + player.m_217043_().m_188501_() * 15; // 20-35 blocks away
            // Cosine pairs with X and sine with Z, matching the atan2 argument order above.
            // Swapping them would mirror the spawn direction.
            double spawnX = player.m_20185_() + Math.cos(angle) * distance;
            double spawnZ = player.m_20189_() + Math.sin(angle) * distance;

            // Find ground level to spawn on
            BlockPos spawnPos = findGroundLevel(serverLevel, new BlockPos((int)spawnX, (int)player.m_20186_(), (int)spawnZ));

            // Reached when no position within 15 blocks of the player's height qualifies. The
            // short cooldown avoids rescanning 31 positions every tick.
            if (spawnPos == null) {
                // Couldn't find a valid spawn position
                spawnCooldowns.put(playerId, 100); // 5 second cooldown
                return;
            }

            // Check if spawn position is valid (air above solid block)
            if (serverLevel.m_8055_(spawnPos.m_7495_()).m_60795_()) {
                spawnCooldowns.put(playerId, 100); // 5 second cooldown
                return;
            }

            // Spawn the shadow watcher
            ShadowWatcherEntity watcher = ModEntities.SHADOW_WATCHER.get().m_20615_(serverLevel);
            // If creation returns null, no cooldown is set, so the chance roll repeats next tick.
            if (watcher != null) {
                // The 0.5 offsets put the watcher at the centre of the block column.
                watcher.m_6034_(spawnPos.m_123341_() + 0.5, spawnPos.m_123342_(), spawnPos.m_123343_() + 0.5);
                serverLevel.m_7967_(watcher);

                // Set cooldown
                spawnCooldowns.put(playerId, 800 + player.m_217043_().m_188503_(800)); // 40-80 seconds
            }
        });
    }

    /**
     * Scans from 15 below to 15 above the centre and returns the lowest of the 31 positions that
     * pass all four tests. Returns null if none does.
     */
    private static BlockPos findGroundLevel(ServerLevel level, BlockPos center) {
        // Check a few blocks up and down to find valid ground
        for (int y = -15; y <= 15; y++) {
            BlockPos testPos = center.m_6630_(y);
            if (level.m_8055_(testPos).m_60795_() &&
                    level.m_8055_(testPos.m_7494_()).m_60795_() &&
                    !level.m_8055_(testPos.m_7495_()).m_60795_() &&
                    level.m_8055_(testPos.m_7495_()).m_280296_()) {
                return testPos;
            }
        }
        return null;
    }
}
