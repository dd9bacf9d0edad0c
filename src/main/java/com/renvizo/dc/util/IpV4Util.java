package com.renvizo.dc.util;

import java.util.regex.Pattern;

/**
 * Utility class that has methods to manipulate ipv4 address ranges.
 * 
 */
public class IpV4Util {

  // ////////////////////////////////
  // CONSTANTS //
  // ////////////////////////////////
  private static final Pattern IPV4_REGEX = Pattern
      .compile("^(25[0-5]|2[0-4][0-9]|[01]?[0-9][0-9]?)\\.(25[0-5]|2[0-4][0-9]|[01]?[0-9][0-9]?)\\.(25[0-5]|2[0-4][0-9]|[01]?[0-9][0-9]?)\\.(25[0-5]|2[0-4][0-9]|[01]?[0-9][0-9]?)$");

  // ////////////////////////////////
  // PUBLIC METHODS //
  // ////////////////////////////////

  /**
   * Given a valid ip v4 starting address and a valid ip v4 ending address, expand the range.
   * 
   * @param firstAddr
   *          ip v4 starting address
   * @param lastAddr
   *          ip v4 ending address
   * @return an expanded list of all ip v4 addresses within the range.
   */
  public static String[] expand(String firstAddr, String lastAddr) {
    if (!IPV4_REGEX.matcher(firstAddr).matches()) {
      throw new IllegalArgumentException("Invalid starting I.P. address: " + firstAddr); //$NON-NLS-1$
    }
    if (!IPV4_REGEX.matcher(lastAddr).matches()) {
      throw new IllegalArgumentException("Invalid ending I.P. address: " + lastAddr); //$NON-NLS-1$
    }

    // expand
    long start = Long.parseLong(toBinaryString(firstAddr), 2);
    long end = Long.parseLong(toBinaryString(lastAddr), 2);
    // The range includes both ends. Equal ends give one address, an end one below the start gives
    // an empty array, and an end further below fails when the array is allocated with a negative
    // size.
    long[] expanded = expand(start, end);
    String[] binaries = expand(expanded);
    return toDottedDecimals(binaries);
  } // end of expand

  /**
   * Given a baseline of the first ip v4 address, expand the range based on a parsing of the given string to obtain the last ip address in the range.
   * 
   * @param rangeAsString
   *          an ip v4 address range as a string.
   * @return an expanded list of all ip v4 addresses within the range.
   */
  public static String[] expand(String rangeAsString) {
    // Only the first '-' splits the range. Without a '-', or when the text before it is not a full
    // address, the input comes back unchanged as a single element and nothing is validated.
    int end = rangeAsString.indexOf("-"); //$NON-NLS-1$
    if (end < 0) {
      return new String[]{rangeAsString};
    }
    String firstAddr = rangeAsString.substring(0, end);
    if (!IPV4_REGEX.matcher(firstAddr).matches()) {
      return new String[]{rangeAsString};
    }
    String lastAddr = normalize(firstAddr, rangeAsString.substring(end + 1));
    return expand(firstAddr, lastAddr);
  } // end of expand

  /**
   * This method attempts to determine whether the candidate range adheres to a pattern:
   * 
   * <pre>
   * '[0-9]{1-3}.[0-9]{1-3}.[0-9]{1-3}.[0-9]{1-3}.?-[0-9]{1-3}
   * </pre>
   * 
   * @param candidateRange
   *          an ip range to check for ambiguity
   * @return true of the candidate range resembles two ip v4 addresses
   */
  public static boolean isIpV4AddressRange(String candidateRange) {
    // hasOnlyOneSeparator also passes a string with no '-', which startsWithIpV4Address then
    // rejects, so together they require exactly one '-'.
    if (!hasOnlyOneSeparator(candidateRange)) {
      return false;
    }
    if (!startsWithIpV4Address(candidateRange)) {
      return false;
    }
    return isIpV4SubnetAddress(candidateRange);
  } // end of isIpV4AddressRange

  // ////////////////////////////////
  // PRIVATE METHODS //
  // ////////////////////////////////

  /**
   * Check to see if there is exactly one '-' found in the string.
   * 
   * @param candidateRange
   *          the input string
   * @return {@code true} exactly one separator found.
   */
  private static boolean hasOnlyOneSeparator(String candidateRange) {
    int firstSep = candidateRange.indexOf("-"); //$NON-NLS-1$
    int lastSep = candidateRange.lastIndexOf("-"); //$NON-NLS-1$
    // Equal indexes mean zero or one '-'; both are -1 when there is none.
    return firstSep == lastSep;
  } // end of hasOnlyOneSeparator

  /**
   * Check if the string begins with an ip v4 address. (The regular expression for an ip v4 value is ^(25[0-5]|2[0-4][0-9]|[01]?[0-9][0-9]?)\\.(25[0-5]|2[0-4][0-9]|[01]?[0-9][0-9]?)\\.(25[0-5]|2[0-4][0-9]|[01]?[0-9][0-9]?)\\.(25[0-5]|2[0-4][0-9]|[01]?[0-9][0-9]?)$ )
   * 
   * @param candidateRange
   *          an ip range candidate
   * @return true if the substring to the left of the first '-' is an ip address or the entire range is - not true
   */
  private static boolean startsWithIpV4Address(String candidateRange) {
    int sep = candidateRange.indexOf("-"); //$NON-NLS-1$
    if (sep < 0) {
      return false;
    }
    String candidateStartIp = candidateRange.substring(0, sep);
    return IPV4_REGEX.matcher(candidateStartIp).matches();
  } // end of startsWithIpV4Address

  /**
   * Check if the last part of the of the ip v4 address range is a subnet address.
   * 
   * @param candidateRange
   *          an ip range string
   * @return true if the last part of the string is an integer value
   */
  private static boolean isIpV4SubnetAddress(String candidateRange) {
    String candidateSubnet = candidateRange.substring(candidateRange.indexOf("-")); //$NON-NLS-1$
    String[] candidateOctets = candidateSubnet.split("\\."); //$NON-NLS-1$
    for (String candidateOctet : candidateOctets) {
      try {
        Integer.parseInt(candidateOctet);
      } catch (NumberFormatException nfe) {
        return false;
      }
    } // end of for()
    return true;
  } // end of isIpV4SubnetAddress

  /**
   * Normalize by finding the matching prefix bewteen the {@code basis} and the {@code target}. The prefix found in the basis will be prepended to normalize the target.
   * 
   * @param basis
   *          the basis for normalization
   * @param target
   *          the target to be normalized
   * @return the normalized target
   */
  private static String normalize(String basis, String target) {
    String prefix = findPrefix(basis, target);
    return prefix.isEmpty() ? target : prefix + "." + target; //$NON-NLS-1$
  } // end of normalize

  /**
   * Find Ip V4 Prefix in a string that matches/contains an ip address.
   * 
   * @param basis
   *          the basis dotted decimal ip address string
   * @param target
   *          the target string to compare with the basis
   * @return the usable prefix in the {@code basis} of the {@code target}
   */
  private static String findPrefix(String basis, String target) {
    // what is the expected prefix, based on the number of octets in the target
    String[] basisParts = basis.split("\\."); //$NON-NLS-1$
    // The target's octet count decides how many leading basis octets are kept: a one-octet tail
    // keeps three and a two-octet tail keeps two.
    int numberOfOctetsInTarget = target.split("\\.").length; //$NON-NLS-1$
    int maxOctetsInBasis = 4 - numberOfOctetsInTarget;

    StringBuilder prefix = new StringBuilder();
    int i = 0;
    while (maxOctetsInBasis-- > 0) {
      prefix.append(basisParts[i++]).append(".");//$NON-NLS-1$
    }
    // Drops the trailing dot, e.g. "10.0.0." becomes "10.0.0".
    return prefix.length() == 0 ? "" : prefix.deleteCharAt(prefix.length() - 1).toString(); //$NON-NLS-1$
  } // end of findPrefix

  /**
   * Convert the given long values into 32 bit wide binary strings.
   * 
   * @param decimals
   *          an array of long values
   * @return an array of the same size with each value as a binary string
   */
  private static String[] expand(long[] decimals) {
    String[] binaries = new String[decimals.length];
    for (int i = 0; i < decimals.length; i++) {
      // Width 32 guarantees that partition sees exactly four 8-bit groups.
      binaries[i] = toBinary(decimals[i], 32);
    }
    return binaries;
  } // end of expand

  /**
   * Create an array of long values representing the range between {@code start} and {@code end}.
   * 
   * @param start
   *          the range start
   * @param end
   *          the range end
   * @return an array of long values
   */
  private static long[] expand(long start, long end) {
    // Counts both ends, e.g. start 10 and end 12 give three values.
    int len = (int) (end - start + 1);
    long[] expanded = new long[len];
    for (int i = 0; i < len; i++) {
      expanded[i] = start + i;
    }
    return expanded;
  } // end of expand

  /**
   * Converts a list of binary ip v4 address strings into the dotted decimal ip v4 address notation.
   * 
   * @param binaries
   *          array of binary ip v4 addresses
   * @return an array of the same size with each element converted into a dotted decimal ip v4 address.
   */
  private static String[] toDottedDecimals(String[] binaries) {
    String[] dottedDecimals = new String[binaries.length];
    for (int i = 0; i < binaries.length; i++) {
      dottedDecimals[i] = toDottedDecimal(binaries[i]);
    }
    return dottedDecimals;
  } // end of toDottedDecimals

  /**
   * Convert a string representing a binary ip v4 address into the dotted decimal notation.
   * 
   * @param binary
   *          the binary ip format of an ip v4 address
   * @return the dotted decimal notation of an ip v4 address
   */
  private static String toDottedDecimal(String binary) {
    String[] octets = partition(binary);
    String[] octetsInDecimal = toDecimal(octets);
    StringBuilder sb = new StringBuilder();
    for (String octet : octetsInDecimal) {
      sb.append(octet).append("."); //$NON-NLS-1$
    } // end of for()
    return sb.deleteCharAt(sb.length() - 1).toString();
  } // end of toDottedDecimal

  /**
   * Separate a binary ip v4 address string into its constituent octets.
   * 
   * @param binary
   *          a binary ip v4 address
   * @return an array of four string elements, presenting each of the octets in binary format
   */
  private static String[] partition(String binary) {
    // Expects a 32-character string, split into four slots of eight characters each.
    String[] octets = new String[4];
    int i = 0;
    for (int start = 0; start < binary.length(); start += 8) {
      octets[i++] = binary.substring(start, (start + 8));
    }
    return octets;
  } // end of partition

  /**
   * Convert a list of octets expressed as a string in base 2 to their base 10 equivalent.
   * 
   * @param octetsInBinary
   *          a list of of octets expressed as a string in base 2
   * @return a list of of octets expressed as a string in base 10
   */
  private static String[] toDecimal(String[] octetsInBinary) {
    String[] octetsInDecimal = new String[octetsInBinary.length];
    for (int i = 0; i < octetsInBinary.length; i++) {
      // Parsing drops leading zeros, so "00001010" becomes "10".
      octetsInDecimal[i] = String.valueOf(Long.parseLong(octetsInBinary[i], 2));
    } // end of for()
    return octetsInDecimal;
  } // end of toDecimal

  /**
   * Convert a list of octets to a string in binary format.
   * 
   * @param numbers
   *          a list of octets expressed as numbers
   * @return the octets as a list in binary format in one long concatenated string
   */
  private static String toBinary(long[] numbers) {
    StringBuilder sb = new StringBuilder();
    for (long number : numbers) {
      // Each octet is padded to 8 bits, so four octets give the 32 characters that partition
      // expects.
      sb.append(toBinary(number, 8));
    } // end of for()
    return sb.toString();
  } // end of toBinary

  /**
   * Convert an integer value to its base=2 equivalent of a certain explicit width.
   * 
   * @param val
   *          a numeric value
   * @param count
   *          the desired width, represented in bits, of the resulting string
   * @return a string representing the value in base 2
   */
  private static String toBinary(long val, int count) {
    // Greedy subtraction from the highest power down; val must lie between 0 and 2^count - 1. For
    // example, 10 at width 8 gives 00001010.
    long[] powers = generatePowers(count, 2);
    StringBuilder sb = new StringBuilder();
    for (long base : powers) {
      if (val - base >= 0) {
        sb.append("1"); //$NON-NLS-1$
        val -= base;
      } else {
        sb.append("0");//$NON-NLS-1$
      }
    } // end of for()
    return sb.toString();
  } // end of toBinary

  /**
   * Generate a series of powers for the specified radix.
   * 
   * @param count
   *          the number of powers to generate
   * @param radix
   *          the powers base
   * @return a series of powers in an array
   */
  public static long[] generatePowers(int count, int radix) {
    // Fills from the end, so the powers run from radix^(count-1) down to 1, most significant
    // first; count 8 with radix 2 gives 128 down to 1. Count must be at least 2, since smaller
    // values index below zero. Count 32 tops out at 2^31, which fits a long.
    long[] powers = new long[count];
    long curr = 1;
    powers[--count] = curr;
    do {
      powers[count - 1] = (curr *= radix);
    } while (count-- > 1);
    return powers;
  } // end of generatePowers

  /**
   * Covert the ip v4 address into a binary string
   * 
   * @param ipv4
   *          a dotted decimal ip v4 address
   * @return a binary string representing of the address
   */
  private static String toBinaryString(String ipv4) {
    // The dot is escaped because split takes a regular expression. Callers have already matched
    // the address pattern, so there are exactly four numeric parts.
    String[] numericStrings = ipv4.split("\\."); //$NON-NLS-1$
    long[] numerics = new long[numericStrings.length];
    for (int i = 0; i < numerics.length; i++) {
      numerics[i] = Long.parseLong(numericStrings[i]);
    }
    return toBinary(numerics);
  } // end of toBinaryString

}
