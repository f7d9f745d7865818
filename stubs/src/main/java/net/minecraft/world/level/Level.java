// Stand-in for Minecraft 1.20.1 (not the game): block states, light and biomes by position, day or night,
// the dimension, the entities, and a record of the sounds played.
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Level {
    private static final ResourceKey<Registry<Level>> DIMENSION = ResourceKey.m_135788_(new ResourceLocation("dimension"));
    private static final ResourceKey<Registry<Biome>> BIOME = ResourceKey.m_135788_(new ResourceLocation("worldgen/biome"));
    private static final Biome BIOME_VALUE = new Biome();
    /** OVERWORLD, NETHER, END. */
    public static final ResourceKey<Level> f_46428_ = ResourceKey.m_135785_(DIMENSION, new ResourceLocation("overworld"));
    public static final ResourceKey<Level> f_46429_ = ResourceKey.m_135785_(DIMENSION, new ResourceLocation("the_nether"));
    public static final ResourceKey<Level> f_46430_ = ResourceKey.m_135785_(DIMENSION, new ResourceLocation("the_end"));

    public record PlayedSound(BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {}

    private final ResourceKey<Level> dimension;
    private final Map<BlockPos, BlockState> blocks = new HashMap<>();
    private final Map<BlockPos, Integer> blockLight = new HashMap<>();
    private final Map<BlockPos, Integer> skyLight = new HashMap<>();
    private final Map<BlockPos, ResourceKey<Biome>> biomes = new HashMap<>();
    private final List<Entity> entities = new ArrayList<>();
    private final List<PlayedSound> sounds = new ArrayList<>();
    private final DamageSources damageSources = new DamageSources();
    private int defaultSkyLight;
    private ResourceKey<Biome> defaultBiome = biomeKey(new ResourceLocation("plains"));
    private boolean day = true;

    protected Level(ResourceKey<Level> dimension) {
        this.dimension = dimension;
        this.defaultSkyLight = dimension == f_46428_ ? 15 : 0;
    }

    public ResourceKey<Level> m_46472_() {
        return dimension;
    }

    public boolean m_5776_() {
        // This stub always reports the server side, while the game answers per level.
        return false;
    }

    /**
     * The day flag holds in every dimension here, while the game reports no day in dimensions with
     * fixed time.
     */
    public boolean m_46461_() {
        return day;
    }

    /** How far sky light is lowered: 0 by day, 11 at night. */
    public int m_7445_() {
        return day ? 0 : 11;
    }

    public void setDay(boolean day) {
        this.day = day;
    }

    public int m_45517_(LightLayer layer, BlockPos pos) {
        return layer == LightLayer.BLOCK ? blockLight.getOrDefault(pos, 0) : skyLight.getOrDefault(pos, defaultSkyLight);
    }

    public void setBrightness(LightLayer layer, BlockPos pos, int value) {
        (layer == LightLayer.BLOCK ? blockLight : skyLight).put(pos, value);
    }

    /** Sky light wherever none was set: 15 in the overworld, 0 elsewhere, until changed. */
    public void setDefaultSkyLight(int value) {
        defaultSkyLight = value;
    }

    public BlockState m_8055_(BlockPos pos) {
        return blocks.getOrDefault(pos, Blocks.f_50016_.m_49966_());
    }

    /**
     * The flags are ignored and no neighbour or client updates happen, unlike the game.
     */
    public boolean m_7731_(BlockPos pos, BlockState state, int flags) {
        if (state.m_60795_()) blocks.remove(pos);
        else blocks.put(pos, state);
        return true;
    }

    public Holder<Biome> m_204166_(BlockPos pos) {
        return new Holder.Reference<>(biomes.getOrDefault(pos, defaultBiome), BIOME_VALUE);
    }

    /** The biome at one position, or everywhere when pos is null. */
    public void setBiome(BlockPos pos, ResourceLocation biome) {
        if (pos == null) defaultBiome = biomeKey(biome);
        else biomes.put(pos, biomeKey(biome));
    }

    private static ResourceKey<Biome> biomeKey(ResourceLocation biome) {
        return ResourceKey.m_135785_(BIOME, biome);
    }

    /**
     * The sound is recorded even for the excepted player, who in the game would not hear it.
     */
    public void m_5594_(Player except, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {
        sounds.add(new PlayedSound(pos, sound, source, volume, pitch));
    }

    public List<PlayedSound> getPlayedSounds() {
        return sounds;
    }

    /**
     * The same entity can be added twice and no Forge join event fires, unlike the game.
     */
    public boolean m_7967_(Entity entity) {
        entities.add(entity);
        return true;
    }

    public List<Entity> entities() {
        return entities;
    }

    public <T extends Entity> List<T> m_45976_(Class<T> type, AABB box) {
        List<T> found = new ArrayList<>();
        for (Entity entity : entities) {
            if (type.isInstance(entity) && !entity.m_213877_() && entity.m_20191_().m_82381_(box)) found.add(type.cast(entity));
        }
        return found;
    }

    /**
     * A negative maxDistance finds no player here, while in the game it means any distance.
     */
    public Player m_45930_(Entity from, double maxDistance) {
        Player nearest = null;
        double best = maxDistance;
        for (Entity entity : entities) {
            if (entity instanceof Player player && !player.m_213877_() && !player.m_5833_() && player.m_20270_(from) < best) {
                nearest = player;
                best = player.m_20270_(from);
            }
        }
        return nearest;
    }

    public DamageSources m_269111_() {
        return damageSources;
    }

    /** One game tick: every entity still present ticks, then removed ones leave the level. */
    public void tick() {
        for (Entity entity : List.copyOf(entities)) {
            if (!entity.m_213877_()) entity.m_8119_();
        }
        entities.removeIf(Entity::m_213877_);
    }
}
