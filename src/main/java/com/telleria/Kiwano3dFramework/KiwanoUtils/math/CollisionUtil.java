/*
 * Stateless numeric helpers: abs, min and max overloads that the other methods build on, hit
 * tests, angle helpers and byte-to-hex text. The HEX table is the only stored data.
 */
package com.telleria.Kiwano3dFramework.KiwanoUtils.math;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector3;

/**
 * Small numeric helpers: hit tests on screen areas, clamping, angles and stepping toward a value.
 * Range and area tests include their edges.
 */
public final class CollisionUtil {

    /**
     * Digit table indexed by a 4-bit nibble.
     */
    private static final char[] HEX = "0123456789abcdef".toCharArray();

    private CollisionUtil() {
    }

    public static int abs(int value) {
        // abs(Integer.MIN_VALUE) stays negative, because its negation overflows.
        return value < 0 ? -value : value;
    }

    public static float abs(float value) {
        return value < 0 ? -value : value;
    }

    public static int min(int a, int b) {
        return a < b ? a : b;
    }

    public static float min(float a, float b) {
        // If either argument is NaN, the comparison is false and b is returned.
        return a < b ? a : b;
    }

    public static int max(int a, int b) {
        return a > b ? a : b;
    }

    public static float max(float a, float b) {
        return a > b ? a : b;
    }

    /**
     * Caps value at max; there is no lower bound.
     */
    public static float limit(float value, float max) {
        // limit(5, 3) gives 3, and limit(-9, 3) gives -9.
        return min(value, max);
    }

    /**
     * current moved toward target by at most maxStep, never past it.
     */
    public static float approach(float current, float target, float maxStep) {
        // approach(2, 5, 1) gives 3, and approach(4.5, 5, 1) gives 5 rather than 5.5. For a
        // maxStep of 0 or more, the result lies between current and target.
        if (current < target)
            return min(current + maxStep, target);
        return max(current - maxStep, target);
    }

    public static boolean isInRange(float value, float min, float max) {
        return value >= min && value <= max;
    }

    /**
     * Whether (x, y) lies within radius of (x2, y2) on both axes.
     */
    public static boolean isNear(int x, int y, int x2, int y2, int radius) {
        // Tests a square, not a circle: (3,3) counts as near (0,0) with radius 3, though its
        // distance is about 4.24.
        return abs(x - x2) <= radius && abs(y - y2) <= radius;
    }

    /**
     * Whether (x, y) lies in the width by height box centred on (centerX, centerY).
     */
    public static boolean isInArea(int x, int y, int centerX, int centerY, int width, int height) {
        // Doubling the offset avoids halving an odd size. Width 5 accepts x offsets up to 2, since
        // 3 * 2 = 6 exceeds 5.
        return abs(x - centerX) * 2 <= width && abs(y - centerY) * 2 <= height;
    }

    /**
     * Whether (px, py) lies in the rectangle whose lower-left corner is (x, y).
     */
    public static boolean pointInRect(float px, float py, float x, float y, float width, float height) {
        // A negative width or height gives an empty range, so nothing matches.
        return isInRange(px, x, x + width) && isInRange(py, y, y + height);
    }

    public static float distance(float x1, float y1, float x2, float y2) {
        float dx = x2 - x1;
        float dy = y2 - y1;
        // From (0,0) to (3,4) gives 5.
        return (float) Math.sqrt(dx * dx + dy * dy);
    }

    /**
     * Direction of the vector (x, y) in degrees, 0 along +x and 90 along +y, in [0, 360).
     */
    public static float angleOf(float x, float y) {
        // A negative atan2 result is shifted up by a full turn; (0, -1) gives -90, which becomes
        // 270.
        float angle = MathUtils.atan2(y, x) * MathUtils.radiansToDegrees;
        return angle < 0 ? angle + 360f : angle;
    }

    /**
     * Straight blend of two angles in degrees; the caller picks which way round to turn.
     */
    public static float lerpAngle(float from, float to, float t) {
        // There is no wrap-around: from 350 to 10 at t 0.5 gives 180, not 0.
        return from + (to - from) * t;
    }

    /**
     * Turns v in place about the vertical (Y) axis by the given degrees.
     */
    public static void rotateVector(Vector3 v, float degrees) {
        // Changes v itself; nothing new is returned.
        v.rotate(Vector3.Y, degrees);
    }

    /**
     * A world length as a count of grid cells, one world unit each.
     */
    public static float toCells(float worldLength) {
        return worldLength;
    }

    /**
     * Two counts taken together: their sum.
     */
    public static int combine(int a, int b) {
        return a + b;
    }

    /**
     * Maps an options page index to one of the four control layouts: 0 bottom-left, 1 corners,
     * 2 gesture only, 3 bottom-right.
     */
    public static int getControlType(int index) {
        // 5 gives 1. A negative index gives a negative result, for example -1 gives -1, which is
        // outside 0 to 3.
        return index % 4;
    }

    /**
     * Two lowercase hex digits per byte, e.g. an MD5 digest gives 32 characters.
     */
    public static String toHexString(byte[] bytes) {
        char[] out = new char[bytes.length * 2];
        for (int i = 0; i < bytes.length; i++) {
            // >> 4 sign-extends a negative byte, so & 0xf keeps only the high nibble. Byte -1
            // gives "ff", and byte 10 gives "0a".
            out[i * 2] = HEX[(bytes[i] >> 4) & 0xf];
            out[i * 2 + 1] = HEX[bytes[i] & 0xf];
        }
        return new String(out);
    }
}
