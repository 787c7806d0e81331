// Stand-in for Minecraft's ItemStack: a count of a named item.
package net.minecraft.world.item;

public class ItemStack {
  public static final ItemStack EMPTY = new ItemStack("air", 0);

  private final String item;
  private int count;

  public ItemStack(String item, int count) {
    this.item = item;
    this.count = count;
  }

  public ItemStack copy() { return new ItemStack(item, count); }
  public int getCount() { return count; }
  public void setCount(int count) { this.count = count; }
  public boolean isEmpty() { return count <= 0; }
  public void shrink(int amount) { count -= amount; }
  public String toString() { return count + " " + item; }
}
