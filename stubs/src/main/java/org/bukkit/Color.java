// Stand-in for Bukkit's Color: red, green and blue.
package org.bukkit;

public final class Color {
    private final int red, green, blue;

    private Color(int red, int green, int blue) {
        this.red = red;
        this.green = green;
        this.blue = blue;
    }

    /**
     * No 0 to 255 check here, unlike Bukkit's Color, which throws IllegalArgumentException.
     */
    public static Color fromRGB(int red, int green, int blue) {
        return new Color(red, green, blue);
    }

    public int getRed() {
        return red;
    }

    public int getGreen() {
        return green;
    }

    public int getBlue() {
        return blue;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof Color && ((Color) other).red == red && ((Color) other).green == green
                && ((Color) other).blue == blue;
    }

    @Override
    public int hashCode() {
        return (red << 16) | (green << 8) | blue;
    }
}
