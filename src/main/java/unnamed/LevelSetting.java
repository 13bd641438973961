/*
 * Holds one int level, normally one of the LEVEL_ constants. The no-argument constructor starts at
 * LEVEL_LOW (100), and any other int is accepted as is.
 */
package unnamed;

public class LevelSetting {

   public static final int LEVEL_LOW     = 100;
   public static final int LEVEL_MEDIUM  = 110;
   public static final int LEVEL_HIGH    = 120;

   public int level;

   public LevelSetting(int level) {
      this.level = level;
   }

   public LevelSetting() {
      this.level = LEVEL_LOW;
   }

   public int getLevel() {
      return level;
   }

   public void setLevel(int level) {
      this.level = level;
   }
}
