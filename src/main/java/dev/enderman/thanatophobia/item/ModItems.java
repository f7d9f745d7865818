/*
 * Holds deferred registers for items and creative tabs in the thanatophobia namespace, adding one
 * item, the meditation potion, and one tab whose icon and contents both come from it.
 */
package dev.enderman.thanatophobia.item;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ModItems {
    public static final DeferredRegister<Item> ITEMS = DeferredRegister.create(ForgeRegistries.ITEMS, "thanatophobia");
    public static final DeferredRegister<CreativeModeTab> CREATIVE_MODE_TABS = DeferredRegister.create(
            Registries.f_279569_, "thanatophobia");

    public static final RegistryObject<Item> MEDITATION_POTION = ITEMS.register("meditation_potion",
            () -> new MeditationPotionItem(new Item.Properties().m_41487_(16)));

    /**
     * Icon and contents are suppliers calling MEDITATION_POTION.get(), which only resolves after
     * the item has been registered, so they run lazily when the tab is used rather than at class
     * load.
     */
    public static final RegistryObject<CreativeModeTab> THANATOPHOBIA_TAB = CREATIVE_MODE_TABS.register(
            "thanatophobia_tab", () -> CreativeModeTab.builder()
                    .m_257941_(Component.m_237115_("itemGroup.thanatophobia"))
                    .m_257737_(() -> MEDITATION_POTION.get().m_7968_())
                    .m_257501_((parameters, output) -> {
                        output.m_246326_(MEDITATION_POTION.get());
                    }).m_257652_());
}
