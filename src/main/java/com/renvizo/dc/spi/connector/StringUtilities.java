/*
 * Static string helpers that split delimited text while keeping empty fields, and that test for
 * blank strings.
 */
package com.renvizo.dc.spi.connector;

import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

public abstract class StringUtilities
{
  /**
   * The tokenizer also returns delimiters as tokens, and a delimiter met where data is expected
   * stands for an empty field. With ",", "a,,b" gives ["a", "", "b"] and ",a" gives ["", "a"], but
   * "a," gives only ["a"].
   */
  public static String[] extractDelimitedStrings(String source, String delim)
  {
    StringTokenizer tokenizer = new StringTokenizer(source, delim, true);
    List<String> temp = new ArrayList<String>();
    boolean expectingData = true;
    while (tokenizer.hasMoreTokens()) {
      String s = tokenizer.nextToken();
      if (expectingData)
      {
        if (isDelimiter(s, delim))
        {
          temp.add("");
          expectingData = true;
        }
        else
        {
          temp.add(s);
          expectingData = false;
        }
      }
      else {
        if (!isDelimiter(s, delim)) {
          temp.add(s);
        }
        expectingData = true;
      }
    }
    String[] data = new String[temp.size()];
    return temp.toArray(data);
  }

  public static boolean isEmpty(String s) {
    return (s == null) || (s.trim().length() == 0);
  }

  /**
   * True only for a single-character string that matches any character in delim.
   */
  private static boolean isDelimiter(String s, String delim) {
    return (s.length() == 1) && (delim.indexOf(s.charAt(0)) >= 0);
  }
}
