package com.renvizo.dc.util;

import java.util.ArrayList;
import java.util.List;

/**
 * Derives a non-negative numeric id from a string and folds long results into fewer digits.
 */
public class HashGenerator {

	public static final int MAX_DIGITS = 15;	// max digits kept before folding the hash code
	private static final int MAX_PRIME = 2000;	// prime numbers below this value are generated
	
	private static int BEG_PRIME_NUM = 3;	// starting prime number
	private static int primeNumbers[] = null;
	
	static{		
		// The table starts at 3, so it holds only odd primes below 2000. The input length must be
		// less than the table size, because both loops index it by position.
		List<Integer> pnList = new ArrayList<Integer>();
		pnList.add(BEG_PRIME_NUM);
		while(++BEG_PRIME_NUM < MAX_PRIME){
			boolean isPrimeNumber = true;
			for(int j = 2;j < BEG_PRIME_NUM;j++){
				if(BEG_PRIME_NUM%j == 0){
					isPrimeNumber = false;
					break;
				}
			}
			if(isPrimeNumber){
				pnList.add(BEG_PRIME_NUM);
			}
		}
		
		Integer pn[] = pnList.toArray(new Integer[pnList.size()]);
		primeNumbers = new int[pn.length];
		
		int j = 0;
		for(Integer i : pn){
			primeNumbers[j++] = i;
		}
		
	}
	
	/**
	 * Generates an id for a given input
	 * @param input string
	 */
	public static long getHashCode(String input){
		
		long hashCode = 0;
		int i = 0;		
		for(i = 0;i < input.length();i++){
			// At i = 0 the product is 0, so the first step just takes the character. Example "ab":
			// 97, then 97*5*1+98 = 583. Overflow wraps silently.
			hashCode = hashCode*primeNumbers[i]*i + (int)input.charAt(i);
		}
		
		hashCode = Math.abs(hashCode);
				
		String hashCodeString = String.valueOf(hashCode);
		int length = hashCodeString.length();
				
		// A 19-digit value splits into its first 15 digits and its last 4. These are XORed with
		// primeNumbers[input.length()].
		if(length > MAX_DIGITS){
			long maxHashCode = Long.parseLong(hashCodeString.substring(0,MAX_DIGITS));
			long remainingHashCode = Long.parseLong(hashCodeString.substring(MAX_DIGITS,hashCodeString.length()));
			
			hashCode = (maxHashCode ^ remainingHashCode ^ primeNumbers[i]);
		}
		
		return Math.abs(hashCode);
		
	}
	
	/**
	 * Test driver for generating hash codes from command line.
	 * @param args
	 */
	public static void main(String[] args) {
		// The three arguments are concatenated with no separator before hashing.
		if(args == null || args.length != 3){
			System.out.println("Expected 3 arguments : <vendor> <product> <author>");
		}else{
			System.out.println("Vendor : " + args[0] + ", Product : " + args[1] + ", Author : " + args[2]);
			System.out.println("VendorID Generated : " + getHashCode(args[0] + args[1] + args[2]));
		}
	}

}
