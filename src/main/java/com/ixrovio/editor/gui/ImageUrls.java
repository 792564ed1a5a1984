/*
 * Image resource URLs resolved relative to this class's package when the class loads. getResource
 * returns null for a missing file, so any field may be null.
 */
package com.ixrovio.editor.gui;

import java.net.URL;

public class ImageUrls {

  /**
   * The fields are public and non-final, so any code can reassign them.
   */
  public static URL CALENDAR_16 = ImageUrls.class.getResource("images/calendar-16.png");

  public static URL STOCK_16 = ImageUrls.class.getResource("images/stock_close16.gif");
  
  
  public static URL ALERT_16 = ImageUrls.class.getResource("images/alert-16.png");
  public static URL ALERT_16_ALPHA = ImageUrls.class.getResource("images/alert-16alpha.png");
  public static URL NOT_CONGIGURED = ImageUrls.class.getResource("images/warning_obj.gif");


}
