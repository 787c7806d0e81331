// Stand-in for Minecraft's Block.
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

public class Block {
  public BlockState defaultBlockState() { return new BlockState(this); }

  public static void popResource(Level level, BlockPos pos, ItemStack stack) {
    // Unlike Minecraft, this drops even on the client side and adds no random offset.
    if (!stack.isEmpty()) {
      level.entities.add(new ItemEntity(level, pos, stack));
    }
  }
}
