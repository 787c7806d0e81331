// Stand-in for Minecraft's ItemEntity.
package net.minecraft.world.entity.item;

import net.minecraft.core.BlockPos;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class ItemEntity {
  public final BlockPos pos;
  private final Level level;
  private ItemStack item;

  /**
   * Takes a BlockPos, unlike Minecraft, whose constructor takes x, y, z doubles.
   */
  public ItemEntity(Level level, BlockPos pos, ItemStack item) {
    this.level = level;
    this.pos = pos;
    this.item = item;
  }

  public ItemStack getItem() { return item; }
  public void setItem(ItemStack item) { this.item = item; }
  public void discard() { level.entities.remove(this); }
}
