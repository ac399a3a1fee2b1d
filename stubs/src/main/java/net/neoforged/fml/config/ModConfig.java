// Stand-in.
package net.neoforged.fml.config;

import net.neoforged.neoforge.common.ModConfigSpec;

public record ModConfig(ModConfigSpec spec, String fileName) {
    public enum Type { COMMON }
    public ModConfigSpec getSpec() { return spec; }
    public String getFileName() { return fileName; }
}
