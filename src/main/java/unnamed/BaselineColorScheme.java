/*
 * Builds one baseline ColorTonalPalette from the TonalPaletteTokens values when the class is first
 * initialized, and hands that same instance to every caller of the getter. The static block reads
 * each neutral, neutral-variant, primary, secondary and tertiary tone step as a long. It pads the
 * neutral-variant run with ComposeColor Unspecified values and passes everything positionally to
 * the palette constructor. Because the arguments are positional, adding or reordering a tone means
 * editing the local reads and the constructor call together.
 */
package unnamed;

public final class BaselineColorScheme {
    /**
     * Assigned exactly once in the static initializer, so it is set before the getter can return
     * it.
     */
    @NonNullValue
    private static final ColorTonalPalette BaselineTonalPalette;

    static {
        // The token source is fetched once into a local and every read below goes through it; the
        // reads keep the relative order in which the values are later passed.
        TonalPaletteTokens tokens = TonalPaletteTokens.INSTANCE;
        // Neutral run: 24 steps from 100 down to 0, including the finer steps 98, 96, 94, 92, 87,
        // 24, 22, 17, 12, 6 and 4 that the other groups lack.
        long neutral100_0d7_KjU = tokens.getNeutral100_0d7_KjU();
        long neutral99_0d7_KjU = tokens.getNeutral99_0d7_KjU();
        long neutral98_0d7_KjU = tokens.getNeutral98_0d7_KjU();
        long neutral96_0d7_KjU = tokens.getNeutral96_0d7_KjU();
        long neutral95_0d7_KjU = tokens.getNeutral95_0d7_KjU();
        long neutral94_0d7_KjU = tokens.getNeutral94_0d7_KjU();
        long neutral92_0d7_KjU = tokens.getNeutral92_0d7_KjU();
        long neutral90_0d7_KjU = tokens.getNeutral90_0d7_KjU();
        long neutral87_0d7_KjU = tokens.getNeutral87_0d7_KjU();
        long neutral80_0d7_KjU = tokens.getNeutral80_0d7_KjU();
        long neutral70_0d7_KjU = tokens.getNeutral70_0d7_KjU();
        long neutral60_0d7_KjU = tokens.getNeutral60_0d7_KjU();
        long neutral50_0d7_KjU = tokens.getNeutral50_0d7_KjU();
        long neutral40_0d7_KjU = tokens.getNeutral40_0d7_KjU();
        long neutral30_0d7_KjU = tokens.getNeutral30_0d7_KjU();
        long neutral24_0d7_KjU = tokens.getNeutral24_0d7_KjU();
        long neutral22_0d7_KjU = tokens.getNeutral22_0d7_KjU();
        long neutral20_0d7_KjU = tokens.getNeutral20_0d7_KjU();
        long neutral17_0d7_KjU = tokens.getNeutral17_0d7_KjU();
        long neutral12_0d7_KjU = tokens.getNeutral12_0d7_KjU();
        long neutral10_0d7_KjU = tokens.getNeutral10_0d7_KjU();
        long neutral6_0d7_KjU = tokens.getNeutral6_0d7_KjU();
        long neutral4_0d7_KjU = tokens.getNeutral4_0d7_KjU();
        long neutral0_0d7_KjU = tokens.getNeutral0_0d7_KjU();
        // Neutral-variant run: only 13 steps, namely 100, 99, 95, 90 and then every ten down to 0;
        // its gaps against the neutral run are filled later with Unspecified.
        long neutralVariant100_0d7_KjU = tokens.getNeutralVariant100_0d7_KjU();
        long neutralVariant99_0d7_KjU = tokens.getNeutralVariant99_0d7_KjU();
        long neutralVariant95_0d7_KjU = tokens.getNeutralVariant95_0d7_KjU();
        long neutralVariant90_0d7_KjU = tokens.getNeutralVariant90_0d7_KjU();
        long neutralVariant80_0d7_KjU = tokens.getNeutralVariant80_0d7_KjU();
        long neutralVariant70_0d7_KjU = tokens.getNeutralVariant70_0d7_KjU();
        long neutralVariant60_0d7_KjU = tokens.getNeutralVariant60_0d7_KjU();
        long neutralVariant50_0d7_KjU = tokens.getNeutralVariant50_0d7_KjU();
        long neutralVariant40_0d7_KjU = tokens.getNeutralVariant40_0d7_KjU();
        long neutralVariant30_0d7_KjU = tokens.getNeutralVariant30_0d7_KjU();
        long neutralVariant20_0d7_KjU = tokens.getNeutralVariant20_0d7_KjU();
        long neutralVariant10_0d7_KjU = tokens.getNeutralVariant10_0d7_KjU();
        long neutralVariant0_0d7_KjU = tokens.getNeutralVariant0_0d7_KjU();
        // Primary run: the same 13 steps as neutral variant, passed unpadded.
        long primary100_0d7_KjU = tokens.getPrimary100_0d7_KjU();
        long primary99_0d7_KjU = tokens.getPrimary99_0d7_KjU();
        long primary95_0d7_KjU = tokens.getPrimary95_0d7_KjU();
        long primary90_0d7_KjU = tokens.getPrimary90_0d7_KjU();
        long primary80_0d7_KjU = tokens.getPrimary80_0d7_KjU();
        long primary70_0d7_KjU = tokens.getPrimary70_0d7_KjU();
        long primary60_0d7_KjU = tokens.getPrimary60_0d7_KjU();
        long primary50_0d7_KjU = tokens.getPrimary50_0d7_KjU();
        long primary40_0d7_KjU = tokens.getPrimary40_0d7_KjU();
        long primary30_0d7_KjU = tokens.getPrimary30_0d7_KjU();
        long primary20_0d7_KjU = tokens.getPrimary20_0d7_KjU();
        long primary10_0d7_KjU = tokens.getPrimary10_0d7_KjU();
        long primary0_0d7_KjU = tokens.getPrimary0_0d7_KjU();
        // Secondary run, with the same 13 steps as primary.
        long secondary100_0d7_KjU = tokens.getSecondary100_0d7_KjU();
        long secondary99_0d7_KjU = tokens.getSecondary99_0d7_KjU();
        long secondary95_0d7_KjU = tokens.getSecondary95_0d7_KjU();
        long secondary90_0d7_KjU = tokens.getSecondary90_0d7_KjU();
        long secondary80_0d7_KjU = tokens.getSecondary80_0d7_KjU();
        long secondary70_0d7_KjU = tokens.getSecondary70_0d7_KjU();
        long secondary60_0d7_KjU = tokens.getSecondary60_0d7_KjU();
        long secondary50_0d7_KjU = tokens.getSecondary50_0d7_KjU();
        long secondary40_0d7_KjU = tokens.getSecondary40_0d7_KjU();
        long secondary30_0d7_KjU = tokens.getSecondary30_0d7_KjU();
        long secondary20_0d7_KjU = tokens.getSecondary20_0d7_KjU();
        long secondary10_0d7_KjU = tokens.getSecondary10_0d7_KjU();
        long secondary0_0d7_KjU = tokens.getSecondary0_0d7_KjU();
        // Tertiary run, with the same 13 steps, passed last before null.
        long tertiary100_0d7_KjU = tokens.getTertiary100_0d7_KjU();
        long tertiary99_0d7_KjU = tokens.getTertiary99_0d7_KjU();
        long tertiary95_0d7_KjU = tokens.getTertiary95_0d7_KjU();
        long tertiary90_0d7_KjU = tokens.getTertiary90_0d7_KjU();
        long tertiary80_0d7_KjU = tokens.getTertiary80_0d7_KjU();
        long tertiary70_0d7_KjU = tokens.getTertiary70_0d7_KjU();
        long tertiary60_0d7_KjU = tokens.getTertiary60_0d7_KjU();
        long tertiary50_0d7_KjU = tokens.getTertiary50_0d7_KjU();
        long tertiary40_0d7_KjU = tokens.getTertiary40_0d7_KjU();
        long tertiary30_0d7_KjU = tokens.getTertiary30_0d7_KjU();
        long tertiary20_0d7_KjU = tokens.getTertiary20_0d7_KjU();
        long tertiary10_0d7_KjU = tokens.getTertiary10_0d7_KjU();
        long tertiary0_0d7_KjU = tokens.getTertiary0_0d7_KjU();
        // Eleven Unspecified values are fetched, one for each neutral step missing from the
        // neutral-variant run (24 neutral steps minus 13 neutral-variant steps = 11).
        ComposeColor.Companion colorCompanion = ComposeColor.Companion;
        // All eleven locals hold the same Unspecified value; only their positions in the
        // constructor call differ.
        long unspecified_0d7_KjU = colorCompanion.getUnspecified_0d7_KjU();
        long unspecified_0d7_KjU1 = colorCompanion.getUnspecified_0d7_KjU();
        long unspecified_0d7_KjU2 = colorCompanion.getUnspecified_0d7_KjU();
        long unspecified_0d7_KjU3 = colorCompanion.getUnspecified_0d7_KjU();
        long unspecified_0d7_KjU4 = colorCompanion.getUnspecified_0d7_KjU();
        long unspecified_0d7_KjU5 = colorCompanion.getUnspecified_0d7_KjU();
        long unspecified_0d7_KjU6 = colorCompanion.getUnspecified_0d7_KjU();
        long unspecified_0d7_KjU7 = colorCompanion.getUnspecified_0d7_KjU();
        long unspecified_0d7_KjU8 = colorCompanion.getUnspecified_0d7_KjU();
        long unspecified_0d7_KjU9 = colorCompanion.getUnspecified_0d7_KjU();
        long unspecified_0d7_KjU10 = colorCompanion.getUnspecified_0d7_KjU();
        // Arguments run neutral (24), then a 24-slot neutral-variant block, then primary,
        // secondary and tertiary (13 each), then null. In the neutral-variant block each token
        // sits where the same step sits in the neutral run, and Unspecified takes the rest: nv100,
        // nv99, Unspecified for 98 and 96, nv95, Unspecified for 94 and 92, nv90, Unspecified for
        // 87, nv80 through nv30, Unspecified for 24 and 22, nv20, Unspecified for 17 and 12, nv10,
        // Unspecified for 6 and 4, nv0. Shifting any slot moves every later tone to a different
        // parameter.
        BaselineTonalPalette = new ColorTonalPalette(neutral100_0d7_KjU, neutral99_0d7_KjU, neutral98_0d7_KjU, neutral96_0d7_KjU,
                neutral95_0d7_KjU, neutral94_0d7_KjU, neutral92_0d7_KjU, neutral90_0d7_KjU, neutral87_0d7_KjU,
                neutral80_0d7_KjU, neutral70_0d7_KjU, neutral60_0d7_KjU, neutral50_0d7_KjU, neutral40_0d7_KjU,
                neutral30_0d7_KjU, neutral24_0d7_KjU, neutral22_0d7_KjU, neutral20_0d7_KjU, neutral17_0d7_KjU,
                neutral12_0d7_KjU, neutral10_0d7_KjU, neutral6_0d7_KjU, neutral4_0d7_KjU, neutral0_0d7_KjU,
                neutralVariant100_0d7_KjU, neutralVariant99_0d7_KjU, unspecified_0d7_KjU, unspecified_0d7_KjU1,
                neutralVariant95_0d7_KjU, unspecified_0d7_KjU2, unspecified_0d7_KjU3, neutralVariant90_0d7_KjU,
                unspecified_0d7_KjU4, neutralVariant80_0d7_KjU, neutralVariant70_0d7_KjU, neutralVariant60_0d7_KjU,
                neutralVariant50_0d7_KjU, neutralVariant40_0d7_KjU, neutralVariant30_0d7_KjU, unspecified_0d7_KjU5,
                unspecified_0d7_KjU6, neutralVariant20_0d7_KjU, unspecified_0d7_KjU7, unspecified_0d7_KjU8,
                neutralVariant10_0d7_KjU, unspecified_0d7_KjU9, unspecified_0d7_KjU10, neutralVariant0_0d7_KjU,
                primary100_0d7_KjU, primary99_0d7_KjU, primary95_0d7_KjU, primary90_0d7_KjU, primary80_0d7_KjU,
                primary70_0d7_KjU, primary60_0d7_KjU, primary50_0d7_KjU, primary40_0d7_KjU, primary30_0d7_KjU,
                primary20_0d7_KjU, primary10_0d7_KjU, primary0_0d7_KjU, secondary100_0d7_KjU, secondary99_0d7_KjU,
                secondary95_0d7_KjU, secondary90_0d7_KjU, secondary80_0d7_KjU, secondary70_0d7_KjU, secondary60_0d7_KjU,
                secondary50_0d7_KjU, secondary40_0d7_KjU, secondary30_0d7_KjU, secondary20_0d7_KjU, secondary10_0d7_KjU,
                secondary0_0d7_KjU, tertiary100_0d7_KjU, tertiary99_0d7_KjU, tertiary95_0d7_KjU, tertiary90_0d7_KjU,
                tertiary80_0d7_KjU, tertiary70_0d7_KjU, tertiary60_0d7_KjU, tertiary50_0d7_KjU, tertiary40_0d7_KjU,
                tertiary30_0d7_KjU, tertiary20_0d7_KjU, tertiary10_0d7_KjU, tertiary0_0d7_KjU, null);
    }

    /**
     * Returns the one palette built at class initialization; no copy is made, so every caller
     * receives the same reference.
     */
    @NonNullValue
    public static final ColorTonalPalette getBaselineTonalPalette() {
        return BaselineTonalPalette;
    }
}
