/*
 * Runs every file under src/test/resources/scripts, in name order, as a dynamic test against one
 * shared ExampleServer whose output gathers in a list. Before each script the config file is
 * rewritten and reloaded. Players and queued work from earlier scripts carry over, while settings
 * do not.
 */
package example;

import org.junit.jupiter.api.*;
import java.io.IOException;
import java.nio.file.*;
import java.util.*;
import java.util.stream.Stream;

import static org.junit.jupiter.api.Assertions.assertEquals;

// Runs each script: the "# " lines after a line are all it shows. 7-config has cooldown 1, teleportTime 60, no /back.
class ExampleServerTest {
    private static final List<String> output = new ArrayList<>();
    private static final ExampleServer example = new ExampleServer(output::add);

    @AfterAll
    static void deleteConfig() throws IOException {
        try (var files = Files.walk(Path.of("config"))) {
            // Reverse order deletes files before the folders that hold them.
            files.sorted(Comparator.reverseOrder()).forEach(file -> file.toFile().delete());
        }
    }

    @TestFactory
    Stream<DynamicTest> jobs() throws IOException {
        return Files.list(Path.of("src/test/resources/scripts")).sorted().map(file -> DynamicTest.dynamicTest(file.toString(), () -> {
            Files.createDirectories(Path.of("config"));
            // Every other script gets an empty file, so each value takes its default.
            Files.writeString(Path.of("config/tpa-common.toml"), file.endsWith("7-config.txt") ? "cooldown = 1.0\nteleportTime = 100\nbackEnabled = false" : "");
            example.run("reload");
            List<String> script = new ArrayList<>(Files.readAllLines(file)), expected = new ArrayList<>();
            // The extra "#" flushes the last expectations, and running it does nothing.
            script.add("#");
            for (String line : script) {
                if (line.startsWith("# ")) {
                    expected.add(line.substring(2));
                } else {
                    // Output of a line with no "# " lines after it is not checked.
                    if (!expected.isEmpty()) assertEquals(expected, output);
                    expected.clear();
                    output.clear();
                    example.run(line);
                }
            }
        }));
    }
}
