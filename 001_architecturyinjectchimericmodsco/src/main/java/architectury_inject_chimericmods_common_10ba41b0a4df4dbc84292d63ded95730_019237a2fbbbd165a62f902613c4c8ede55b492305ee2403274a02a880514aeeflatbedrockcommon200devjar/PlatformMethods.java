/*
 * Reports the loader this build targets as the fixed string "neoforge", with no lookup at runtime.
 */
package architectury_inject_chimericmods_common_10ba41b0a4df4dbc84292d63ded95730_019237a2fbbbd165a62f902613c4c8ede55b492305ee2403274a02a880514aeeflatbedrockcommon200devjar;

public final class PlatformMethods {
    public static String getCurrentTarget() {
        return "neoforge";
    }
}
