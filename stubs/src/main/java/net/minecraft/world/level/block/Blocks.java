// Stand-in for Minecraft 1.20.1 (not the game): air, stone, a door and a trapdoor, and every block the mod lists.
package net.minecraft.world.level.block;

/**
 * Each field here is made with no arguments, while the game builds each block with its own
 * properties and registers it under its name in the block registry.
 */
public class Blocks {
    /** AIR. */
    public static final Block f_50016_ = new Block();
    /** STONE. */
    public static final Block f_50069_ = new Block();
    /** OAK_DOOR. */
    public static final Block f_50154_ = new DoorBlock();
    /** OAK_TRAPDOOR. */
    public static final Block f_50216_ = new TrapDoorBlock();
    public static final Block f_152482_ = new Block();
    public static final Block f_152500_ = new Block();
    public static final Block f_152538_ = new Block();
    public static final Block f_220855_ = new Block();
    public static final Block f_220856_ = new Block();
    public static final Block f_220857_ = new Block();
    public static final Block f_220858_ = new Block();
    public static final Block f_260585_ = new Block();
    public static final Block f_260630_ = new Block();
    public static final Block f_50033_ = new Block();
    public static final Block f_50065_ = new Block();
    public static final Block f_50066_ = new Block();
    public static final Block f_50070_ = new Block();
    public static final Block f_50078_ = new Block();
    public static final Block f_50081_ = new Block();
    public static final Block f_50082_ = new Block();
    public static final Block f_50084_ = new Block();
    public static final Block f_50085_ = new Block();
    public static final Block f_50131_ = new Block();
    public static final Block f_50135_ = new Block();
    public static final Block f_50136_ = new Block();
    public static final Block f_50139_ = new Block();
    public static final Block f_50140_ = new Block();
    public static final Block f_50141_ = new Block();
    public static final Block f_50142_ = new Block();
    public static final Block f_50144_ = new Block();
    public static final Block f_50145_ = new Block();
    public static final Block f_50201_ = new Block();
    public static final Block f_50257_ = new Block();
    public static final Block f_50258_ = new Block();
    public static final Block f_50260_ = new Block();
    public static final Block f_50273_ = new Block();
    public static final Block f_50276_ = new Block();
    public static final Block f_50310_ = new Block();
    public static final Block f_50311_ = new Block();
    public static final Block f_50312_ = new Block();
    public static final Block f_50313_ = new Block();
    public static final Block f_50314_ = new Block();
    public static final Block f_50315_ = new Block();
    public static final Block f_50316_ = new Block();
    public static final Block f_50317_ = new Block();
    public static final Block f_50318_ = new Block();
    public static final Block f_50319_ = new Block();
    public static final Block f_50386_ = new Block();
    public static final Block f_50453_ = new Block();
    public static final Block f_50681_ = new Block();
    public static final Block f_50682_ = new Block();
    public static final Block f_50683_ = new Block();
    public static final Block f_50701_ = new Block();
    public static final Block f_50723_ = new Block();
    public static final Block f_50724_ = new Block();
}
