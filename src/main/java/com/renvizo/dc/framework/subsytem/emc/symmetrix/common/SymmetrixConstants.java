/*
 * Defines the data ids of Symmetrix posts: transaction start and finish markers, the
 * SYMM_TRANS_TYPE values that name what a save carries, and the keys of the data.
 */
package com.renvizo.dc.framework.subsytem.emc.symmetrix.common;

/**
 * Data ids and transfer types of the Symmetrix posts, in the form of the CLARiiON ones: the
 * transactions bracket the "SYMM_SAVESYMMINFO" saves of one kind, whose "SYMM_TRANS_TYPE" names
 * the kind.
 */
public class SymmetrixConstants {

	/**
	 * Each START id pairs with the FINISH id on the next line; the saves of one kind are sent
	 * between that pair.
	 */
	public static final String START_TRANS_DEV_MGR           = "SYMM_STARTDEVICEMANAGERTRANS";
	public static final String FINISH_TRANS_DEV_MGR          = "SYMM_FINISHDEVICEMANAGERTRANS";
	public static final String START_TRANS_ARRAY             = "SYMM_STARTSTORAGESYMMARRAYTRANS";
	public static final String FINISH_TRANS_ARRAY            = "SYMM_FINISHSTORAGESYMMARRAYTRANS";
	public static final String START_TRANS_ARRAY_GROUP       = "SYMM_STARTARRAYGROUPTRANS";
	public static final String FINISH_TRANS_ARRAY_GROUP      = "SYMM_FINISHARRAYGROUPTRANS";
	public static final String START_TRANS_JOURNAL_POOLS     = "SYMM_STARTJOURNALPOOLTRANS";
	public static final String FINISH_TRANS_JOURNAL_POOLS    = "SYMM_FINISHJOURNALPOOLTRANS";
	public static final String START_TRANS_LUN               = "SYMM_STARTLUNTRANS";
	public static final String FINISH_TRANS_LUN              = "SYMM_FINISHLUNTRANS";
	public static final String START_TRANS_PDEV              = "SYMM_STARTTRANSPDEV";
	public static final String FINISH_TRANS_PDEV             = "SYMM_FINISHTRANSPDEV";
	public static final String START_TRANS_PATH              = "SYMM_STARTTRANSPATH";
	public static final String FINISH_TRANS_PATH             = "SYMM_FINISHTRANSPATH";
	public static final String START_ZONE_HOST_TRANS         = "SYMM_STARTZONEHOSTTRANS";
	public static final String FINISH_ZONE_HOST_TRANS        = "SYMM_FINISHZONEHOSTTRANS";

	// SYMM_TRANS_TYPE values
	public static final String SYM_SAVE_POOL                 = "SYM_SAVE_POOL";
	/**
	 * Like the other values in this group, each one equals its own constant name.
	 */
	public static final String SYM_SRP                       = "SYM_SRP";
	public static final String SYM_SG                        = "SYM_SG";
	public static final String SYM_TIER                      = "SYM_TIER";
	public static final String FAST_POLICIES                 = "FAST_POLICIES";

	// data keys
	public static final String SYM_SG_KEY                    = "SYM_SG_KEY";
	/**
	 * These key strings also equal their constant names; they are not SYMM_TRANS_TYPE values.
	 */
	public static final String SYM_TIER_KEY                  = "SYM_TIER_KEY";
	public static final String FAST_POLICIES_KEY             = "FAST_POLICIES_KEY";
}
