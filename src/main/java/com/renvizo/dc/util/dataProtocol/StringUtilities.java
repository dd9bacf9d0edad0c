package com.renvizo.dc.util.dataProtocol;

import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

public abstract class StringUtilities
{
  /**
   * Discovers a set of Strings that are contained between delimiters.
   * 
   * @param source
   *          - the string to be parsed.
   * @param delim
   *          - the separator to use.
   * @return An array of Strings.
   */
  public static String[] extractDelimitedStrings(String source,
      String delim)
  {
    // Delimiters are returned as tokens, so adjacent delimiters yield empty fields. "a,,b" with
    // "," gives [a, "", b], "a," gives [a], and ",a" gives ["", a].
    StringTokenizer tokenizer = new StringTokenizer(source, delim, true);

    List<String> temp = new ArrayList<String>();
    boolean expectingData = true;

    while (tokenizer.hasMoreTokens())
    {
      String s = tokenizer.nextToken();

      if (expectingData)
      {
        if (s.equals(delim) || s.trim().equals(delim))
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
      else
      {
        if (!s.trim().equals(delim.trim()))
        {
          temp.add(s);
        }

        expectingData = true;
      }
    }

    String[] data = new String[temp.size()];
    return temp.toArray(data);
  }
  
  /**
   * Whitespace-only strings count as empty.
   */
  public static boolean isEmpty(String s) {
    return s == null || s.trim().length() == 0;
  }

}
