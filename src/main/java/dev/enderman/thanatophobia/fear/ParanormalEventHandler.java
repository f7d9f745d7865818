/*
 * Runs creepy events for server players whose fear is at least 50: a door opening, phantom
 * footsteps, and a reaction to looking at a Shadow Watcher. Each tick the handler counts down
 * three per-player cooldown maps, rolls a fear-scaled chance for the door and footsteps, and
 * checks the player's gaze whenever the look cooldown is clear. Each event, once it fires, sets
 * its own cooldown, so events of one kind are spaced out while the other kinds stay independent.
 * The handler returns early below 50 fear or when paranormal events are disabled, so cooldowns do
 * not count down in those ticks.
 */
package dev.enderman.thanatophobia.fear;

import dev.enderman.thanatophobia.Config;
import dev.enderman.thanatophobia.entity.ShadowWatcherEntity;
import dev.enderman.thanatophobia.sound.ModSounds;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.DoorBlock;
import net.minecraft.world.level.block.FenceGateBlock;
import net.minecraft.world.level.block.TrapDoorBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Handles paranormal/spooky events that trigger when player has high fear.
 */
@Mod.EventBusSubscriber(modid = "thanatophobia")
public class ParanormalEventHandler {

    // Cooldowns per player (stored by UUID)
    private static final Map<UUID, Integer> doorCooldowns = new HashMap<>();
    /**
     * Values in these maps are ticks left before that event may fire again for the player.
     */
    private static final Map<UUID, Integer> footstepCooldowns = new HashMap<>();
    private static final Map<UUID, Integer> lookCooldowns = new HashMap<>();

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;
        if (!(event.player instanceof ServerPlayer player)) return;
        // The early return also covers players whose level is not a ServerLevel, because the
        // helpers below need one.
        if (!(player.m_9236_() instanceof ServerLevel level)) return;
        if (!Config.paranormalEnabled) return;

        player.getCapability(FearCapability.FEAR_CAPABILITY).ifPresent(fearData -> {
            if (fearData.getFear() < 50.0f) return; // Only triggers above 50 fear

            UUID playerId = player.m_20148_();

            // Decrement cooldowns
            doorCooldowns.merge(playerId, 0, (a, b) -> Math.max(0, a - 1));
            // merge inserts 0 for a new player without calling the function, and after that it
            // lowers the cooldown by one each tick, never below 0.
            footstepCooldowns.merge(playerId, 0, (a, b) -> Math.max(0, a - 1));
            lookCooldowns.merge(playerId, 0, (a, b) -> Math.max(0, a - 1));

            // Door opening event (very rare)
            if (fearData.getFear() >= 50 && doorCooldowns.getOrDefault(playerId, 0) <= 0) {
                float severity = (fearData.getFear() - 50.0f) / 50.0f;
                // Chance grows from 0 at 50 fear; at 75 fear it is 0.5 * 0.002 = 0.1% per tick.
                float chance = severity * 0.002f;
                if (player.m_217043_().m_188501_() < chance) {
                    tryOpenNearbyDoor(player, level);
                    // The cooldown is set after the roll succeeds even when no closed door is
                    // found.
                    doorCooldowns.put(playerId, 400 + player.m_217043_().m_188503_(600)); // 20-50 seconds
                }
            }

            // Phantom footsteps
            if (fearData.getFear() >= 60 && footstepCooldowns.getOrDefault(playerId, 0) <= 0) {
                float severity = (fearData.getFear() - 60.0f) / 40.0f;
                // At 80 fear, severity is 0.5, so the chance is 0.15% per tick.
                float chance = severity * 0.003f;
                if (player.m_217043_().m_188501_() < chance) {
                    playPhantomFootsteps(player, level);
                    footstepCooldowns.put(playerId, 200 + player.m_217043_().m_188503_(400)); // 10-30 seconds
                }
            }

            // Looking directly at a Shadow Watcher
            if (lookCooldowns.getOrDefault(playerId, 0) <= 0) {
                // No extra fear threshold here beyond the 50 gate, so the gaze check runs on every
                // tick once the look cooldown is clear.
                checkLookingAtShadowWatcher(player, level, fearData);
            }
        });
    }

    private static void tryOpenNearbyDoor(ServerPlayer player, ServerLevel level) {
        BlockPos playerPos = player.m_20183_();
        // The scan covers a box 17 wide by 5 tall by 17 deep, which is 1445 positions.
        int radius = 8;

        for (int x = -radius; x <= radius; x++) {
            for (int y = -2; y <= 2; y++) {
                for (int z = -radius; z <= radius; z++) {
                    // Scanning starts at the -x, -y, -z corner, so the first match in loop order
                    // is opened, which may not be the nearest one.
                    BlockPos checkPos = playerPos.m_7918_(x, y, z);
                    BlockState state = level.m_8055_(checkPos);
                    Block block = state.m_60734_();

                    // Find closed doors, fence gates or trapdoors
                    if ((block instanceof DoorBlock ||
                         block instanceof FenceGateBlock ||
                         block instanceof TrapDoorBlock) &&
                        state.m_61138_(BlockStateProperties.f_61446_) &&
                        !state.m_61143_(BlockStateProperties.f_61446_)) {
                        
                        // Toggle to OPEN
                        level.m_7731_(checkPos, state.m_61124_(
                            BlockStateProperties.f_61446_, true), 3);
                        
                        // Play door sound
                        level.m_5594_(null, checkPos, 
                            SoundEvents.f_12627_,
                            SoundSource.BLOCKS,
                            0.7f, 0.9f + player.m_217043_().m_188501_() * 0.2f);
                        
                        return; // Only one door per trigger
                    }
                }
            }
        }
    }

    /**
     * Places 3 to 5 step sounds in a row, starting at a random point 5 to 13 blocks from the
     * player on the side they are facing away from.
     */
    private static void playPhantomFootsteps(ServerPlayer player, ServerLevel level) {
        // Play footstep sounds at a location behind/beside the player
        Vec3 lookVec = player.m_20154_();
        // atan2(z, x) is the facing angle in the horizontal plane, and adding pi turns it around;
        // facing along +x gives 0 + pi, which puts the sound on the -x side.
        double angle = Math.atan2(lookVec.f_82481_, lookVec.f_82479_) + Math.PI; // Behind player
        // The offset ranges over plus or minus pi/2, so the sound can land anywhere in the half
        // circle behind the player.
        angle += (player.m_217043_().m_188501_() - 0.5f) * Math.PI; // Random offset
        
        double distance = 5 + player.m_217043_().m_188501_() * 8; // 5-13 blocks away
        double soundX = player.m_20185_() + Math.cos(angle) * distance;
        double soundZ = player.m_20189_() + Math.sin(angle) * distance;
        double soundY = player.m_20186_();

        // Play multiple step sounds
        BlockPos soundPos = new BlockPos((int)soundX, (int)soundY, (int)soundZ);
        int steps = 3 + player.m_217043_().m_188503_(3); // 3-5 steps
        
        for (int i = 0; i < steps; i++) {
            // All steps play at once, one block apart
            float pitch = 0.85f + player.m_217043_().m_188501_() * 0.3f;
            float volume = 0.4f + player.m_217043_().m_188501_() * 0.3f;
            // Each step moves one block along +x from soundPos, whatever way the player faces.
            level.m_5594_(null, soundPos.m_7918_(i, 0, 0), 
                SoundEvents.f_11992_,
                SoundSource.AMBIENT,
                volume, pitch);
        }
    }

    /**
     * Reacts to at most one Shadow Watcher, the first in the list that is within 32 blocks and
     * close to the gaze line.
     */
    private static void checkLookingAtShadowWatcher(ServerPlayer player, ServerLevel level, FearData fearData) {
        Vec3 eyePos = player.m_146892_();
        Vec3 lookVec = player.m_20154_();
        Vec3 endPos = eyePos.m_82549_(lookVec.m_82490_(32));

        // The candidate list comes from the player's box grown by 32 in every direction, and the
        // loop below narrows it by angle and distance.
        AABB searchBox = player.m_20191_().m_82400_(32);
        List<ShadowWatcherEntity> watchers = level.m_45976_(
            ShadowWatcherEntity.class, searchBox);

        for (ShadowWatcherEntity watcher : watchers) {
            // Normalising the offset makes the dot product equal the cosine of the angle between
            // the gaze and the direction to the watcher.
            Vec3 toWatcher = watcher.m_20182_().m_82546_(eyePos).m_82541_();
            double dot = lookVec.m_82526_(toWatcher);

            // A cosine above 0.98 means the watcher lies within about 11.5 degrees of the gaze
            // direction.
            if (dot > 0.98) { // Looking directly at it
                double dist = eyePos.m_82554_(watcher.m_20182_());
                if (dist < 32) {
                    // Trigger blindness effect
                    if (Config.blindnessOnWatcherEnabled) {
                        // Apply blindness (with some variation)
                        int blindnessDuration = 100 + player.m_217043_().m_188503_(60); // 5-8 seconds
                        player.m_7292_(new MobEffectInstance(
                            MobEffects.f_19610_, blindnessDuration, 0, false, false, true));
                    }

                    // Small fear spike when spotting it
                    fearData.addFear(10.0f);

                    // Play a scary sound
                    level.m_5594_(null, player.m_20183_(), 
                        ModSounds.FEAR_SCARY.get(),
                        SoundSource.AMBIENT,
                        1.0f, 0.8f + player.m_217043_().m_188501_() * 0.4f);

                    // Despawn the watcher
                    watcher.m_146870_();

                    // Long cooldown before can trigger again
                    lookCooldowns.put(player.m_20148_(), 200); // 10 second cooldown
                    // Returns after the first reaction, so a second watcher in view has no effect
                    // until the cooldown runs out.
                    return;
                }
            }
        }
    }
}
