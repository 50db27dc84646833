/*
 * Holds fixed groups of integer ids as public static arrays, each kept in ascending order, with no
 * methods or state beyond them.
 */
package androidx.core;

public abstract class R$styleable {
    public static final int[] ColorStateListItem = new int[]{16843173, 16843551, 16844359, 2130968625, 2130968794};
    public static final int[] FontFamily = new int[]{2130968756, 2130968757, 2130968758, 2130968759, 2130968760, 2130968761, 2130968762, 2130968763};
    public static final int[] FontFamilyFont = new int[]{16844082, 16844083, 16844095, 16844143, 16844144, 2130968754, 2130968764, 2130968765, 2130968766, 2130969003};
    /**
     * Every value here also appears in FontFamily or FontFamilyFont, so one id can belong to
     * several groups, as 16843173 does in ColorStateListItem and GradientColorItem.
     */
    public static final int[] FontFamilyProviderFallback = new int[]{2130968762, 2130968763, 2130968765};
    public static final int[] GradientColor = new int[]{16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275, 16844048, 16844049, 16844050, 16844051};
    public static final int[] GradientColorItem = new int[]{16843173, 16844052};
}
