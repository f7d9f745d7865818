// Stand-in for Minecraft 1.20.1 (not the game): health from attributes, hurt and death (with Forge's
// events), effects that tick, the items in both hands and using an item over time.
package net.minecraft.world.entity;

import net.minecraft.sounds.SoundEvent;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingDamageEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;

import java.util.LinkedHashMap;
import java.util.Map;

public abstract class LivingEntity extends Entity {
    public float f_20883_;
    public float f_20885_;
    private final AttributeSupplier attributes;
    private final Map<MobEffect, MobEffectInstance> effects = new LinkedHashMap<>();
    private float health;
    private boolean dead;
    private ItemStack mainHand = ItemStack.f_41583_;
    private ItemStack offHand = ItemStack.f_41583_;
    private InteractionHand usedHand;
    private int useItemRemaining;

    protected LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
        super(type, level);
        this.attributes = DefaultAttributes.m_22297_(type);
        this.health = m_21233_();
    }

    public static AttributeSupplier.Builder m_21183_() {
        return AttributeSupplier.m_22244_()
                .m_22268_(Attributes.f_22276_, 20.0)
                .m_22268_(Attributes.f_22278_, 0.0)
                .m_22268_(Attributes.f_22279_, 0.7);
    }

    public float m_21223_() {
        return health;
    }

    public void m_21153_(float health) {
        this.health = Math.max(0.0f, Math.min(m_21233_(), health));
    }

    public float m_21233_() {
        return (float) attributes.m_22245_(Attributes.f_22276_);
    }

    public boolean m_21224_() {
        return health <= 0.0f;
    }

    public RandomSource m_217043_() {
        return f_19796_;
    }

    /** Hurt: LivingDamageEvent may cancel or change the amount; at no health LivingDeathEvent is posted. */
    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        if (m_213877_() || dead) return false;
        // Only LivingDamageEvent is posted and its amount comes straight off health, while the
        // game also posts LivingAttackEvent and LivingHurtEvent, honours invulnerability ticks and
        // applies armor.
        LivingDamageEvent damage = new LivingDamageEvent(this, source, amount);
        if (MinecraftForge.EVENT_BUS.post(damage)) return false;
        m_21153_(health - damage.getAmount());
        if (m_21224_() && !MinecraftForge.EVENT_BUS.post(new LivingDeathEvent(this, source))) {
            dead = true;
            // A dead non-player leaves the level at once here, while the game keeps it for a death
            // animation before removing it.
            if (!(this instanceof Player)) m_146870_();
        }
        return true;
    }

    public boolean m_7292_(MobEffectInstance effect) {
        // A second effect of the same kind replaces the first outright, unlike Minecraft, which
        // merges it into the present instance.
        effects.put(effect.m_19544_(), effect);
        return true;
    }

    public boolean m_21023_(MobEffect effect) {
        return effects.containsKey(effect);
    }

    public MobEffectInstance m_21124_(MobEffect effect) {
        return effects.get(effect);
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        for (MobEffectInstance effect : effects.values().toArray(new MobEffectInstance[0])) {
            if (!effect.m_19552_(this)) effects.remove(effect.m_19544_());
        }
        if (usedHand != null && --useItemRemaining <= 0) {
            ItemStack stack = m_21120_(usedHand);
            InteractionHand hand = usedHand;
            usedHand = null;
            m_21008_(hand, stack.m_41720_().m_5922_(stack, m_9236_(), this));
        }
    }

    public ItemStack m_21205_() {
        return mainHand;
    }

    public ItemStack m_21206_() {
        return offHand;
    }

    public ItemStack m_21120_(InteractionHand hand) {
        return hand == InteractionHand.MAIN_HAND ? mainHand : offHand;
    }

    public void m_21008_(InteractionHand hand, ItemStack stack) {
        if (hand == InteractionHand.MAIN_HAND) mainHand = stack;
        else offHand = stack;
    }

    /** Starts using the item in a hand; it finishes after its use duration in ticks. */
    public void m_6672_(InteractionHand hand) {
        ItemStack stack = m_21120_(hand);
        if (stack.m_41619_()) return;
        usedHand = hand;
        // No Forge use-item start event is posted here, unlike the game.
        useItemRemaining = stack.m_41720_().m_8105_(stack);
    }

    protected SoundEvent m_7975_(DamageSource damageSource) {
        return null;
    }

    protected SoundEvent m_5592_() {
        return null;
    }

    protected boolean m_6125_() {
        return true;
    }

    public boolean m_6149_() {
        return true;
    }
}
