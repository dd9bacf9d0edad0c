/*
 * Parses the per-try section of a NetBackup job record from a shared tokenizer into one detail
 * object per attempt. getTryJobDetails reads tokens by position: fields one to nine give the
 * storage unit, start and finish times and status. Field nine also gives a count of status
 * description lines, which are scanned for writing times, restored images, accelerator figures and
 * the origin master server. The two tokens after those lines give kilobytes and file count. Flags
 * such as thirdTok, tokenBroken and firstWrittenDate carry state across tokens and across tries,
 * so the tokenizer must sit at the first try's first token.
 */
package com.renvizo.dc.subsystem.symantec.netbackup.driver.nbu50;

import com.renvizo.dc.subsystem.symantec.netbackup.NetBackupDateUtil;
import com.renvizo.dc.subsystem.symantec.netbackup.domain.nbu50.NetBackup50TryJobDetail;
import com.renvizo.dc.util.CustomStringTokenizer;
import com.renvizo.dc.util.LogWriter;

import java.util.ArrayList;

/**
 * A class used for tokenizing the job try portion of the NetBackup job data
 * and associating the appropriate values.
 */
public class NetBackup50TryJobDetailParser {

	/**
	 * The phrase is 20 characters long; the parser skips 21 characters from its start, which is
	 * the phrase plus one separator character.
	 */
	private final static String ORIGIN_MASTER_SERVER = "origin master server";
	
	/**
	 * Consumes tokens from aoStrTok in place, so on return it sits just after the last try's file
	 * count, or wherever a failure stopped it. The result always has aiTryCnt slots, and slots for
	 * tries that were not completed stay null.
	 */
	public static NetBackup50TryJobDetail[] getTryJobDetails(int aiTryCnt, CustomStringTokenizer aoStrTok, String defaultDateFormat, String serverTimezone) {
		NetBackup50TryJobDetail []toReturn = new NetBackup50TryJobDetail[aiTryCnt];
		try{
			int aiTokCnt = 0, statusDescCnt = 0;
			NetBackup50TryJobDetail jobDetail = null;
			String asTok=null;
			// Set when a token ends in a backslash, so that the following continuation token is
			// discarded without being counted.
			boolean thirdTok = false;
			// True when the last accepted status description line ended in a backslash; after the
			// description lines, non-numeric tokens are then skipped until a numeric one is found
			// for the kilobytes value.
			boolean tokenBroken = false;
			// Declared outside the try loop, so only the first " written - " line of the whole
			// call sets tmpStartDate. That date is the fallback start writing time for every later
			// try that has no "begin writing" line.
			boolean firstWrittenDate = true;
			Long tmpStartDate = null;

			for (int aiNo = 0; aiNo < aiTryCnt; aiNo++) {

				// The position counter restarts for each try, and the switch below chooses a field
				// by this 1-based position.
				aiTokCnt = 0;
				jobDetail = new NetBackup50TryJobDetail();
				jobDetail.setTryCnt(aiNo+1);

			 	// Exits either when tokens run out or through the break after the file count.
			 	while( aoStrTok.hasMoreElements() ) {
					asTok = aoStrTok.nextToken();
					//get rid of() 3rd token for continued orphaned lines e.g,
					//action.exe \n program.exe \n bakuinfo.pl
					if (thirdTok) {
						thirdTok = false;
						continue;
					}
					// Null tokens still take up a position.
					aiTokCnt++;
					// skip tokens with null value
					if (asTok == null) {
						continue;
					}

					//get rid of () 3rd token for continued lines
					if (aiTokCnt != 2 && asTok.charAt(asTok.length()-1) == '\\') {
						// Position 2 is excluded because a storage unit split by a backslash is
						// rejoined in case 2 rather than discarded.
						thirdTok = true;
					}

					//find out the number of processed tokens
					if (aiTokCnt <= 9) {

						//set the appropriate token to it's db variable(s)
						switch (aiTokCnt) {
						case 1:
							break;

						// A token holding a backslash, but not the two characters backslash-n, is
						// cut at the backslash and the counter is stepped back, so the next token
						// is read as position 2 again and appended after a comma; e.g. tokens
						// "stuA\" then "stuB" give "stuA,stuB". A token holding backslash-n adds
						// nothing.
						case 2:
							// storage units may be split over several tokens
							if(asTok != null && asTok.indexOf("\\")  != -1 && asTok.indexOf("\\n") == -1) {
								asTok = asTok.substring(0,asTok.indexOf("\\"));
								aiTokCnt--;
							}
							if(asTok != null && asTok.indexOf("\\n") != -1) {			// important to prevent
								asTok = null;											// writing '\n' to db
							}
							if(jobDetail.getTryStunit() != null) {
								if(asTok != null) {
									jobDetail.setTryStunit(new StringBuilder(String.valueOf(jobDetail.getTryStunit())).append(",").append(asTok.trim()).toString());
								}
								else { 
									jobDetail.setTryStunit(jobDetail.getTryStunit());
								}
							} else {
								jobDetail.setTryStunit(asTok);
							}
							
							break;
						case 3:
							break;

						case 4:
							// The value is in epoch seconds. Zero means no time and becomes null;
							// otherwise it is scaled to milliseconds, e.g. 1000 becomes 1000000. A
							// non-numeric token throws to the outer catch and ends all parsing.
							long llStartTime = Long.parseLong(asTok);
							if (llStartTime == 0L) {
								jobDetail.setTryStartTime(null);
							} else {
								jobDetail.setTryStartTime(llStartTime * 1000L);
							}
							break;

						case 5:
							break;

						case 6:
							long llFinishTime = Long.parseLong(asTok);
							if (llFinishTime == 0L) {
								jobDetail.setTryFinishTime(null);
							} else {
								jobDetail.setTryFinishTime(llFinishTime * 1000L);
							}
							break;

						case 7:
							jobDetail.setStatus( Integer.parseInt(asTok) );
							break;

						case 8:
							break;

						case 9:
							// number of status description lines; a non-numeric
							// token is not counted
							try {
								// On a non-numeric token the counter is stepped back, so the next
								// token is tried as position 9 and statusDescCnt keeps its
								// previous value.
								statusDescCnt = Integer.parseInt(asTok);
							} catch(NumberFormatException ex) {
								aiTokCnt--;
								break;
							}
							// Each pass reads one line, and aiJ is decremented for lines that are
							// not accepted, so exactly statusDescCnt lines are accepted, "...",
							// "Operation status: " and "Status: " lines included. Each accepted
							// line adds one to aiTokCnt.
							for (int aiJ = 0; aiJ < statusDescCnt; aiJ++) {
								tokenBroken = false;
								String asLine = aoStrTok.nextToken();
								if (asLine != null){
									String asTmpLine = asLine.toLowerCase();
									// Lines are lowercased first, so extracted values are
									// lowercase. Example: "... restored image abc_1 - (the
									// requested operation was successfully completed)" yields
									// "abc_1", appended to the "restoreImage" list.
									String restoeImageStr = "restored image";
									if(asTmpLine.contains(restoeImageStr) && asTmpLine.contains("requested operation was successfully completed")){
										LogWriter.log.debug("Backup Image: "+ asTmpLine.substring(
												asTmpLine.indexOf(restoeImageStr) + restoeImageStr.length() + 1, 
												asTmpLine.indexOf(" - (the")));
										if(!jobDetail.getAdditionalData().containsKey("restoreImage")){
											jobDetail.getAdditionalData().put("restoreImage",new ArrayList<String>());
										}
										((ArrayList<String>)jobDetail.getAdditionalData().get("restoreImage")).add(
												asTmpLine.substring(
												asTmpLine.indexOf(restoeImageStr) + restoeImageStr.length() + 1, 
												asTmpLine.indexOf(" - (the")));
									}
									
									if(asTmpLine.contains("accelerator sent")){
										try {
											// The byte count lies between "sent " and " bytes";
											// e.g. "accelerator sent 2048 bytes ..." gives 2048,
											// stored as 2 kilobytes by integer division. A parse
											// failure is logged and the line is still processed.
											String accelerationSentBytes = asTmpLine.substring(
													asTmpLine.indexOf("sent")+5,
													asTmpLine.indexOf("bytes")-1);
											LogWriter.log.debug("Acceleration bytes sent are : "+ accelerationSentBytes);
											long sentKilobytes = Long.parseLong(accelerationSentBytes)/1024;
											jobDetail.setSentKilobytes(sentKilobytes);
										}
										catch(Exception ex) {
											LogWriter.log.error("Exception while parsing acceleration sent bytes: "+ asTmpLine);
										}
									}
									//Parse Origin master server ID
									if(asTmpLine.contains(ORIGIN_MASTER_SERVER)){
										// Takes the text after the phrase and one separator and
										// drops the line's final character. A later, different
										// value on the same try overwrites the earlier one after a
										// warning.
										try {
											String originMasterServerId = asTmpLine.substring(
													asTmpLine.indexOf(ORIGIN_MASTER_SERVER) + 21, asTmpLine.length() - 1);
											if(jobDetail.getOriginMasterServer() != null && !jobDetail.getOriginMasterServer().equals(originMasterServerId)) 
												LogWriter.log.warn("The job try lines contains different origin master serverID's: "
														+ jobDetail.getOriginMasterServer() + " and " + originMasterServerId);
											jobDetail.setOriginMasterServer(originMasterServerId);
										} catch(Exception ex){
											LogWriter.log.error("Exception while parsing origin master server: "+ asTmpLine);
										}
									}
									asTmpLine = null;

									if(asLine.equals("..."))
										aiTokCnt++;
									else {
										if(asLine != null && asLine.startsWith("Operation status: "))
											aiTokCnt++;
										else {
											// Lines shorter than four characters are not accepted.
											if (asLine.length() < 4)
												aiJ--;	// make sure the for loop continues from where it left.
											else {
												// initialize the boundry between the date and description.
												int maxLen = 23;
												// maxLen bounds the length of the text before the
												// first '-', where a timestamp is expected; for " AM
												// RB - " or " PM RB - " lines it becomes that
												// prefix's own length, so the length check below
												// passes.
												if(asLine.indexOf(" PM RB - ") != -1 || asLine.indexOf(" AM RB - ") != -1) 
													maxLen = asLine.substring(0, asLine.indexOf("-")).length();

												if(asLine != null && asLine.startsWith("Status: "))
													aiTokCnt++;
												else {
													// A line is rejected if it has no " - " or an
													// over-long prefix, or no '/' or '.' in positions 1
													// to 5. It is also rejected if positions 4 and 7 are
													// not '-' and it matches a listed ERR or I/O error
													// pattern. Since && binds tighter than ||, the
													// backslash test applies only to "can't open file".
													if (asLine.indexOf(" - ") == -1 || asLine.substring(0, asLine.indexOf("-")).length() > maxLen)
														aiJ--;    // Ignore this line.
													else if (notStartWithDate(asLine))
														aiJ--;
													else if (asLine.charAt(4) != '-' && asLine.charAt(7) != '-'
															&& (
																	asLine.startsWith("ERR - Cannot open file")
																	|| asLine.startsWith("ERR - can't open file")
																			&& asLine.substring(asLine.length()-1).equals("\\")
																	|| ! asLine.contains(": I/O error") && ! asLine.contains("DBMS MSG")
																			&& asLine.contains("I/O error")
																	|| notStartWithDate(asLine) && ! asLine.contains("accessed at this time.)")
																	))
														aiJ--;
													else {
														// skip the continuation token of a broken terminate event line
														if(asLine.indexOf(") could not open event NetBackup Terminate Event") != -1)
															if(asLine.charAt(asLine.length()-1) == '\\')
																thirdTok = true;
														// An accelerator line broken by a trailing backslash
														// has the optimization figure in the next token,
														// which is read here without being counted; e.g.
														// "optimization 85.5%" yields 85.5, the text between
														// the first space and the last character.
														if(asLine.indexOf(":\\") == -1 && asLine.charAt(asLine.length() - 1) == '\\' 
														   && asLine.indexOf("ERR") == -1 && asLine.contains("accelerator sent")){
															String nextToken = aoStrTok.nextToken();
															try{
																if(nextToken!=null && nextToken.contains("optimization")){
																	String optimizationString = nextToken.trim();
																	String optimizationPer = optimizationString.substring(
																			optimizationString.indexOf(" ")+1,optimizationString.length()-1);
																	LogWriter.log.debug("Optimization percentage is : "+ optimizationPer);
																	jobDetail.setOptimizationPercentage(Double.parseDouble(optimizationPer));
																}
															} catch(Exception ex){
																LogWriter.log.error("Exception while parsing optimization percentage: "+ nextToken);
															}
														}

														// Consumes the continuation token of a broken
														// terminate event line flagged above.
														if (thirdTok) {
															thirdTok = false;
															aoStrTok.nextToken();
														}

														if(firstWrittenDate && asLine.indexOf(" written - ") != -1) {
															tmpStartDate = getDate(asLine.substring(0, asLine.indexOf(" - ")).trim(), defaultDateFormat, serverTimezone);
															firstWrittenDate = false;
														}

														if (asLine.indexOf("begin writing") != -1) {

															// Only the first "begin writing" line is kept, while
															// each "end writing" or "end Duplicate operation"
															// line overwrites the finish time. Cutting two
															// characters before the keyword and trimming leaves
															// just the timestamp before " - ".
															if(jobDetail.getTryStartWritingTime() == null) {
																jobDetail.setTryStartWritingTime(getDate(
																		asLine.substring(0, asLine.indexOf("begin writing")-2).trim(), 
																		defaultDateFormat, serverTimezone));
															}

														} else if (asLine.indexOf("end writing") != -1) {

															jobDetail.setTryFinishWritingTime(getDate(
																	asLine.substring(0, asLine.indexOf("end writing")-2).trim(), 
																	defaultDateFormat, serverTimezone));

														} else if(asLine.indexOf("end Duplicate operation") != -1) {

															jobDetail.setTryFinishWritingTime(getDate(
																	asLine.substring(0, asLine.indexOf("end Duplicate operation")-2).trim(), 
																	defaultDateFormat, serverTimezone));

														}
														aiTokCnt++;

														// check if the line got broken into next line i.e.,
														// line ends with '\' sign 
														if(asLine.substring(asLine.length()-1).equals("\\")) {
															// Only the last accepted line decides this, since
															// the flag is reset at the start of each pass.
															tokenBroken = true;
														}

													}
												}
											}
										}
									}
								}
							}
							
							// Falls back to the first " written - " date seen in this call, which
							// may come from an earlier try.
							if(jobDetail.getTryStartWritingTime() == null && tmpStartDate != null) {
								jobDetail.setTryStartWritingTime( tmpStartDate );
							}

							// A finish writing time with no start time is discarded.
							if(jobDetail.getTryStartWritingTime() == null) {
								if(jobDetail.getTryFinishWritingTime() != null) {
									jobDetail.setTryFinishWritingTime(null);
								}
							}

							break;

						default:
							break;

						}
						// Tokens past position 9 fall through to the broken-line and kilobytes
						// checks below.
						continue;
					} if(tokenBroken) {
						boolean noException = false;
						// Skips non-numeric tokens until one parses as a long; each skipped
						// token's trailing backslash updates thirdTok, so the token after it is
						// discarded on the next pass.
						while(! noException && aoStrTok.hasMoreElements()) {
							try {
								Long.parseLong(asTok);
								noException = true;
								break;
							} catch(NumberFormatException ex) {
								noException = false;
								asTok = aoStrTok.nextToken();
								if(asTok != null && asTok.length() > 0 && asTok.charAt(asTok.length() - 1) == '\\') {
									thirdTok = true;
								} else {
									thirdTok = false;
								}
							}
						}
					}

					//initialize the kilobytes field
					if(aiTokCnt == (9 + statusDescCnt + 1)) {
						// Example: with statusDescCnt 3, the 13th counted token is kilobytes and
						// the 14th is the file count.
						jobDetail.setKilobytes( Long.parseLong(asTok) );
					} else if(aiTokCnt ==  (9 + statusDescCnt + 2)) {
						jobDetail.setNumberOfFiles( Long.parseLong(asTok) );
						// Leaves the token loop, so the next try starts with the following token.
						break;
					}
				}
			 	
				if(jobDetail != null)
					toReturn[aiNo] = jobDetail;
			}
		} catch(Exception aoExec)  {
			// Any exception abandons the remaining tries, and the current detail is not stored.
			LogWriter.log.error("Caught an Exception while processing Job Try Line.", aoExec);
		}
		return toReturn;
	}

	private static boolean notStartWithDate(String asLine) {
		// True when none of positions 1 to 5 holds '/' or '.', meaning the line does not begin
		// with a date using those separators.
		if( (asLine.charAt(2) != '/' && asLine.charAt(5) != '/' && asLine.charAt(1) != '/'
				&& asLine.charAt(3) != '/' && asLine.charAt(1) != '/' && asLine.charAt(4) != '/'
				&& asLine.charAt(2) != '/' && asLine.charAt(4) != '/'
				&& asLine.charAt(2) != '.' && asLine.charAt(5) != '.' && asLine.charAt(1) != '.'
				&& asLine.charAt(3) != '.' && asLine.charAt(1) != '.' && asLine.charAt(4) != '.'
				&& asLine.charAt(2) != '.' && asLine.charAt(4) != '.'
				) )
			return true;
		else
			return false;
	}

	private static Long getDate(String asDate, String defaultDateFormat, String serverTimezone) {
		// A new date util is built per call from the caller's format and timezone, and the parsed
		// date is returned as epoch milliseconds.
		NetBackupDateUtil dateUtil = new NetBackupDateUtil(defaultDateFormat, serverTimezone);
		return dateUtil.getDateForJobTry(asDate).getTime();
	}

}
