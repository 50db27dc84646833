/*
 * Provides page color presets, a plain and a Plus variant for each of white, yellow, green, blue
 * and night, each computed lazily. The constructor forces the four plain light presets and the
 * plain night preset to build the light and night lists. getPageColor turns a color name plus dark
 * and Plus flags into one preset. getNameWithPageColor maps a preset back to its name by value
 * equality. Yellow is the fallback both for unknown light names and in the reverse lookup.
 */
package moe.jalnono.app.ui.book.utils;

import androidx.tracing.Trace;

import java.util.List;

import kotlin.SynchronizedLazyImpl;

import moe.jalnono.app.nav.MainRoute$$ExternalSyntheticLambda0;
import moe.jalnono.app.utils.SystemValueKt$$ExternalSyntheticLambda0;

import okio.Path$Companion;

public final class ReadPageColorUtils {
  /**
   * Each delegate runs its initializer on the first getValue and caches the result;
   * SynchronizedLazyImpl guards that first run with a lock, so concurrent readers get the same
   * instance.
   */
  public final SynchronizedLazyImpl whitePageColor$delegate;
  public final SynchronizedLazyImpl whitePageColorPlus$delegate;
  public final SynchronizedLazyImpl yellowPageColor$delegate;
  public final SynchronizedLazyImpl yellowPageColorPlus$delegate;
  public final SynchronizedLazyImpl greenPageColor$delegate;
  public final SynchronizedLazyImpl greenPageColorPlus$delegate;
  public final SynchronizedLazyImpl bluePageColor$delegate;
  public final SynchronizedLazyImpl bluePageColorPlus$delegate;
  public final SynchronizedLazyImpl nightPageColor$delegate;
  public final SynchronizedLazyImpl nightPageColorPlus$delegate;
  /**
   * Ordered yellow, white, green, blue, the same order as cases 1 to 4 of the light switches in
   * getPageColor, so index i matches ordinal i + 1.
   */
  public final List pageLightColorList;
  public final List pageNightColorList;

  public ReadPageColorUtils() {
    MainRoute$$ExternalSyntheticLambda0 function0 = new MainRoute$$ExternalSyntheticLambda0((byte) 22);
    this.whitePageColor$delegate = new SynchronizedLazyImpl(function0);

    MainRoute$$ExternalSyntheticLambda0 function1 = new MainRoute$$ExternalSyntheticLambda0((byte) 23);
    this.whitePageColorPlus$delegate = new SynchronizedLazyImpl(function1);

    MainRoute$$ExternalSyntheticLambda0 function2 = new MainRoute$$ExternalSyntheticLambda0((byte) 24);
    this.yellowPageColor$delegate = new SynchronizedLazyImpl(function2);

    MainRoute$$ExternalSyntheticLambda0 function3 = new MainRoute$$ExternalSyntheticLambda0((byte) 25);
    this.yellowPageColorPlus$delegate = new SynchronizedLazyImpl(function3);

    MainRoute$$ExternalSyntheticLambda0 function4 = new MainRoute$$ExternalSyntheticLambda0((byte) 26);
    this.greenPageColor$delegate = new SynchronizedLazyImpl(function4);

    MainRoute$$ExternalSyntheticLambda0 function5 = new MainRoute$$ExternalSyntheticLambda0((byte) 27);
    this.greenPageColorPlus$delegate = new SynchronizedLazyImpl(function5);

    MainRoute$$ExternalSyntheticLambda0 function6 = new MainRoute$$ExternalSyntheticLambda0((byte) 28);
    this.bluePageColor$delegate = new SynchronizedLazyImpl(function6);

    MainRoute$$ExternalSyntheticLambda0 function7 = new MainRoute$$ExternalSyntheticLambda0((byte) 29);
    this.bluePageColorPlus$delegate = new SynchronizedLazyImpl(function7);

    SystemValueKt$$ExternalSyntheticLambda0 function8 = new SystemValueKt$$ExternalSyntheticLambda0((byte) 1);
    this.nightPageColor$delegate = new SynchronizedLazyImpl(function8);

    SystemValueKt$$ExternalSyntheticLambda0 function9 = new SystemValueKt$$ExternalSyntheticLambda0((byte) 2);
    this.nightPageColorPlus$delegate = new SynchronizedLazyImpl(function9);

    // Calling getValue here computes these five presets during construction; the Plus variants
    // stay uncomputed until a lookup first touches them.
    this.pageLightColorList = Trace.listOf(new ReadPageColor[]{(ReadPageColor) this.yellowPageColor$delegate.getValue(), (ReadPageColor) this.whitePageColor$delegate.getValue(), (ReadPageColor) this.greenPageColor$delegate.getValue(), (ReadPageColor) this.bluePageColor$delegate.getValue()});
    this.pageNightColorList = Trace.listOf((ReadPageColor) this.nightPageColor$delegate.getValue());
  }

  /**
   * Tests names in the order white, yellow, green, blue, night, each against its plain and Plus
   * preset, so if two presets hold equal values the earlier name wins; a null argument throws
   * NullPointerException at the first equals.
   */
  public final String getNameWithPageColor(ReadPageColor pageColor) {
    // Each comparison forces that preset's lazy initializer, so a match late in the chain computes
    // every preset before it.
    if (pageColor.equals(this.whitePageColor$delegate.getValue()) || pageColor.equals(this.whitePageColorPlus$delegate.getValue())) {
      return "white";
    } else if (pageColor.equals(this.yellowPageColor$delegate.getValue()) || pageColor.equals(this.yellowPageColorPlus$delegate.getValue())) {
      return "yellow";
    } else if (pageColor.equals(this.greenPageColor$delegate.getValue()) || pageColor.equals(this.greenPageColorPlus$delegate.getValue())) {
      return "green";
    } else if (pageColor.equals(this.bluePageColor$delegate.getValue()) || pageColor.equals(this.bluePageColorPlus$delegate.getValue())) {
      return "blue";
    } else if (pageColor.equals(this.nightPageColor$delegate.getValue()) || pageColor.equals(this.nightPageColorPlus$delegate.getValue())) {
      return "night";
    } else {
      // Any color outside the ten presets is reported as yellow, the same fallback getPageColor
      // uses for unmatched light names.
      return "yellow";
    }
  }

  /**
   * Returns a night variant when isDark is set, otherwise the light preset for the name; isPlus
   * selects the Plus variant in both paths.
   */
  public final ReadPageColor getPageColor(String colorName, boolean isDark, boolean isPlus) {
    if (isDark) {
      // In dark mode every color name resolves to the night color
      if (isPlus) {
        // The name still goes through fromString and the mapping table, but case 1 and default
        // return the same value, so only isPlus affects the result.
        switch (ReadPageColorUtils$WhenMappings.$EnumSwitchMapping$0[Path$Companion.fromString(colorName).ordinal()]) {
          case 1:
            return (ReadPageColor) nightPageColorPlus$delegate.getValue();
          default:
            return (ReadPageColor) nightPageColorPlus$delegate.getValue();
        }
      } else {
        switch (ReadPageColorUtils$WhenMappings.$EnumSwitchMapping$0[Path$Companion.fromString(colorName).ordinal()]) {
          case 1:
            return (ReadPageColor) nightPageColor$delegate.getValue();
          default:
            return (ReadPageColor) nightPageColor$delegate.getValue();
        }
      }
    } else if (isPlus) {
      // Switches on the raw ordinal, not the mapping table: ordinal 2 returns white Plus, while
      // ordinal 0 or any ordinal above 4 falls to default and returns yellow Plus.
      switch (Path$Companion.fromString(colorName).ordinal()) {
        case 1:
          return (ReadPageColor) yellowPageColorPlus$delegate.getValue();
        case 2:
          return (ReadPageColor) whitePageColorPlus$delegate.getValue();
        case 3:
          return (ReadPageColor) greenPageColorPlus$delegate.getValue();
        case 4:
          return (ReadPageColor) bluePageColorPlus$delegate.getValue();
        default:
          return (ReadPageColor) yellowPageColorPlus$delegate.getValue();
      }
    } else {
      // Same ordinal cases as the Plus branch but with plain presets, e.g. ordinal 3 gives the
      // green preset.
      switch (Path$Companion.fromString(colorName).ordinal()) {
        case 1:
          return (ReadPageColor) yellowPageColor$delegate.getValue();
        case 2:
          return (ReadPageColor) whitePageColor$delegate.getValue();
        case 3:
          return (ReadPageColor) greenPageColor$delegate.getValue();
        case 4:
          return (ReadPageColor) bluePageColor$delegate.getValue();
        default:
          return (ReadPageColor) yellowPageColor$delegate.getValue();
      }
    }
  }
}
