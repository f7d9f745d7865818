/*
 * Tracks a per-player fear value held in a capability and drives it from server-side Forge events.
 * The capability is registered, attached to players, and copied across non-death clones. The
 * per-tick handler adds fear from darkness, low health, hostile places, nearby blocks and held
 * items, and removes it in bright light. It then applies damage, darkness, chat phrases and a
 * screamer packet at rising thresholds, and syncs the value to the client. Damage taken, kills and
 * sleep adjust fear outside the tick. Two static maps keyed by player UUID hold phrase cooldowns
 * and the block modifier, which is refreshed every 20 ticks and read each tick by the health
 * factor.
 */
package dev.enderman.thanatophobia.fear;

import dev.enderman.thanatophobia.Config;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LightLayer;
import net.minecraft.world.level.biome.Biome;
import net.minecraftforge.common.capabilities.RegisterCapabilitiesEvent;
import net.minecraftforge.event.AttachCapabilitiesEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingDamageEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.entity.player.PlayerWakeUpEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.network.PacketDistributor;

/**
 * Event handler for fear-related events.
 */
@Mod.EventBusSubscriber(modid = "thanatophobia")
public class FearEventHandler {

    /**
     * Key under which the fear capability provider is attached to each player entity.
     */
    private static final ResourceLocation FEAR_CAP_ID = new ResourceLocation("thanatophobia", "fear");

    // Fear phrases spoken by the player when afraid
    private static final String[] FEAR_PHRASES = {
        "I don't wanna die...",
        "Is someone there?",
        "I can't breathe...",
        "The darkness... it's watching me.",
        "Make it stop... please...",
        "I hear something...",
        "Not like this...",
        "Why can't I move?!",
        "Something is wrong...",
        "The walls are closing in...",
        "I feel cold...",
        "Is this real?",
        "Don't look...",
        "It's behind me... isn't it?",
        "I shouldn't be here...",
        "My hands... they're shaking...",
        "Every shadow... moves.",
        "I can feel it watching...",
        "Please... not again..."
    };

    /**
     * Ticks left before another phrase may be spoken, per player; it only counts down on ticks
     * where phrases are enabled and fear is at least 40, so it pauses below that.
     */
    private static final Map<UUID, Integer> phraseCooldowns = new HashMap<>();

    // Cache block/item calming effect per player (updated every 20 ticks)
    // Negative value = calming, Positive value = fear-inducing
    private static final Map<UUID, Float> cachedBlockCalming = new HashMap<>();

    @SubscribeEvent
    public static void onRegisterCapabilities(RegisterCapabilitiesEvent event) {
        // Registers FearData as the capability type so that FearCapability.FEAR_CAPABILITY can
        // resolve on players.
        event.register(FearData.class);
    }

    @SubscribeEvent
    public static void onAttachCapabilities(AttachCapabilitiesEvent<Entity> event) {
        // Only players get fear, and the presence check keeps a second provider from being added
        // under the same key if the event fires again for an entity that already has one.
        if (event.getObject() instanceof Player && !event.getObject().getCapability(FearCapability.FEAR_CAPABILITY).isPresent()) {
            event.addCapability(FEAR_CAP_ID, new FearCapability());
        }
    }

    @SubscribeEvent
    public static void onPlayerClone(PlayerEvent.Clone event) {
        // On death nothing is copied, so the new player keeps the freshly attached capability and
        // starts from its default fear.
        if (!event.isWasDeath()) {
            // Keep fear on teleport/dimension change, reset on death
            event.getOriginal().reviveCaps();
            // The original's capabilities can only be read after the reviveCaps call above; the
            // nested ifPresent copies only when both old and new player carry fear data.
            event.getOriginal().getCapability(FearCapability.FEAR_CAPABILITY).ifPresent(oldData -> {
                event.getEntity().getCapability(FearCapability.FEAR_CAPABILITY).ifPresent(newData -> {
                    newData.copyFrom(oldData);
                });
            });
            // Invalidated again once the copy is done, so the old entity's capabilities are closed
            // as before.
            event.getOriginal().invalidateCaps();
        }
    }

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        // END-only and ServerPlayer-only checks make the update run once per tick, and only on the
        // server, which owns the value and sends it to the client.
        if (event.phase != TickEvent.Phase.END) return;
        if (!(event.player instanceof ServerPlayer player)) return;

        player.getCapability(FearCapability.FEAR_CAPABILITY).ifPresent(fearData -> {
            // Kept to compare against the final value when deciding whether to sync.
            float oldFear = fearData.getFear();

            // Light level at the player's block position (Block Light 0-15)
            BlockPos playerPos = player.m_20183_();
            int lightLevel = player.m_9236_().m_45517_(LightLayer.BLOCK, playerPos);
            
            // Also check sky light for surface darkness, lowered by the time of day
            int skyLight = player.m_9236_().m_45517_(LightLayer.SKY, playerPos) - player.m_9236_().m_7445_();
            // The brighter of block and sky light decides, so a spot open to the sky is not dark
            // by day even with no torches.
            int effectiveLight = Math.max(lightLevel, skyLight);

            // ===== FEAR GAIN FACTORS =====

            // 1. Darkness (Light level <= 4) - Scaled by intensity
            if (effectiveLight <= 4) {
                // Added on every dark tick, so fear from darkness grows steadily for as long as
                // the player stays at light 4 or below.
                fearData.addFear((float) (Config.fearDarknessGain * Config.fearGainMultiplier));
            }

            // 2. Health Warning - Scaled by hp % and night time
            float healthPercent = player.m_21223_() / player.m_21233_();
            // Night is taken as the negation of the level's m_46461_ result; it picks which gain
            // table applies below.
            boolean isNight = !player.m_9236_().m_46461_();

            // Full health and zero health both skip this block, so a healthy or dead player gains
            // no health fear.
            if (healthPercent < 1.0f && healthPercent > 0.0f) {
                float gain = 0.0f;
                if (isNight) {
                    if (healthPercent >= 0.6f) {
                        gain = 0.005f; 
                    } else if (healthPercent >= 0.3f) {
                        // Gain rises linearly through this band; at night with 45% health it is
                        // 0.03 + (0.15 / 0.3) * 0.04 = 0.05 per tick.
                        gain = 0.03f + ((0.6f - healthPercent) / 0.3f) * 0.04f;
                    } else {
                        // At night with 10% health: 0.08 + (0.2 / 0.3) * 0.12 = 0.16 per tick.
                        gain = 0.08f + ((0.3f - healthPercent) / 0.3f) * 0.12f;
                    }
                } else {
                    if (healthPercent >= 0.6f) {
                        gain = 0.0f;
                    } else if (healthPercent >= 0.3f) {
                        gain = 0.01f + ((0.5f - healthPercent) / 0.2f) * 0.02f;
                    } else {
                        // By day with 10% health: 0.04 + (0.2 / 0.3) * 0.06 = 0.08 per tick, half
                        // the night value.
                        gain = 0.04f + ((0.3f - healthPercent) / 0.3f) * 0.06f;
                    }
                }
                
                // Nearby calming blocks soften health fear, less so at low health
                if (gain > 0) {
                    float healthCalmingMultiplier = 1.0f;
                    if (Config.blockItemFearEnabled) {
                        // Use cached value instead of recalculating every tick
                        float cachedCalming = cachedBlockCalming.getOrDefault(player.m_20148_(), 0.0f);
                        
                        if (cachedCalming < 0) {
                            float calmingStrength = Math.abs(cachedCalming);
                            // Each unit of calming cuts the multiplier three times as hard, with a
                            // floor of 0.3; a cached value of -0.1 gives 1 - 0.3 = 0.7, and any
                            // calming of 0.234 or more hits the floor.
                            healthCalmingMultiplier = Math.max(0.3f, 1.0f - (calmingStrength * 3.0f));
                            
                            // Below 40% health calming weakens, and has no effect under 20%
                            if (healthPercent < 0.4f) {
                                // Moves the multiplier back toward 1 as health drops; with 0.7 and
                                // 30% health, damageFactor is 0.5 and the multiplier becomes 0.7 +
                                // 0.3 * 0.5 = 0.85, while under 20% it becomes exactly 1.
                                float damageFactor = (healthPercent < 0.2f) ? 0.0f : (healthPercent - 0.2f) / 0.2f;
                                healthCalmingMultiplier += (1.0f - healthCalmingMultiplier) * (1.0f - damageFactor);
                            }
                        }
                    }
                    // The tabled gain is scaled by the global gain multiplier and then by the
                    // calming multiplier worked out above.
                    fearData.addFear(gain * (float)Config.fearGainMultiplier * healthCalmingMultiplier);
                }
            }

            // 3. Hostile Environment (Deep Dark, etc.)
            if (isHostileEnvironment(player)) {
                // Added every tick while isHostileEnvironment holds.
                fearData.addFear((float) (Config.fearHostileBiomeGain * Config.fearGainMultiplier));
            }

            // ===== BLOCK/ITEM FEAR MODIFIERS =====
            // Update cache every second (20 ticks) for performance
            if (Config.blockItemFearEnabled && player.f_19797_ % 20 == 0) {
                // This value both acts at once below and is stored for the health calming above,
                // which reads it until the next refresh 20 ticks later.
                float blockFearModifier = BlockItemFearModifiers.calculateNearbyBlockFear(player);
                cachedBlockCalming.put(player.m_20148_(), blockFearModifier);
                
                // Apply immediately
                if (blockFearModifier > 0) {
                    fearData.addFear(blockFearModifier * (float)Config.fearGainMultiplier);
                } else if (blockFearModifier < 0) {
                    // A negative modifier is flipped to a positive amount and scaled by the decay
                    // multiplier rather than the gain multiplier.
                    fearData.reduceFear(-blockFearModifier * (float)Config.fearDecayMultiplier);
                }
            }

            // Item fear - apply directly (not cached)
            if (Config.blockItemFearEnabled) {
                // Unlike the block modifier, this is computed and applied on every tick.
                float itemFearModifier = BlockItemFearModifiers.calculateHeldItemFear(player);
                if (itemFearModifier > 0) {
                    fearData.addFear(itemFearModifier * (float)Config.fearGainMultiplier);
                } else if (itemFearModifier < 0) {
                    fearData.reduceFear(-itemFearModifier * (float)Config.fearDecayMultiplier);
                }
            }

            // ===== FEAR DECAY FACTORS =====

            // 1. Light Decay (Scaled by Config, 12+ is well lit)
            if (effectiveLight >= 12) {
                // If player has low health, they cannot calm down effectively
                // Full calm only at full health
                float healthFactor = (healthPercent >= 1.0f) ? 1.0f : (healthPercent * 0.5f); 
                // At full health the factor is 1, at half health 0.25, and at or below 10% health
                // it is at most 0.05, so light brings no decay then.
                if (healthFactor > 0.05f) {
                    fearData.reduceFear((float) (Config.fearLightDecay * Config.fearDecayMultiplier * healthFactor));
                }
            }

            // ===== CONSEQUENCES =====

            // 1. Fear Damage (Above threshold)
            if (Config.fearDamageEnabled && fearData.getFear() >= 75.0f) {
                // The damage cooldown only counts down on ticks where fear is at least 75.
                fearData.tickFearDamageCooldown();
                if (fearData.getFearDamageCooldown() <= 0) {
                    float severity = (fearData.getFear() - 75.0f) / 25.0f; // 0.0 to 1.0
                    // Severity grows linearly from 75 fear; at 87.5 fear it is 0.5, giving damage
                    // of fearDamageAmount * 0.25, and at exactly 75 the damage is 0, so no hit
                    // lands and no cooldown is set.
                    float damage = (float) (Config.fearDamageAmount * severity * 0.5);
                    if (damage > 0) {
                        player.m_6469_(player.m_269291_().m_269425_(), damage);
                        // After a hit, the next can come at the earliest 40 ticks later, and only
                        // if fear stays at 75 or more.
                        fearData.setFearDamageCooldown(40);
                    }
                }
            }

            // 2. Darkness Effect (Above threshold)
            if (Config.darknessEnabled && fearData.getFear() >= 70.0f) {
                // Applied every 40 ticks with an 80-tick duration, so each application outlasts
                // the gap to the next and the effect holds while fear stays at 70 or above.
                if (player.f_19797_ % 40 == 0) {
                    int amplifier = fearData.getFear() >= 90.0f ? 1 : 0; // Amplifier increases at high fear
                    player.m_7292_(new MobEffectInstance(MobEffects.f_216964_, 80, amplifier, false, false, true));
                }
            }

            // 3. Fear Phrases (Above 40 fear) - Low chance each tick, with cooldown
            if (Config.fearPhrasesEnabled && fearData.getFear() >= 40.0f) {
                UUID playerId = player.m_20148_();
                // A player with no entry is treated as having no cooldown.
                int cooldown = phraseCooldowns.getOrDefault(playerId, 0);
                if (cooldown > 0) {
                    phraseCooldowns.put(playerId, cooldown - 1);
                } else {
                    float severity = (fearData.getFear() - 40.0f) / 60.0f;
                    // At 70 fear, severity is 0.5 and the chance is 0.25% per tick.
                    float chance = severity * 0.005f; // Max 0.5% per tick at 100 fear
                    if (player.m_217043_().m_188501_() < chance) {
                        String phrase = FEAR_PHRASES[player.m_217043_().m_188503_(FEAR_PHRASES.length)];
                        String playerName = player.m_7755_().getString();
                        // Broadcast as a chat line in the player's name
                        player.f_8924_.m_6846_().m_240416_(
                            Component.m_237113_("<" + playerName + "> " + phrase), false);
                        // The new cooldown is 600 plus a value from 0 to 1199, so from 600 to 1799
                        // ticks.
                        phraseCooldowns.put(playerId, 600 + player.m_217043_().m_188503_(1200)); // 30-90s cooldown
                    }
                }
            }

            // 4. Screamer (At Max or High Fear)
            fearData.tickScreamerCooldown();
            // The screamer cooldown ticks down every tick, whether or not the screamer is enabled
            // or fear is high.
            if (Config.screamerEnabled && fearData.getFear() >= 99.0f && fearData.getScreamerCooldown() <= 0) {
                // Low chance to trigger when at 99+
                if (player.f_19797_ % 20 == 0 && player.m_217043_().m_188501_() < Config.screamerChance) {
                    // Sent only to this player; the packet has no payload, and the client decides
                    // how to show the scare.
                    FearNetwork.CHANNEL.send(PacketDistributor.PLAYER.with(() -> player), new FearNetwork.ScreamerTriggerPacket());
                    fearData.reduceFear((float) Config.screamerFearReset); // Instant relief after scare
                    fearData.setScreamerCooldown(60); // 3 second exemption from future scares
                }
            }

            // Sync to client if fear changed or periodically
            if (Math.abs(oldFear - fearData.getFear()) > 0.01f || player.f_19797_ % 20 == 0) {
                // A change of more than 0.01 syncs at once, and a sync every 20 ticks keeps the
                // client current even when fear holds steady.
                FearNetwork.CHANNEL.send(PacketDistributor.PLAYER.with(() -> player), new FearNetwork.SyncFearPacket(fearData.getFear()));
            }
        });
    }

    @SubscribeEvent
    public static void onLivingDamage(LivingDamageEvent event) {
        if (event.getEntity() instanceof ServerPlayer player) {
            float damage = event.getAmount();
            player.getCapability(FearCapability.FEAR_CAPABILITY).ifPresent(fearData -> {
                // Fear grows in proportion to the damage amount; with 4 damage, a gain of 0.5 and
                // a multiplier of 1, this adds 2 fear.
                fearData.addFear((float) (damage * Config.fearDamageTakenGain * Config.fearGainMultiplier));
            });
        }
    }

    @SubscribeEvent
    public static void onEntityKilled(LivingDeathEvent event) {
        DamageSource source = event.getSource();
        if (source.m_7639_() instanceof ServerPlayer player) {
            Entity target = event.getEntity();
            player.getCapability(FearCapability.FEAR_CAPABILITY).ifPresent(fearData -> {
                // Villager is tested before Animal; kills of any other entity type leave fear
                // unchanged.
                if (target instanceof Villager) {
                    fearData.addFear((float) (Config.fearKillVillagerGain * Config.fearGainMultiplier));
                } else if (target instanceof Animal) {
                    fearData.addFear((float) (Config.fearKillAnimalGain * Config.fearGainMultiplier));
                }
            });
        }
    }

    @SubscribeEvent
    public static void onPlayerWakeUp(PlayerWakeUpEvent event) {
        // Sleep decay is skipped when wakeImmediately is true and applied only on the other
        // wake-ups.
        if (event.getEntity() instanceof ServerPlayer player && !event.wakeImmediately()) {
            player.getCapability(FearCapability.FEAR_CAPABILITY).ifPresent(fearData -> {
                fearData.reduceFear((float) (Config.fearSleepDecay * Config.fearDecayMultiplier));
            });
        }
    }

    private static boolean isHostileEnvironment(ServerPlayer player) {
        Level level = player.m_9236_();
        ResourceKey<Level> dim = level.m_46472_();
        // Being in either of these two dimension keys counts as hostile on its own, with no biome
        // check.
        if (dim == Level.f_46429_ || dim == Level.f_46430_)
            return true;

        Holder<Biome> biomeHolder = level.m_204166_(player.m_20183_());
        // When the holder has no key, biomeKey is null and the method returns false.
        ResourceLocation biomeKey = biomeHolder.m_203543_().map(ResourceKey::m_135782_).orElse(null);
        if (biomeKey != null) {
            String path = biomeKey.m_135815_();
            // A substring match on the path alone, so any namespace's biome whose path contains
            // one of these words counts.
            return path.contains("deep_dark") || path.contains("soul_sand_valley") || path.contains("basalt_deltas");
        }

        return false;
    }
}
