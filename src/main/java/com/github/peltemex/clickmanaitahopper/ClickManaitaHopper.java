/*
 * Declares the NeoForge mod entry class and the mod id constant.
 */
package com.github.peltemex.clickmanaitahopper;

import net.neoforged.fml.common.Mod;

@Mod(ClickManaitaHopper.MODID)
public class ClickManaitaHopper {
  public static final String MODID = "clickmanaita_hopper";
  public ClickManaitaHopper() {
  }
}
