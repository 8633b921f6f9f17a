/*
 * Registers the packidentity mod with Forge; it declares no members.
 */
package com.belneno.packidentity;

import net.minecraftforge.fml.common.Mod;

@Mod("packidentity")
public final class PackIdentityForge {
}
