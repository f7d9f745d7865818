/*
 * Monster that stands still, slowly turns to face the nearest player within 64 blocks, and rejects
 * all damage. When a player comes within 6 blocks horizontally, the server either removes it or
 * moves it 20 to 30 blocks behind that player, searching up to 10 blocks vertically for standing
 * room. It removes itself after 800 ticks, when no player is found or the nearest is beyond 48
 * blocks, or when no landing spot exists. Each successful jump buys back 200 ticks of lifetime.
 */
package dev.enderman.thanatophobia.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.util.Mth;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.Nullable;

public class ShadowWatcherEntity extends Monster {

    /**
     * Counts ticks since spawn, reduced by teleports; reaching MAX_LIFETIME removes the entity.
     */
    private int despawnTimer = 0;
    private static final int MAX_LIFETIME = 800;

    public ShadowWatcherEntity(EntityType<? extends Monster> type, Level level) {
        super(type, level);
        this.m_20242_(false);
        this.f_19794_ = false;
        this.m_21530_();
    }

    public static AttributeSupplier.Builder createAttributes() {
        return Mob.m_21552_()
                .m_22268_(Attributes.f_22276_, 999.0)
                .m_22268_(Attributes.f_22279_, 0.0)
                .m_22268_(Attributes.f_22281_, 0.0)
                .m_22268_(Attributes.f_22278_, 1.0)
                .m_22268_(Attributes.f_22277_, 64.0);
    }

    @Override
    public void m_8119_() {
        super.m_8119_();

        despawnTimer++;

        Vec3 deltaMovement = this.m_20184_();
        // Horizontal velocity is cleared every tick while the vertical part is kept.
        this.m_20334_(0, deltaMovement.f_82480_, 0);

        Player nearestPlayer = this.m_9236_().m_45930_(this, 64.0);
        if (nearestPlayer != null) {
            double dx = nearestPlayer.m_20185_() - this.m_20185_();
            double dz = nearestPlayer.m_20189_() - this.m_20189_();
            double distance = Math.sqrt(dx * dx + dz * dz);

            // Turn slowly towards the player
            float targetYaw = (float) (Mth.m_14136_(dz, dx) * (180.0 / Math.PI)) - 90.0f;
            float diff = Mth.m_14118_(this.m_146908_(), targetYaw);
            float rotationSpeed = 5.0f;
            // Clamping to 5 degrees per tick means a 90-degree turn takes 18 ticks.
            diff = Mth.m_14036_(diff, -rotationSpeed, rotationSpeed);
            this.m_146922_(this.m_146908_() + diff);
            this.f_20883_ = this.m_146908_();
            this.f_20885_ = this.m_146908_();

            double dy = nearestPlayer.m_20188_() - this.m_20188_();
            // Pitch is the negated elevation angle, so a player above the watcher gives a negative
            // pitch.
            float targetPitch = (float) -(Mth.m_14136_(dy, distance) * (180.0 / Math.PI));
            float pitchDiff = targetPitch - this.m_146909_();
            pitchDiff = Mth.m_14036_(pitchDiff, -rotationSpeed, rotationSpeed);
            this.m_146926_(this.m_146909_() + pitchDiff);

            // Vanish or jump away when the player gets close; the server decides, not each client
            if (distance < 6.0 && !this.m_9236_().m_5776_()) {
                // 30% of the time it is removed on the spot; otherwise it jumps behind the player.
                if (this.f_19796_.m_188501_() < 0.3f) {
                    this.m_146870_();
                    return;
                }
                teleportBehindPlayer(nearestPlayer);
            }
        }

        if (despawnTimer >= MAX_LIFETIME) {
            this.m_146870_();
        }

        // A player 48 to 64 blocks away is still found by the search above but counts as too far
        // here.
        if (nearestPlayer == null || nearestPlayer.m_20270_(this) > 48.0) {
            this.m_146870_();
        }
    }

    private void teleportBehindPlayer(Player player) {
        Vec3 look = player.m_20154_();
        // Adding π points opposite the look direction in the XZ plane; looking along +x (x 1, z 0)
        // gives angle π, toward -x.
        double angle = Math.atan2(look.f_82481_, look.f_82479_) + Math.PI;

        // spread lies in -0.5 to 0.5, turning the angle up to about 54 degrees either side of
        // directly behind.
        double spread = this.f_19796_.m_188501_() - 0.5f;
        angle += spread * Math.PI * 0.6f;

        // Horizontal distance lies between 20 and 30 blocks.
        double dist = 20.0 + this.f_19796_.m_188501_() * 10.0;

        double newX = player.m_20185_() + Math.cos(angle) * dist;
        double newZ = player.m_20189_() + Math.sin(angle) * dist;

        BlockPos targetPos = new BlockPos((int) newX, (int) player.m_20186_(), (int) newZ);
        BlockPos safePos = findGroundLevel(targetPos);
        
        if (safePos != null) {
            this.m_6021_(safePos.m_123341_() + 0.5, safePos.m_123342_(), safePos.m_123343_() + 0.5);
            // Each jump takes 200 ticks off the timer, floored at 0, e.g. 650 becomes 450 and 150
            // becomes 0.
            this.despawnTimer = Math.max(0, this.despawnTimer - 200);
        } else {
            this.m_146870_();
        }
    }

    // Looks for two air blocks standing on a non-air block within 10 blocks up or down
    private @Nullable BlockPos findGroundLevel(BlockPos pos) {
        Level world = this.m_9236_();
        
        // Scanning upward from 10 below returns the lowest matching spot.
        for (int y = -10; y <= 10; y++) {
            BlockPos testPos = pos.m_6630_(y);
            
            if (world.m_8055_(testPos).m_60795_() && 
                world.m_8055_(testPos.m_7494_()).m_60795_() &&
                !world.m_8055_(testPos.m_7495_()).m_60795_()) {
                return testPos;
            }
        }
        
        return null;
    }

    /**
     * Rejects every damage call by returning false without calling the parent.
     */
    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        return false;
    }

    @Override
    public boolean m_6094_() {
        return false;
    }

    @Override
    public boolean m_6785_(double distance) {
        return false;
    }

    @Override
    protected boolean m_8028_() {
        return false;
    }

    @Override
    public boolean m_20147_() {
        return true;
    }

    /**
     * This and the next two sound overrides return null.
     */
    @Override
    protected @Nullable SoundEvent m_7515_() {
        return null;
    }

    @Override
    protected @Nullable SoundEvent m_7975_(DamageSource damageSource) {
        return null;
    }

    @Override
    protected @Nullable SoundEvent m_5592_() {
        return null;
    }

    @Override
    protected boolean m_6125_() {
        return false;
    }

    @Override
    public boolean m_6149_() {
        return false;
    }

    @Override
    public boolean m_5829_() {
        return false;
    }
}
