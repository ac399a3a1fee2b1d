// Stand-in.
package net.minecraft.world.level.block;

public class Blocks {
    public static final Block BEDROCK = new Block(), DEEPSLATE = new Block(), NETHERRACK = new Block();
}
