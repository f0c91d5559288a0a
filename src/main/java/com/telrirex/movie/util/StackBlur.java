/*
 * Blurs a bitmap's RGB channels with a stack blur, convolving each channel with a triangular
 * kernel of radius r. The first pass runs along rows into separate channel arrays, and the second
 * runs along columns back into the pixel array. Both passes slide the window one pixel at a time,
 * updating running sums instead of re-adding the whole kernel. Reads past an edge clamp to the
 * edge pixel. blurScaled shrinks the source first, so the same radius covers a wider area of the
 * original.
 */
package com.telrirex.movie.util;

import android.graphics.Bitmap;

public class StackBlur {
    /**
     * When canReuseInBitmap is true, the input itself is overwritten and returned, so it must be
     * mutable for setPixels. Otherwise a mutable copy is blurred and the input is left untouched.
     * A radius below 1 returns null instead of a bitmap.
     */
    public static Bitmap blur(Bitmap bitmap, int blurRadius, boolean canReuseInBitmap) {
        Bitmap target = canReuseInBitmap ? bitmap : bitmap.copy(bitmap.getConfig(), true);
        if (blurRadius < 1) {
            return null;
        }

        int width = target.getWidth();
        int height = target.getHeight();
        int pixelCount = width * height;
        int[] pixels = new int[pixelCount];
        target.getPixels(pixels, 0, width, 0, 0, width, height);

        // Window size; r=2 gives 5 slots.
        int divisor = blurRadius + blurRadius + 1;
        int[] red = new int[pixelCount];
        int[] green = new int[pixelCount];
        int[] blue = new int[pixelCount];

        int maxX = width - 1;
        int maxY = height - 1;
        // Lookup table that divides a weighted channel sum by the total kernel weight
        int[] divTable = new int[256 * ((divisor + 1) / 2) * ((divisor + 1) / 2)];
        // Kernel weights run 1 up to r+1 and back down to 1, totalling (r+1)^2, so each entry is
        // its index divided by that total. Example r=2: the total is 9, the table has 2304
        // entries, and a sum of 9*200=1800 maps to 200. The largest possible sum, 255*9, stays
        // inside the table.
        for (int i = 0; i < divTable.length; i++) {
            divTable[i] = i / ((divisor + 1) / 2 * ((divisor + 1) / 2));
        }

        // Circular buffer holding the r, g, b values currently inside the kernel
        int[][] stack = new int[divisor][3];

        int rSum, gSum, bSum;
        int rOutSum, gOutSum, bOutSum;
        int rInSum, gInSum, bInSum;
        int offset = 0, yw = 0, y, x, i, p, kernelSum;
        int[] sir;

        // Horizontal pass: writes the blurred channels into red, green and blue
        int[] xl = new int[width];
        for (y = 0; y < height; y++) {
            rSum = gSum = bSum = 0;
            rOutSum = gOutSum = bOutSum = 0;
            rInSum = gInSum = bInSum = 0;
            // Primes the window for x=0: offsets below 0 clamp to the first pixel and weights are
            // r+1-|i|. The out sums take the centre and left half (i<=0), and the in sums take the
            // right half.
            for (i = -blurRadius; i <= blurRadius; i++) {
                p = pixels[yw + Math.min(maxX, Math.max(i, 0))];
                sir = stack[i + blurRadius];
                sir[0] = (p & 0xff0000) >> 16;
                sir[1] = (p & 0x00ff00) >> 8;
                sir[2] = (p & 0x0000ff);
                kernelSum = blurRadius + 1 - Math.abs(i);
                rSum += sir[0] * kernelSum;
                gSum += sir[1] * kernelSum;
                bSum += sir[2] * kernelSum;
                if (i > 0) {
                    rInSum += sir[0];
                    gInSum += sir[1];
                    bInSum += sir[2];
                } else {
                    rOutSum += sir[0];
                    gOutSum += sir[1];
                    bOutSum += sir[2];
                }
            }

            // sp marks the centre slot in the circular stack.
            int sp = blurRadius;
            int xp2 = maxX;
            for (x = 0; x < width; x++) {
                red[offset] = divTable[rSum];
                green[offset] = divTable[gSum];
                blue[offset] = divTable[bSum];
                // Moving one step right lowers every left-half weight by one, so the left-half
                // total is taken off before the oldest entry leaves it.
                rSum -= rOutSum;
                gSum -= gOutSum;
                bSum -= bOutSum;
                // (sp - r + divisor) % divisor is the leftmost slot of the window, which is reused
                // next for the incoming pixel.
                rOutSum -= stack[(sp - blurRadius + divisor) % divisor][0];
                gOutSum -= stack[(sp - blurRadius + divisor) % divisor][1];
                bOutSum -= stack[(sp - blurRadius + divisor) % divisor][2];
                // The incoming column is x+r+1 clamped to the last column; it is the same for
                // every row, so it is computed in the first row and reused.
                if (y == 0) {
                    xl[x] = Math.min(x + blurRadius + 1, xp2);
                }
                p = pixels[yw + xl[x]];
                stack[(sp - blurRadius + divisor) % divisor][0] = (p & 0xff0000) >> 16;
                stack[(sp - blurRadius + divisor) % divisor][1] = (p & 0x00ff00) >> 8;
                stack[(sp - blurRadius + divisor) % divisor][2] = (p & 0x0000ff);
                rInSum += stack[(sp - blurRadius + divisor) % divisor][0];
                gInSum += stack[(sp - blurRadius + divisor) % divisor][1];
                bInSum += stack[(sp - blurRadius + divisor) % divisor][2];
                // Adding the right-half total raises each right-half weight by one, and the
                // newcomer enters at weight 1.
                rSum += rInSum;
                gSum += gInSum;
                bSum += bInSum;
                // The new centre moves from the in sums to the out sums, because it now counts as
                // part of the left half.
                sp = (sp + 1) % divisor;
                rOutSum += stack[sp][0];
                gOutSum += stack[sp][1];
                bOutSum += stack[sp][2];
                rInSum -= stack[sp][0];
                gInSum -= stack[sp][1];
                bInSum -= stack[sp][2];
                offset++;
            }

            yw += width;
        }

        // Vertical pass: reads the horizontal result and writes back into pixels, keeping alpha
        int[] yl = new int[height];
        for (x = 0; x < width; x++) {
            rSum = gSum = bSum = 0;
            rOutSum = gOutSum = bOutSum = 0;
            rInSum = gInSum = bInSum = 0;
            // yi is row i as a flat offset, starting r rows above the top and clamped to 0 when
            // read.
            int yi = -blurRadius * width;
            for (i = -blurRadius; i <= blurRadius; i++) {
                offset = Math.max(0, yi) + x;
                sir = stack[i + blurRadius];
                sir[0] = red[offset];
                sir[1] = green[offset];
                sir[2] = blue[offset];
                kernelSum = blurRadius + 1 - Math.abs(i);
                rSum += red[offset] * kernelSum;
                gSum += green[offset] * kernelSum;
                bSum += blue[offset] * kernelSum;
                if (i > 0) {
                    rInSum += sir[0];
                    gInSum += sir[1];
                    bInSum += sir[2];
                } else {
                    rOutSum += sir[0];
                    gOutSum += sir[1];
                    bOutSum += sir[2];
                }
                // Stops advancing at the last row, so the row read is clamp(i, 0, maxY). Example
                // height 2, r=3: i=-3..0 read row 0, and i=1..3 read row 1.
                if (i < maxY) {
                    yi += width;
                }
            }

            offset = x;
            int sp = blurRadius;
            for (y = 0; y < height; y++) {
                // Keeps the original alpha: the signed shift right then left leaves only the top
                // byte, and the blurred channels fill the lower three.
                pixels[offset] = ((pixels[offset] & 0xff000000) >> 24) << 24
                        | (divTable[rSum] << 16)
                        | (divTable[gSum] << 8)
                        | (divTable[bSum]);
                rSum -= rOutSum;
                gSum -= gOutSum;
                bSum -= bOutSum;
                rOutSum -= stack[(sp - blurRadius + divisor) % divisor][0];
                gOutSum -= stack[(sp - blurRadius + divisor) % divisor][1];
                bOutSum -= stack[(sp - blurRadius + divisor) % divisor][2];
                // The incoming row is y+r+1 clamped to the last row, stored as a flat offset and
                // shared by all columns.
                if (x == 0) {
                    yl[y] = Math.min(y + blurRadius + 1, maxY) * width;
                }
                p = x + yl[y];
                stack[(sp - blurRadius + divisor) % divisor][0] = red[p];
                stack[(sp - blurRadius + divisor) % divisor][1] = green[p];
                stack[(sp - blurRadius + divisor) % divisor][2] = blue[p];
                rInSum += stack[(sp - blurRadius + divisor) % divisor][0];
                gInSum += stack[(sp - blurRadius + divisor) % divisor][1];
                bInSum += stack[(sp - blurRadius + divisor) % divisor][2];
                rSum += rInSum;
                gSum += gInSum;
                bSum += bInSum;
                sp = (sp + 1) % divisor;
                rOutSum += stack[sp][0];
                gOutSum += stack[sp][1];
                bOutSum += stack[sp][2];
                rInSum -= stack[sp][0];
                gInSum -= stack[sp][1];
                bInSum -= stack[sp][2];
                offset += width;
            }
        }

        target.setPixels(pixels, 0, width, 0, 0, width, height);
        return target;
    }

    /**
     * Integer division drops remainders, so 1080x1920 at ratio 4 becomes 270x480, and the blurred
     * result stays at that reduced size. A ratio of 0 throws ArithmeticException, and a ratio
     * larger than either side gives a 0 dimension, which createScaledBitmap rejects.
     */
    public static Bitmap blurScaled(Bitmap source, int scaledRatio, int blurRadius) {
        int scaledW = source.getWidth() / scaledRatio;
        int scaledH = source.getHeight() / scaledRatio;
        // filter false picks nearest pixels without bilinear smoothing.
        Bitmap scaledBitmap = Bitmap.createScaledBitmap(source, scaledW, scaledH, false);
        // blur works on a copy here, so scaledBitmap can be recycled afterwards; the result is
        // null for a radius below 1.
        Bitmap blurredBitmap = blur(scaledBitmap, blurRadius, false);
        // createScaledBitmap can return the source itself when the size is unchanged, as with
        // ratio 1, and recycling it then would destroy the caller's bitmap.
        if (scaledBitmap != source) {
            scaledBitmap.recycle();
        }
        return blurredBitmap;
    }
}
