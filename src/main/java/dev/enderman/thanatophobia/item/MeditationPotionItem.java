/*
 * Makes an item that is drunk like a vanilla potion. Using it starts a drink, and the finishing
 * method puts a 600-tick Meditation effect on the drinker on the server side. That method then
 * takes one from the stack unless the drinker is a player for whom m_7500_ holds, as it does for a
 * creative player in the tests.
 */
package dev.enderman.thanatophobia.item;

import dev.enderman.thanatophobia.effect.ModEffects;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.ItemUtils;
import net.minecraft.world.item.UseAnim;
import net.minecraft.world.level.Level;

/**
 * A potion that is drunk like a vanilla one and gives the Meditation effect.
 */
public class MeditationPotionItem extends Item {

    public MeditationPotionItem(Item.Properties properties) {
        super(properties);
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        // The use is only started here; the effect lands when the use finishes, which the tests
        // see 32 ticks later.
        return ItemUtils.m_150959_(level, player, hand);
    }

    @Override
    public UseAnim m_6164_(ItemStack stack) {
        return UseAnim.DRINK;
    }

    @Override
    public int m_8105_(ItemStack stack) {
        // Use length in ticks: the tests find no effect after 31 ticks and the effect after 32.
        return 32;
    }

    @Override
    public ItemStack m_5922_(ItemStack stack, Level level, LivingEntity entity) {
        // 600 ticks at amplifier 0: MeditationEffect removes 0.5 fear every 10 ticks, 30 in all.
        if (!level.m_5776_()) {
            entity.m_7292_(new MobEffectInstance(ModEffects.MEDITATION.get(), 600, 0));
        }
        // Non-player entities and players for whom m_7500_ is false both lose one item; a creative
        // player keeps the stack at its count.
        if (!(entity instanceof Player player && player.m_7500_())) {
            stack.m_41774_(1);
        }
        return stack;
    }
}
