/*
 * Declares the packidentity mod entry point for NeoForge; the class has no members.
 */
package com.belneno.packidentity;

import net.neoforged.fml.common.Mod;

@Mod("packidentity")
public final class PackIdentityNeoForge {
}
