package fox.mods.tpa.core;

/**
 * Each constant also names a command once lower-cased, so renaming one renames that command.
 */
public enum TpaRequestType
{
    TPA,
    TPAHERE;

    // Tpa or Tpahere, for the lang keys.
    public String getName() {
        return name().charAt(0) + name().substring(1).toLowerCase();
    }
}
