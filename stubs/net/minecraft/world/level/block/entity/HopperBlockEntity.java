// Stand-in for Minecraft's HopperBlockEntity; its own eject and suck move nothing.
package net.minecraft.world.level.block.entity;

import java.util.*;

import net.minecraft.core.*;
import net.minecraft.world.Container;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

public class HopperBlockEntity extends BlockEntity implements Hopper {
  private final ItemStack[] items = new ItemStack[5];

  public HopperBlockEntity(BlockPos pos) {
    super(pos);
    Arrays.fill(items, ItemStack.EMPTY);
  }

  public static void pushItemsTick(Level level, BlockPos pos, BlockState state,
      HopperBlockEntity hopper) {
    ejectItems(level, pos, hopper);
    suckInItems(level, hopper);
  }

  private static boolean ejectItems(Level level, BlockPos pos, HopperBlockEntity hopper) {
    // Always returns false and moves nothing, unlike Minecraft, which pushes an item into the
    // container the hopper faces.
    return false;
  }

  public static boolean suckInItems(Level level, Hopper hopper) { return false; }

  public static List<ItemEntity> getItemsAtAndAbove(Level level, Hopper hopper) {
    BlockPos pos = ((BlockEntity) hopper).pos;
    return level.entities.stream()
        .filter(e -> e.pos.equals(pos) || e.pos.equals(pos.above())).toList();
  }

  public static ItemStack addItem(Container from, Container to, ItemStack stack, Direction side) {
    // Never merges into a matching stack, unlike Minecraft; the whole stack goes into the first
    // empty slot.
    for (int i = 0; i < to.getContainerSize(); i++) {
      if (to.getItem(i).isEmpty()) {
        to.setItem(i, stack);
        return ItemStack.EMPTY;
      }
    }
    return stack;
  }

  public int getContainerSize() { return items.length; }
  public ItemStack getItem(int slot) { return items[slot]; }
  public void setItem(int slot, ItemStack stack) { items[slot] = stack; }

  public void setChanged() {}

  public double getLevelX() { return pos.x() + 0.5; }
  public double getLevelY() { return pos.y() + 0.5; }
  public double getLevelZ() { return pos.z() + 0.5; }
}
