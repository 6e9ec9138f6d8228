package lam.justbecause.tapoid;

/**
 * Plain Java object to hold an extracted string.
 */
public class ParsedExampleDataSet {
   private String extractedString = null;

   public String getExtractedString() {
      return extractedString;
   }

   public void setExtractedString(String extractedString) {
      this.extractedString = extractedString;
   }

   /**
    * Returns null until setExtractedString has been called.
    */
   @Override
   public String toString() {
      return extractedString;
   }
}
