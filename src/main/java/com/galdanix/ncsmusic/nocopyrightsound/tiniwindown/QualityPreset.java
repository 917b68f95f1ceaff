/*
 * Static quality settings whose index is turned into a quality label string.
 */
package com.galdanix.ncsmusic.nocopyrightsound.tiniwindown;

public class QualityPreset {
	
	public static int qualityIndex = 2;
	public static boolean enabled;
	public static int presetSlotA;
	public static int presetSlotB;
	public static int presetSlotC;
	public static int presetSlotD;
	
	private static String qualityLabel = "large";
	
	/**
	 * Indexes 0 to 5 map to fixed labels; any other value, negatives included, gives "tiny". The
	 * default index 2 gives "hd720". The result is also stored in qualityLabel.
	 */
	public static String resolveQualityLabel() {
		qualityLabel = qualityIndex == 0 ? "auto" : (qualityIndex == 1 ? "hd1080"
				: (qualityIndex == 2 ? "hd720" : (qualityIndex == 3 ? "large"
						: (qualityIndex == 4 ? "medium" : (qualityIndex == 5 ? "small" : "tiny")))));
		return qualityLabel;
	}
}
