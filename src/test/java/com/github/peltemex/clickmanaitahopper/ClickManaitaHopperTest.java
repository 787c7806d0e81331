package com.github.peltemex.clickmanaitahopper;

import static org.junit.Assert.assertEquals;

import example.Example;
import host.HostLoader;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.HopperBlockEntity;
import org.junit.Test;

public class ClickManaitaHopperTest {
  private final Level level = new Level(false);
  private final HopperBlockEntity[] hoppers = Example.run(level);

  @Test
  public void hostConstructsTheModOfModsToml() throws Exception {
    Object mod = HostLoader.construct(ClickManaitaHopper.class);
    assertEquals(ClickManaitaHopper.class, mod.getClass());
  }

  @Test
  public void ejectTurnsOneItemIntoEightInTheHopperBelowTheManaita() {
    // Of the three apples, one left this hopper and eight reached the hopper below.
    assertEquals("2 apple", hoppers[0].getItem(0).toString());
    assertEquals("8 apple", hoppers[1].getItem(0).toString());
    hoppers[0].setItem(0, new ItemStack("sword", 1, 1));
    HopperBlockEntity.pushItemsTick(level, hoppers[0].pos, null, hoppers[0]);
    // Apples sit in slot 0 and a sword stacks to one, so slot 4 fills only after swords have taken
    // slots 1 to 3.
    assertEquals("1 sword", hoppers[1].getItem(4).toString());
  }

  @Test
  public void suckTurnsOneItemOfAnEntityIntoEightAndDropsTheEmptiedEntity() {
    assertEquals("8 stick", hoppers[2].getItem(0).toString());
    assertEquals("[]", level.entities.toString());
    Block.popResource(level, hoppers[2].pos, new ItemStack("sword", 1, 1));
    HopperBlockEntity.suckInItems(level, hoppers[2]);
    assertEquals("1 sword", hoppers[2].getItem(4).toString());
  }
}
