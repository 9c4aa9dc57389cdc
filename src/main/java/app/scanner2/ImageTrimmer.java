/*
 * Geometry and drawing helpers that DecodeResult chains to turn a decoded frame into a result
 * image. Corner arrays are read as four points in perimeter order, with 0 to 1 and 3 to 2 as the
 * two width edges; the crop helpers clamp their rectangles to the bitmap, and drawQuad paints onto
 * the bitmap it is given.
 */
package app.scanner2;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.Log;

public class ImageTrimmer {

 static Bitmap rotateBitmap(Bitmap bitmap, float angle, int code_X, int code_Y) {

  Matrix rotationMatrix = new Matrix();
  // Rotates about the given point; createBitmap with a matrix returns a new bitmap sized to the
  // rotated bounds, and filtering smooths the resampled pixels.
  rotationMatrix.setRotate(angle, code_X, code_Y);
  return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), rotationMatrix, true);
 }

 static Point findCenter(int[] xi, int[] yi) {
  // Averages the midpoints of the two diagonals in integer math. Corners (0,0),(10,0),(10,4),(0,4)
  // give midpoints (5,2) and (5,2), so the center is (5,2).
  Point p1 = new Point((xi[0] + xi[2]) / 2, (yi[0] + yi[2]) / 2);
  Point p2 = new Point((xi[1] + xi[3]) / 2, (yi[1] + yi[3]) / 2);
  return new Point((p1.getX() + p2.getX()) / 2, (p1.getY() + p2.getY()) / 2);
 }

 static float findAngle(int[] xi, int[] yi) {
  // Averages the angles of the two width edges, 0 to 1 and 3 to 2, then converts to degrees. Edges
  // rising 10 over 10 both give 45 degrees.
  double rad = (Math.atan2((yi[1] - yi[0]), (xi[1] - xi[0]))
          + Math.atan2((yi[2] - yi[3]), (xi[2] - xi[3]))) / 2.0;
  return (float) (rad * 180 / Math.PI);
 }

 /**
  * Draws on the passed bitmap in place and returns that same bitmap, so it must be mutable. red
  * switches the stroke from green to red.
  */
 static Bitmap drawQuad(Bitmap bitmap, int[] xi, int[] yi, int strokeWidth, boolean red) {
  Canvas canvas = new Canvas(bitmap);
  Paint paint = new Paint();

  paint.setStyle(Paint.Style.STROKE);
  paint.setAntiAlias(true);
  paint.setStrokeWidth(strokeWidth);
  paint.setColor(Color.GREEN);
  if (red)
   paint.setColor(Color.RED);
  Log.d("ScannerSdk.ImageTrimmer", "draw:(" + xi[0] + "," + yi[0] + ")(" + xi[1] + "," + yi[1] + ")");
  // Edges are drawn 0-1-2-3-0, so the corners must come in perimeter order or the outline crosses
  // itself.
  canvas.drawLine(xi[0], yi[0], xi[1], yi[1], paint);
  canvas.drawLine(xi[1], yi[1], xi[2], yi[2], paint);
  canvas.drawLine(xi[2], yi[2], xi[3], yi[3], paint);
  canvas.drawLine(xi[3], yi[3], xi[0], yi[0], paint);

  return bitmap;
 }

 static Size computeSize(int[] xi, int[] yi) {
  double width1 = Math.sqrt((xi[1] - xi[0]) * (xi[1] - xi[0]) + (yi[1] - yi[0]) * (yi[1] - yi[0]));
  double width2 = Math.sqrt((xi[2] - xi[3]) * (xi[2] - xi[3]) + (yi[2] - yi[3]) * (yi[2] - yi[3]));
  double height1 = Math.sqrt((xi[3] - xi[0]) * (xi[3] - xi[0]) + (yi[3] - yi[0]) * (yi[3] - yi[0]));
  double height2 = Math.sqrt((xi[2] - xi[1]) * (xi[2] - xi[1]) + (yi[2] - yi[1]) * (yi[2] - yi[1]));
  // The int cast binds to the sum before the division: widths 10 and 11.5 give (int)21.5 = 21,
  // then 21 / 2 = 10.
  int width = (int) (width1 + width2) / 2;
  int height = (int) (height1 + height2) / 2;
  return new Size(width, height);
 }

 static Bitmap cropAroundCode(Bitmap bitmap, Size size) {
  // Centers a window of size plus 40 by size plus 20 on the bitmap, then clamps it inside. A
  // 200x100 bitmap with a 100x40 code gives x = 30, y = 20 and a 140x60 crop.
  int x = (bitmap.getWidth() / 2) - (size.getWidth() / 2) - 20;
  int y = (bitmap.getHeight() / 2) - (size.getHeight() / 2) - 10;
  if (x < 0) {
   x = 0;
  }
  if (y < 0) {
   y = 0;
  }
  int width = size.getWidth() + 40;
  int height = size.getHeight() + 20;
  if (x+width>bitmap.getWidth()) {
   width=bitmap.getWidth()-x;
  }
  if (y+height>bitmap.getHeight()){
   height=bitmap.getHeight()-y;
  }
  return Bitmap.createBitmap(bitmap, x, y, width, height);
 }

/**
 * Outlines every region. A region is red only when dec2dException is nonzero and its rate is below
 * 46341, so ocrMatchRates needs an entry per region.
 */
static Bitmap trimByRegions(Bitmap bitmap, DecodeConfig config, int dec2dException) {
  for(int i = 0; i < config.ocrRegions.length; i++) {
   int[] xs = new int[4];
   int[] ys = new int[4];
   int[] quadX = new int[4];
   int[] quadY = new int[4];
   for (int j = 0; j < 4; j++) {
    xs[j] = config.ocrRegions[i][j][0];
    ys[j] = config.ocrRegions[i][j][1];
    quadX[j] = config.ocrRegions[i][j][0];
    quadY[j] = config.ocrRegions[i][j][1];
   }
   Log.d("ScannerSdk.ImageTrimmer","("+xs[0]+","+ys[0]+")"+"("+xs[1]+","+ys[1]+")"+"("+xs[3]+","+ys[3]+")"+"("+xs[2]+","+ys[2]+")");
   // Reassigning is harmless because drawQuad returns the same bitmap it drew on.
   bitmap = drawQuad(bitmap, quadX, quadY, 1,(dec2dException!=0) && config.ocrMatchRates[i]<46341);
  }
  return bitmap;
 }

 static Bitmap cropToBounds (Bitmap bitmap, int[] xi, int[] yi) {
  int min_x = bitmap.getWidth();
  int max_x = 0;
  int min_y = bitmap.getHeight();
  int max_y = 0;
  for (int i = 0; i < 4; i++) {
   if (xi[i] < min_x) {
    min_x = xi[i];
   }
   if (yi[i] < min_y) {
    min_y = yi[i];
   }
   if (xi[i] > max_x) {
    max_x = xi[i];
   }
   if (yi[i] > max_y) {
    max_y = yi[i];
   }
  }
  // Pads the corner bounding box by 40 pixels per side and clamps it to the bitmap; x corners 50
  // to 150 in a 300-wide image give a crop from 10 to 190.
  min_x -= 40;
   min_y -= 40;
   if (min_x < 0) {
    min_x = 0;
   }
   if (min_y < 0) {
    min_y = 0;
   }
   max_x += 40;
   max_y += 40;
   if (max_x > bitmap.getWidth()) {
    max_x = bitmap.getWidth();
   }
   if (max_y > bitmap.getHeight()) {
    max_y = bitmap.getHeight();
   }
    return Bitmap.createBitmap(bitmap, min_x, min_y, max_x - min_x, max_y - min_y);
  }
}
