// Stand-in.
package net.neoforged.fml;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.neoforge.common.ModConfigSpec;
import java.util.*;

public record ModContainer(String modId, IEventBus eventBus, List<ModConfig> configs) {
    public ModContainer(String modId, IEventBus eventBus) { this(modId, eventBus, new ArrayList<>()); }
    public IEventBus getEventBus() { return eventBus; }
    public List<ModConfig> getConfigs() { return configs; }
    public void registerConfig(ModConfig.Type type, ModConfigSpec spec) { configs.add(new ModConfig(spec, modId + "-" + type.name().toLowerCase() + ".toml")); }
}
