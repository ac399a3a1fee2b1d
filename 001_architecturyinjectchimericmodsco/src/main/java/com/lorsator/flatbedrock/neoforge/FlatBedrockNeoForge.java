/*
 * NeoForge constructs this class when loading mod "flatbedrock"; its constructor only runs the
 * shared common setup.
 */
package com.lorsator.flatbedrock.neoforge;

import com.lorsator.flatbedrock.FlatBedrockMod;

import net.neoforged.fml.common.Mod;

@Mod("flatbedrock")
public final class FlatBedrockNeoForge {
    public FlatBedrockNeoForge() {
        // Run our common setup.
        FlatBedrockMod.init();
    }
}
