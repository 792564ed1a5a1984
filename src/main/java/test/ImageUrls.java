/*
 * Looks up three GIF icons relative to this class's package via getResource; any missing file
 * leaves its field null.
 */
package test;

import java.net.URL;

public class ImageUrls {
  public final static URL UNIT16=ImageUrls.class.getResource("images/unit_16.gif");  
  public final static URL FILE16=ImageUrls.class.getResource("images/file_16c.gif");
  public final static URL FOLDER16=ImageUrls.class.getResource("images/folder_16c.gif");
}
