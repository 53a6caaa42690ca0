/*
 * Static helpers shared by the game: loading images, picking random integers, drawing one cell of
 * an image strip through a clip, and sorting an int array.
 */
import java.util.Random;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class GameUtil {
   private static Random random = new Random();

   static {
      Font.getDefaultFont();
      Font.getFont(0, 0, 8);
   }

   private GameUtil() {
   }

   /**
    * Returns null when the image cannot be created, so callers must check before drawing.
    */
   public static Image loadImage(String name) {
      Image img = null;

      try {
         img = Image.createImage(name);
      } catch (Exception e) {
         System.out.println("path" + name);
         img = null;
      }

      return img;
   }

   /**
    * Inclusive on both ends in either argument order: (5, 2) gives abs(nextInt) % 4 + 2, a value
    * from 2 to 5.
    */
   public static int randomInRange(int low, int high) {
      if (low == high) {
         return low;
      } else {
         int min = low < high ? low : high;
         int max = low > high ? low : high;
         return Math.abs(random.nextInt()) % (max - min + 1) + min;
      }
   }

   /**
    * Draws the w x h cell at (srcX, srcY) of img at (x, y) by shifting the image and clipping,
    * then resets the clip to the full 240x320 screen.
    */
   public static void drawImageClipped(Graphics g, Image img, int srcX, int srcY, int w, int h, int x, int y) {
      int offX = x - srcX;
      int offY = y - srcY;
      g.setClip(x, y, w, h);
      g.drawImage(img, offX, offY, 0);
      g.setClip(0, 0, 240, 320);
   }

   /**
    * Sorts the first len entries ascending in place by moving each remaining minimum forward.
    */
   public static void selectionSort(int[] arr, int len, boolean reverse) {
      for(int i = 0; i < len - 1; ++i) {
         int idx = i;

         int j;
         for(j = i; j < len; ++j) {
            if (arr[j] < arr[idx]) {
               idx = j;
            }
         }

         j = arr[i];
         arr[i] = arr[idx];
         arr[idx] = j;
      }

   }
}
