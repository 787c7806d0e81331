/*
 * Hooks the start of the hopper's push and pull steps on the server so that manaita blocks
 * multiply items. When the hopper faces a manaita block in any direction other than up, one item
 * is taken from the first non-empty slot. dropSize copies of it then go into the container below
 * that block, or are dropped into the world there. When a manaita block sits directly above the
 * hopper, one item is taken from the first collected item entity, and dropSize copies are inserted
 * into the hopper. The drop size comes from a dropSize field or from the block's class name, and
 * whenever a check fails the vanilla method runs unchanged.
 */
package com.github.peltemex.clickmanaitahopper.mixin;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.Container;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.HopperBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.Hopper;
import net.minecraft.world.level.block.entity.HopperBlockEntity;
import net.minecraft.world.level.block.state.BlockState;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(targets = {"net.minecraft.world.level.block.entity.HopperBlockEntity",
    "net.minecraft.class_2614"})
public abstract class HopperBlockEntityMixin {

  // require = 0 lets the injection apply to nothing without failing the load.
  @Inject(method = {"ejectItems", "method_11246", "m_155562_"}, at = @At("HEAD"),
      cancellable = true, remap = false, require = 0)
  private static void onEjectItems(Level level, BlockPos pos, HopperBlockEntity hopper,
      CallbackInfoReturnable<Boolean> cir) {
    if (level == null || pos == null || hopper == null) {
      return;
    }
    // Client worlds are skipped so that only the server moves or creates items.
    if (cmh_isClientSide(level)) {
      return;
    }

    try {
      BlockState state = level.getBlockState(pos);
      if (state == null) {
        return;
      }

      Direction facing = cmh_getFacing(state);
      // An unreadable facing, or UP, leaves vanilla ejection in charge.
      if (facing == null || facing == Direction.UP) {
        return;
      }

      BlockPos outputPos = pos.relative(facing);
      BlockState outputState = level.getBlockState(outputPos);
      Block outputBlock = outputState != null ? outputState.getBlock() : null;

      if (!cmh_isManaitaBlock(outputBlock)) {
        return;
      }

      // For example, a block whose class name contains "Iron" and which has no dropSize field
      // yields 8 copies per consumed item.
      int dropSize = cmh_getClickManaitaDropSize(outputBlock);

      // Only the first non-empty slot is handled per call, because of the break below. If every
      // slot is empty, no result is set and vanilla runs.
      for (int i = 0; i < hopper.getContainerSize(); i++) {
        ItemStack stack = hopper.getItem(i);
        if (stack == null || stack.isEmpty()) {
          continue;
        }

        ItemStack one = stack.copy();
        one.setCount(1);

        stack.shrink(1);
        // The source item is consumed before any output, even if dropSize is zero or negative and
        // nothing is produced.
        hopper.setChanged();

        // Output goes to the block under the manaita block, not into the manaita block itself.
        BlockPos dropPos = outputPos.below();
        BlockEntity targetEntity = level.getBlockEntity(dropPos);

        // Stacks stay within the item's max stack size.
        for (int left = dropSize; left > 0; left -= one.getMaxStackSize()) {
          ItemStack toDrop = one.copy();
          toDrop.setCount(Math.min(left, one.getMaxStackSize()));
          boolean inserted = false;

          if (targetEntity instanceof Container) {
            // Call HopperBlockEntity.addItem(fromHopper, targetContainer, stack, direction)
            ItemStack remaining =
                HopperBlockEntity.addItem(hopper, (Container) targetEntity, toDrop, Direction.UP);
            // A smaller remaining count means at least part was inserted, and any leftover is
            // popped as an item. If nothing fit, inserted stays false and the whole stack is
            // popped below.
            if (remaining.getCount() < toDrop.getCount()) {
              inserted = true;
              if (!remaining.isEmpty()) {
                Block.popResource(level, dropPos, remaining);
              }
            }
          }

          if (!inserted) {
            Block.popResource(level, dropPos, toDrop);
          }
        }

        // Setting a return value on this cancellable callback skips vanilla ejection and reports a
        // successful move.
        cir.setReturnValue(true);
        break;
      }
    } catch (Exception ignored) {
    }
  }

  @Inject(method = {"suckInItems", // Mojang name
      "method_11241", // intermediary name
      "m_155552_" // SRG name
  }, at = @At("HEAD"), cancellable = true, remap = false, require = 0)
  private static void onSuckInItems(Level level, Hopper hopper,
      CallbackInfoReturnable<Boolean> cir) {
    if (level == null || hopper == null) {
      return;
    }
    if (cmh_isClientSide(level)) {
      return;
    }

    try {
      // The hopper's double coordinates are floored to find the block it occupies.
      BlockPos currentPos = new BlockPos((int) Math.floor(hopper.getLevelX()),
          (int) Math.floor(hopper.getLevelY()), (int) Math.floor(hopper.getLevelZ()));

      BlockPos abovePos = currentPos.above();
      BlockState aboveState = level.getBlockState(abovePos);
      Block aboveBlock = aboveState != null ? aboveState.getBlock() : null;

      if (!cmh_isManaitaBlock(aboveBlock)) {
        return;
      }

      int dropSize = cmh_getClickManaitaDropSize(aboveBlock);

      List<ItemEntity> itemEntities = HopperBlockEntity.getItemsAtAndAbove(level, hopper);
      if (itemEntities == null) {
        return;
      }

      // Only the first non-empty entity is handled per call, because of the return below.
      for (ItemEntity entity : itemEntities) {
        ItemStack stack = entity.getItem();
        if (stack == null || stack.isEmpty()) {
          continue;
        }

        ItemStack one = stack.copy();
        one.setCount(1);

        stack.shrink(1);
        // An emptied entity is discarded so that no empty item entity stays in the world;
        // otherwise the shrunk stack is written back.
        if (stack.isEmpty()) {
          entity.discard();
        } else {
          entity.setItem(stack);
        }

        for (int left = dropSize; left > 0; left -= one.getMaxStackSize()) {
          ItemStack multiplied = one.copy();
          multiplied.setCount(Math.min(left, one.getMaxStackSize()));

          // Copies are added with no source container; whatever does not fit is popped at the
          // hopper's own position.
          ItemStack remaining =
              HopperBlockEntity.addItem(null, hopper, multiplied, Direction.DOWN);

          if (!remaining.isEmpty()) {
            Block.popResource(level, currentPos, remaining);
          }
        }

        cir.setReturnValue(true);
        return;
      }
    } catch (Exception ignored) {
    }
  }

  // A null level counts as client-side so callers stop. If isClientSide() throws, the field is
  // read by reflection, and false is returned when both attempts fail.
  private static boolean cmh_isClientSide(Level level) {
    if (level == null) {
      return true;
    }

    try {
      return level.isClientSide();
    } catch (Throwable ignored) {
    }

    try {
      Field f = Level.class.getDeclaredField("isClientSide");
      f.setAccessible(true);
      return f.getBoolean(level);
    } catch (Throwable ignored) {
    }

    return false;
  }

  // FACING is read from HopperBlock by reflection. The first one-argument getValue method on the
  // state that returns a Direction gives the result, and null is returned on any failure.
  private static Direction cmh_getFacing(BlockState state) {
    if (state == null) {
      return null;
    }

    try {
      Field facingField = HopperBlock.class.getDeclaredField("FACING");
      facingField.setAccessible(true);
      Object facingProp = facingField.get(null);

      if (facingProp != null) {
        for (Method m : state.getClass().getMethods()) {
          if (m.getName().equals("getValue") && m.getParameterCount() == 1) {
            Object result = m.invoke(state, facingProp);
            if (result instanceof Direction) {
              return (Direction) result;
            }
          }
        }
      }
    } catch (Exception ignored) {
    }

    return null;
  }

  // Matching is a substring test on the block's runtime class name, so any class whose name
  // contains "manaita" or "Manaita" qualifies.
  private static boolean cmh_isManaitaBlock(Block block) {
    if (block == null) {
      return false;
    }
    String className = block.getClass().getName();
    return className.contains("ClickManaita") || className.contains("manaita")
        || className.contains("Manaita");
  }

  // getDeclaredField only looks at the block's own class, not its superclasses. In the name
  // fallback the checks run in order, so a name containing both "Wood" and "Iron" gives 2, and a
  // name matching none also gives 2.
  private static int cmh_getClickManaitaDropSize(Block block) {
    try {
      Field dropSizeField = block.getClass().getDeclaredField("dropSize");
      dropSizeField.setAccessible(true);
      return dropSizeField.getInt(block);
    } catch (Exception ignored) {
    }

    String className = block.getClass().getName();
    if (className.contains("Wood") || className.contains("wood")) {
      return 2;
    } else if (className.contains("Stone") || className.contains("stone")) {
      return 4;
    } else if (className.contains("Iron") || className.contains("iron")) {
      return 8;
    } else if (className.contains("Gold") || className.contains("gold")) {
      return 16;
    } else if (className.contains("Diamond") || className.contains("diamond")) {
      return 32;
    } else if (className.contains("Emerald") || className.contains("emerald")) {
      return 64;
    }

    return 2;
  }
}
