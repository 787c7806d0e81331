// Stand-in for Minecraft's ItemStack: a count of a named item.
package net.minecraft.world.item;

public class ItemStack {
  public static final ItemStack EMPTY = new ItemStack("air", 0, 64);

  private final String item;
  private int count;
  private final int maxStackSize;

  public ItemStack(String item, int count, int maxStackSize) {
    this.item = item;
    this.count = count;
    this.maxStackSize = maxStackSize;
  }

  public ItemStack copy() { return new ItemStack(item, count, maxStackSize); }
  public int getMaxStackSize() { return maxStackSize; }
  public int getCount() { return count; }
  public void setCount(int count) { this.count = count; }
  /**
   * Checks only the count, unlike Minecraft, which also treats the air item as empty.
   */
  public boolean isEmpty() { return count <= 0; }
  public void shrink(int amount) { count -= amount; }
  public String toString() { return count + " " + item; }
}
