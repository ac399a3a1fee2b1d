/*
 * Builds a MinecraftServer that writes to the given output, constructs both mods, loads the tpa
 * language strings and configs, and gathers the commands into its own dispatcher. run handles one
 * script line: join, wait, chunk and reload are host actions, and blank or "#" lines do nothing.
 * Any other line is a player name followed by a command run as that player. main feeds it standard
 * input line by line.
 */
package example;

import com.google.gson.Gson;
import com.lorsator.flatbedrock.neoforge.FlatBedrockNeoForge;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import fox.mods.tpa.TpaMod;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.fml.event.config.ModConfigEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.RegisterCommandsEvent;
import java.io.*;
import java.nio.file.Path;
import java.util.*;
import java.util.function.*;
import java.util.stream.IntStream;

// Does the host's part, as NeoForge would, and runs a script's lines.
public class ExampleServer {
    private final MinecraftServer server;
    private final CommandDispatcher<CommandSourceStack> dispatcher = new CommandDispatcher<>();
    private final ModContainer tpa = new ModContainer("tpa", BusBuilder.builder().build());

    public ExampleServer(Consumer<String> output) {
        server = new MinecraftServer(output);
        new FlatBedrockNeoForge();
        new TpaMod(tpa.getEventBus(), tpa);
        // This has to precede loadConfigs so that the events it posts reach this class.
        tpa.getEventBus().register(fox.mods.tpa.config.ModConfig.class);
        Component.LANGUAGE.putAll(new Gson().fromJson(new InputStreamReader(TpaMod.class.getResourceAsStream("/assets/tpa/lang/en_us.json")), Map.class));
        loadConfigs(ModConfigEvent.Loading::new);
        // Posted last, after TpaMod has added its listener, so its commands land in this
        // dispatcher.
        NeoForge.EVENT_BUS.post(new RegisterCommandsEvent(dispatcher));
    }

    private void loadConfigs(Function<ModConfig, ModConfigEvent> event) {
        for (ModConfig config : tpa.getConfigs()) {
            config.getSpec().load(Path.of("config", config.getFileName()));
            tpa.getEventBus().post(event.apply(config));
        }
    }

    public void run(String line) {
        String[] words = line.split(" ");
        // Every whole-number word, in order: "join Alex 10 64 -5" gives [10, 64, -5].
        int[] numbers = Arrays.stream(words).filter(word -> word.matches("-?\\d+")).mapToInt(Integer::parseInt).toArray();
        // Lines ending in " nether" act in the nether and all others in the overworld; only join
        // and chunk use this.
        Level level = server.getLevel(line.endsWith(" nether") ? Level.NETHER : Level.OVERWORLD);
        try {
            switch (words[0]) {
                // An empty line splits into one empty word, so it lands here.
                case "", "#" -> { }
                case "join" -> server.getPlayerList().players().add(new Player(server, words[1], level, new BlockPos(numbers[0], numbers[1], numbers[2])));
                // Seconds become ticks: "wait 3" runs 60 server ticks.
                case "wait" -> IntStream.range(0, numbers[0] * 20).forEach(tick -> server.tick());
                case "chunk" -> {
                    // The first touch of a chunk creates it and fires the chunk load event, so its
                    // listeners have run before counting.
                    var chunk = level.getChunkAt(new BlockPos(numbers[0] * 16, 0, numbers[1] * 16));
                    for (int y = chunk.getMinBuildHeight(); y < chunk.getMinBuildHeight() + level.dimensionType().logicalHeight(); y++) {
                        int layer = y;
                        // Counts bedrock over the 256 columns, with x = i % 16 and z = i / 16, and
                        // prints only layers that have some, e.g. "y=-64: 256 bedrock".
                        long bedrock = IntStream.range(0, 256).filter(i -> chunk.getBlockState(new BlockPos(numbers[0] * 16 + i % 16, layer, numbers[1] * 16 + i / 16)).is(Blocks.BEDROCK)).count();
                        if (bedrock > 0) server.output().accept("y=" + y + ": " + bedrock + " bedrock");
                    }
                }
                case "reload" -> loadConfigs(ModConfigEvent.Reloading::new);
                // "Alex tpa Steve" runs "tpa Steve" with Alex as source. A lone word makes
                // substring throw, which the RuntimeException branch reports.
                default -> dispatcher.execute(line.substring(words[0].length() + 1), new CommandSourceStack(server.getPlayerList().getPlayerByName(words[0])));
            }
        } catch (CommandSyntaxException e) {
            // Syntax errors go to the player named by the first word and show up as "[Alex]
            // message".
            server.getPlayerList().getPlayerByName(words[0]).displayClientMessage(Component.literal(e.getMessage()), false);
        } catch (RuntimeException e) {
            // Other failures, such as join with too few numbers, are printed with the line, and
            // the script carries on.
            server.output().accept("Can't run '" + line + "': " + e);
        }
    }

    public static void main(String[] args) throws IOException {
        var example = new ExampleServer(System.out::println);
        new BufferedReader(new InputStreamReader(System.in)).lines().forEach(example::run);
    }
}
