/*
 * Keeps one stored millisecond mark and compares it with either a nanoTime-based clock or
 * wall-clock time, so each check must follow the reset that uses the same clock.
 */
package de.galsatia.signs.utils;

public class TimeHelper {
	
   private long lastMark = 0L;

   /**
    * Integer division truncates, so 20 gives 50 and 3 gives 333, while zero throws
    * ArithmeticException.
    */
   public int getTickDelay(int ticksPerSecond) { return 1000 / ticksPerSecond; }
   
   public long nowMillis() { return System.nanoTime() / 1000000L; }
   
   public boolean hasElapsed(long milliseconds) {
     if (nowMillis() - this.lastMark >= milliseconds) return true; 
     return false;
   }
   
   public boolean hasWallClockElapsed(long delay) {
     if (System.currentTimeMillis() - this.lastMark >= delay) return true; 
     return false;
   }
   
   public long getElapsedMillis() { return System.currentTimeMillis() - this.lastMark; }
 
   
   public void resetTimer() { this.lastMark = nowMillis(); } 
   
   public void resetWallClockTimer() { this.lastMark = System.currentTimeMillis(); } 
   
   public void setMark(long mark) { this.lastMark = mark; }
}
