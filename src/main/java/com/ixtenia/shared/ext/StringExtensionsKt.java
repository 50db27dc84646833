package com.ixtenia.shared.ext;

import java.util.regex.Pattern;

public abstract class StringExtensionsKt {
    public static final /* synthetic */ int initialized = 0;

    // The patterns are compiled at class load; the results are not kept.
    static {
        Pattern.compile("</?(?:div|p|br|hr|h\\d|article|dd|dl)[^>]*>");
        Pattern.compile("<img[^>]*>");
        // The negative lookahead skips img, so every other opening or closing tag matches.
        Pattern.compile("</?(?!img)\\w+[^>]*>");
    }
}
