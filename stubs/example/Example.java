// The start: the loader stand-in constructs the mod, then hoppers by manaita blocks tick.
package example;

import com.github.peltemex.clickmanaitahopper.ClickManaitaHopper;
import host.HostLoader;
import net.minecraft.core.*;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.*;
import net.minecraft.world.level.block.entity.HopperBlockEntity;

public class Example {
  static class IronManaitaBlock extends Block {
  }

  public static void main(String[] args) throws Exception {
    HostLoader.construct(ClickManaitaHopper.class);
    Level level = new Level(false);
    for (HopperBlockEntity hopper : run(level)) {
      System.out.println("hopper at " + hopper.pos + " holds " + hopper.getItem(0));
    }
    System.out.println("item entities: " + level.entities);
  }

  // A hopper into a manaita block, one below it, one under another with an item entity in it.
  public static HopperBlockEntity[] run(Level level) {
    for (int x : new int[] {0, 5}) {
      level.states.put(new BlockPos(x, 2, 0), new IronManaitaBlock().defaultBlockState());
    }
    level.entities.add(
        new ItemEntity(level, new BlockPos(5, 1, 0), new ItemStack("stick", 1, 64)));
    HopperBlockEntity[] hoppers = {hopper(level, 0, 3, new ItemStack("apple", 3, 64)),
        hopper(level, 0, 1, ItemStack.EMPTY), hopper(level, 5, 1, ItemStack.EMPTY)};
    for (HopperBlockEntity hopper : hoppers) {
      HopperBlockEntity.pushItemsTick(level, hopper.pos, level.getBlockState(hopper.pos), hopper);
    }
    return hoppers;
  }

  static HopperBlockEntity hopper(Level level, int x, int y, ItemStack item) {
    BlockPos pos = new BlockPos(x, y, 0);
    level.states.put(pos,
        new HopperBlock().defaultBlockState().setValue(HopperBlock.FACING, Direction.DOWN));
    HopperBlockEntity hopper = new HopperBlockEntity(pos);
    hopper.setItem(0, item);
    level.blockEntities.put(pos, hopper);
    return hopper;
  }
}
