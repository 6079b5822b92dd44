/*
 * Stateless static helpers that append parts to a string in the order given, rescale a float and
 * sum four ints. Two helpers move text between views and storage: one parses a TextView into a
 * float preference, and one sets a TextView from RegularCalculator.combineStrings.
 */
package app.text;

import android.content.SharedPreferences;
import android.widget.TextView;

import com.ixnevel.fincalc.RegularCalculator;

import org.xmlpull.v1.XmlPullParser;

/** Small shared helpers for building strings and reading values. */
public class TextHelpers {
    /**
     * Subtracts base, multiplies, then adds offset. For example, value 5, base 2, scale 3 and
     * offset 1 give (5-2)*3+1 = 10.
     */
    public static float scaleAndOffset(float value, float base, float scale, float offset) { return (value - base) * scale + offset; }

    /**
     * A sum beyond the int range wraps around with no error.
     */
    public static int sumInts(int a, int b, int c, int d) { return a + b + c + d; }

    public static String concat3(String a, String b, String c) { return a + b + c; }

    /**
     * Appends onto the caller's builder, so the returned string also holds whatever the builder
     * already contained, and the builder keeps the added text.
     */
    public static String appendTwo(StringBuilder sb, String a, String b) { return sb.append(a).append(b).toString(); }

    public static String appendThree(StringBuilder sb, String a, String b, String c) { return sb.append(a).append(b).append(c).toString(); }

    public static String appendFour(StringBuilder sb, String a, String b, String c, String d) { return sb.append(a).append(b).append(c).append(d).toString(); }

    /**
     * Appends the parser's current position description followed by the suffix.
     */
    public static String appendPosition(XmlPullParser parser, StringBuilder sb, String suffix) { sb.append(parser.getPositionDescription()); sb.append(suffix); return sb.toString(); }

    /**
     * capacity only presizes the builder. The ints are appended as decimal text, so "a", 3, "b", 4
     * give "a3b4".
     */
    public static StringBuilder newBuilderWithInts(int capacity, String head, int middle, String tail, int tail2) { return new StringBuilder(capacity).append(head).append(middle).append(tail).append(tail2); }

    public static StringBuilder newBuilder(String text) { return new StringBuilder().append(text); }

    /**
     * Float.parseFloat throws NumberFormatException on empty or non-numeric text. The editor is
     * not committed here, so the caller must apply or commit it.
     */
    public static void saveFloatFromText(TextView source, SharedPreferences.Editor editor, String key) { editor.putFloat(key, Float.parseFloat(source.getText().toString())); }

    /**
     * The view's current text is passed to combineStrings first and value second.
     */
    public static void setTextFromCalculator(TextView target, RegularCalculator calculator, String value) { target.setText(calculator.combineStrings(target.getText().toString(), value)); }

    /**
     * Returns nothing; the result is left in sb.
     */
    public static void appendLong(StringBuilder sb, String before, long value, String after) { sb.append(before); sb.append(value); sb.append(after); }

    public static void appendAllTo(StringBuilder sb, String a, String b, String c, String d) { sb.append(a); sb.append(b); sb.append(c); sb.append(d); }

    /**
     * The capacity hint never truncates; the builder grows as needed.
     */
    public static String formatIntString(int capacity, String prefix, int value) { return new StringBuilder(capacity).append(prefix).append(value).toString(); }

    public static String formatMixed(int capacity, String prefix, int intValue, String suffix, int tail) { return new StringBuilder(capacity).append(prefix).append(intValue).append(suffix).append(tail).toString(); }

    public static String formatWithLong(int capacity, String prefix, long value, String suffix) { return new StringBuilder(capacity).append(prefix).append(value).append(suffix).toString(); }

    public static String concat2(String a, String b) { return a + b; }
}
