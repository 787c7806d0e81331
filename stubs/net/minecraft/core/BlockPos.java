// Stand-in for Minecraft's BlockPos.
package net.minecraft.core;

public record BlockPos(int x, int y, int z) {
  /**
   * Moves only along y, unlike Minecraft, where relative steps along the x, y or z offset of any
   * of six directions.
   */
  public BlockPos relative(Direction d) { return new BlockPos(x, y + d.dy, z); }
  public BlockPos above() { return relative(Direction.UP); }
  public BlockPos below() { return relative(Direction.DOWN); }
}
