// Stand-in for Minecraft's HopperBlock.
package net.minecraft.world.level.block;

public class HopperBlock extends Block {
  public static final String FACING = "facing";
}
