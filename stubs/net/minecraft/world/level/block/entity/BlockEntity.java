// Stand-in for Minecraft's BlockEntity.
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;

public class BlockEntity {
  public final BlockPos pos;

  /**
   * Minecraft's constructor also takes a block entity type and state.
   */
  public BlockEntity(BlockPos pos) { this.pos = pos; }
}
