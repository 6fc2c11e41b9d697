/*
 * Names char constants for sentence-ending, pause and closing punctuation. Fullwidth or
 * ideographic forms sit next to their ASCII counterparts where both exist.
 */
package com.ralnelin.reader.readpage;

/**
 * Every constant is a single char. The non-ASCII forms are written as Unicode escapes, and the doc
 * comment above each one shows its glyph.
 */
public class PunctuationChars {

    /** 。*/
    public static final char ideographicFullStop = '\u3002';
    /** .*/
    public static final char period = '.';

    /** ，*/
    public static final char fullwidthComma = '\uFF0C';
    /** ,*/
    public static final char comma = ',';

    /** …*/
    public static final char ellipsis = '\u2026';

    /** ：*/
    public static final char fullwidthColon = '\uFF1A';
    /** :*/
    public static final char colon = ':';

    /** !*/
    public static final char exclamation = '!';
    /** ！*/
    public static final char fullwidthExclamation = '\uFF01';
    /** ”*/
    public static final char rightDoubleQuote = '\u201D';
    /** "*/
    public static final char doubleQuote = '\"';

    /** ？*/
    public static final char fullwidthQuestion = '\uFF1F';
    /** ?*/
    public static final char question = '?';
    /** ’*/
    public static final char rightSingleQuote = '\u2019';

    /** 、*/
    public static final char ideographicComma = '\u3001';

    /** ）*/
    public static final char fullwidthRightParen = '\uFF09';
    /** )*/
    public static final char rightParen = ')';
    /** 】*/
    public static final char rightBlackLenticularBracket = '\u3011';
    /** ]*/
    public static final char rightSquareBracket = ']';
    /** }*/
    public static final char rightCurlyBrace = '}';

}
