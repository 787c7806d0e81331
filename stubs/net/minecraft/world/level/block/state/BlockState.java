// Stand-in for Minecraft's BlockState.
package net.minecraft.world.level.block.state;

import java.util.*;

import net.minecraft.world.level.block.Block;

public class BlockState {
  private final Block block;
  private final Map<Object, Object> values = new HashMap<>();

  public BlockState(Block block) { this.block = block; }
  public Block getBlock() { return block; }
  public Object getValue(Object property) { return values.get(property); }

  /**
   * Changes this state in place; Minecraft's setValue returns another, immutable state.
   */
  public BlockState setValue(Object property, Object value) {
    values.put(property, value);
    return this;
  }
}
