// Stand-in for Minecraft's Level.
package net.minecraft.world.level;

import java.util.*;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public class Level {
  private final boolean isClientSide;
  public final List<ItemEntity> entities = new ArrayList<>();
  public final Map<BlockPos, BlockState> states = new HashMap<>();
  public final Map<BlockPos, BlockEntity> blockEntities = new HashMap<>();

  public Level(boolean isClientSide) { this.isClientSide = isClientSide; }
  public boolean isClientSide() { return isClientSide; }
  /**
   * Gives null for a position never set, unlike Minecraft, which gives air there.
   */
  public BlockState getBlockState(BlockPos pos) { return states.get(pos); }
  public BlockEntity getBlockEntity(BlockPos pos) { return blockEntities.get(pos); }
}
