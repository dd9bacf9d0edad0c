package com.renvizo.dc.util;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CapacityUtil {

	/**
	 * Factors expressing each unit in KB. Binary and decimal names alike use powers of 1024, e.g.
	 * GB2KB = 1048576.
	 */
	public static final long KB2KB = 1;
	public static final long MB2KB = KB2KB * 1024;
	public static final long GB2KB = MB2KB * 1024;
	public static final long TB2KB = GB2KB * 1024;
	public static final long PB2KB = TB2KB * 1024;
	public static final long EB2KB = PB2KB * 1024;
	public static final long ZB2KB = EB2KB * 1024;
	public static final long YB2KB = ZB2KB * 1024;

	/**
	 * Declaration order is both the regex alternation order and the lookup order in getCapacities.
	 * The first unit name contained in a match wins.
	 */
	public static enum CapacityEnum {
		GiB(GB2KB),
		GB(GB2KB),
		MiB(MB2KB),
		MB(MB2KB),
		TB(TB2KB),
		TiB(TB2KB),
		PB(PB2KB),
		PiB(PB2KB),
		EB(EB2KB),
		EiB(EB2KB),
		ZB(ZB2KB),
		ZiB(ZB2KB),
		YB(YB2KB),
		YiB(YB2KB),
		KB(KB2KB),
		KiB(KB2KB);

		long factor;

		CapacityEnum(long factor) {
			this.factor = factor;
		}

		public long getFactor() {
			return factor;
		}
	}

	private static final String defaultCharsAfterCapacity = " ";
	private static final String defaultCharsAfterUnit = " ,.:);";
	/**
	 * Built on the first call and reused; every build produces the same string.
	 */
	private static String unitPattern = null;

	/**
	 * This method extracts the capacities from the input string and returns
	 * them in long format. Please note that the capacity units are converted to
	 * KB.
	 * 
	 * @param inputString
	 * @param charsAfterCapacity
	 * @param spaceAfterCapacity
	 * @param charsAfterUnit
	 * @return List<Long> all capacities in K form
	 */

	public static List<Long> getCapacities(String inputString, String charsAfterCapacity, boolean spaceAfterCapacity,
			String charsAfterUnit) {
		List<Long> capacities = new ArrayList<Long>();

		// if inputString is empty, nothing to parse
		if (StringUtil.isEmptyORNull(inputString))
			return capacities;

		// assign default values for chars after capacity and after the unit.
		if (StringUtil.isEmptyORNull(charsAfterCapacity))
			charsAfterCapacity = defaultCharsAfterCapacity;

		if (StringUtil.isEmptyORNull(charsAfterUnit))
			charsAfterUnit = " ";

		// Spaces become \s inside a character class, e.g. " ,." becomes "[\s,.]". Without
		// spaceAfterCapacity, "*" allows zero separators so "10GB" matches. Otherwise exactly one
		// separator is required.
		charsAfterCapacity = "[" + charsAfterCapacity.replaceAll(" ", "\\\\s") + "]";
		if (!spaceAfterCapacity) {
			charsAfterCapacity = charsAfterCapacity + "*";
		}

		charsAfterUnit = "[" + charsAfterUnit.replaceAll(" ", "\\\\s") + "]";

		// Build an alternation of all unit names from CapacityEnum, e.g. (GiB|GB|MiB|...)
		if (unitPattern == null) {
			StringBuffer sb = new StringBuffer();
			for (CapacityEnum unit : CapacityEnum.values()) {
				sb.append("|" + unit.name());
			}
			unitPattern = "(" + sb.toString().substring(1) + ")";
		}

		// The inline (?i) makes the unit and the following characters case-insensitive.
		String pattern = "(\\d+\\.\\d+|\\d+|-\\d+\\.\\d+|-\\d+)" + charsAfterCapacity + "(?i)" + unitPattern
				+ charsAfterUnit;

		Pattern p = Pattern.compile(pattern);
		// Padding gives a unit at the very end a trailing space to match, e.g. "10GB" becomes "
		// 10GB ".
		Matcher m = p.matcher(" " + inputString + " ");
		while (m.find()) {
			for (CapacityEnum capacityEnum : CapacityEnum.values()) {
				if (m.group().toLowerCase().contains(capacityEnum.name().toLowerCase())) {
					String capacityStr = m.group().toLowerCase();
					capacityStr = capacityStr.replaceAll(capacityEnum.name().toLowerCase(), "").trim();

					// remove charsAfterCapacity & charsAfterUnit from the each
					// capacity.
					capacityStr = capacityStr.replaceAll(charsAfterUnit + "$", "").trim();
					capacityStr = capacityStr.replaceAll(charsAfterCapacity + "$", "").trim();

					double capacityVal = StringUtil.stringToDouble(capacityStr);
					// Rounded to the nearest KB, so "1.5TB" gives 1610612736.
					capacities.add(Math.round(capacityEnum.getFactor() * capacityVal));
					break;
				}
			}
		}
		return capacities;
	}

	/**
	 * Variant of getCapacities() which passes defaults value for
	 * charsAfterCapacity, spaceAfterCapacity and charsAfterUnit parameters.
	 * Note: spaceAfterCapacity is set to false to allow the 10GB capacity
	 * string to be processed
	 * 
	 * @param inputString
	 * @return
	 */
	public static List<Long> getCapacities(String inputString) {
		return getCapacities(inputString, defaultCharsAfterCapacity, false, defaultCharsAfterUnit);
	}

	/**
	 * 
	 * The method converts the capacity in bytes to MB
	 * 
	 * @param lPhysicalSize
	 * @return capacity converted to MB
	 */
	public static long covertBytesToMB(long lPhysicalSize) {
		
		long lPhysicalSizeInMB = 0;
		
		if(lPhysicalSize >0){
			lPhysicalSizeInMB = lPhysicalSize/1024/1024;
		}
		
		return lPhysicalSizeInMB;
	}
	
	/**
	 * 
	 * The method converts the capacity in bytes to KB
	 * 
	 * @param lPhysicalSize
	 * @return capacity converted to KB
	 */
	public static long covertBytesToKB(long lPhysicalSize) {
		
		long lPhysicalSizeInKB = 0;
		
		if(lPhysicalSize >0){
			lPhysicalSizeInKB = lPhysicalSize/1024;
		}
		return lPhysicalSizeInKB;
	}
	
	/**
	 * The method converts the capacity in bytes to KB which converts String to BigInteger and converts to KB
	 * 
	 * @param lPhysicalSize in bytes as string
	 * @return capacity converted to KB as string
	 */
	public static String covertBytesToKBInBigInt(String lPhysicalSize) {
		
		String lPhysicalSizeStr = "0";
		if(lPhysicalSize == null) return lPhysicalSizeStr;
		
		try {
			BigInteger lPhysicalSizeBigInt = new BigInteger(lPhysicalSize);
			lPhysicalSizeBigInt = lPhysicalSizeBigInt.divide(BigInteger.valueOf(1024));
			lPhysicalSizeStr = String.valueOf(lPhysicalSizeBigInt);
		} catch (Exception e) {
			LogWriter.log.trace("Caught an error while converting: " + lPhysicalSize);
		}
		return lPhysicalSizeStr;
	}
	
	/**
	 * The method converts the capacity in bytes to KB which converts String to BigInteger and converts to KB
	 * 
	 * @param strPhysicalSize in bytes as string
	 * @return capacity converted to KB in BigInteger
	 */
	public static BigInteger convertBytesToKB(String strPhysicalSize) {
		
		String lPhysicalSizeStr = "0";
		if(strPhysicalSize == null) return new BigInteger(lPhysicalSizeStr);
		
		try {
			BigInteger lPhysicalSizeBigInt = new BigInteger(strPhysicalSize);
			lPhysicalSizeBigInt = lPhysicalSizeBigInt.divide(BigInteger.valueOf(1024));
			return lPhysicalSizeBigInt;
		} catch (Exception e) {
			LogWriter.log.trace("Caught an error while converting: " + strPhysicalSize);
		}
		return new BigInteger("0");
		
	}
	
	/**
	 * The method converts the capacity of BigInteger in bytes to KB 
	 * 
	 * @param lPhysicalSize in bytes 
	 * @return capacity converted to KB in BigInteger
	 */
	public static BigInteger covertBytesToKB(BigInteger lPhysicalSize){
		
		lPhysicalSize = lPhysicalSize.divide(BigInteger.valueOf(1024));
		return lPhysicalSize;
	
	}

	public static void main(String[] args) {
		System.out.println(covertBytesToKBInBigInt("0"));
	}
}
