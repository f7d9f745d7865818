// Stand-in for Forge (not Forge): the registries the mod uses, plus the vanilla creative-tab registry.
// The item registry starts with the game's own items that the mod looks up by id, as plain items.
package net.minecraftforge.registries;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;

public class ForgeRegistries {
    public static final IForgeRegistry<Item> ITEMS = new ForgeRegistry<>("item");
    public static final IForgeRegistry<MobEffect> MOB_EFFECTS = new ForgeRegistry<>("mob_effect");
    public static final IForgeRegistry<SoundEvent> SOUND_EVENTS = new ForgeRegistry<>("sound_event");
    public static final IForgeRegistry<EntityType<?>> ENTITY_TYPES = new ForgeRegistry<>("entity_type");
    /** Vanilla's registry for Registries.f_279569_, which Forge has no field for. */
    public static final IForgeRegistry<CreativeModeTab> CREATIVE_MODE_TABS = new ForgeRegistry<>(
            Registries.f_279569_.m_135782_().m_135815_());

    static {
        for (String id : new String[] {"torch", "lantern", "shield", "diamond_sword", "netherite_sword", "bow", "clock",
                "compass", "totem_of_undying", "skeleton_skull", "wither_skeleton_skull", "zombie_head", "bone",
                "rotten_flesh", "spider_eye", "phantom_membrane", "ghast_tear", "nether_star", "wither_rose"}) {
            ITEMS.register(new ResourceLocation("minecraft", id), new Item(new Item.Properties()));
        }
    }
}
