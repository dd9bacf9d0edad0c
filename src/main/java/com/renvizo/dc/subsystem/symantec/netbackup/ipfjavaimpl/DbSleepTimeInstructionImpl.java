package com.renvizo.dc.subsystem.symantec.netbackup.ipfjavaimpl;

import com.renvizo.dc.spi.connector.SubSystemConnector;
import com.renvizo.dc.spi.driver.DriverConfig;
import com.renvizo.dc.spi.ipf.java.JavaInstructionImplInterface;
import com.renvizo.dc.util.LogWriter;

import java.util.HashMap;
import java.util.Random;

/**
 * Returns a random integer taken from the LOAD_TEST_DB_SLEEP_TIME setting, which is given as
 * "min,max".
 */
public class DbSleepTimeInstructionImpl implements JavaInstructionImplInterface {

    @Override
    public Object process(DriverConfig subSystemConfig, SubSystemConnector subSystemConnector, String operationType,
            HashMap<String, String> context, Object... args) throws Exception {

        LogWriter.log.info("Executing JavaInstructionImpl " + this.getClass().getName());

        String params = subSystemConfig.getUserConfigurableParam().getValue("LOAD_TEST_DB_SLEEP_TIME");
        LogWriter.log.info("LOAD_TEST_DB_SLEEP_TIME: " + params);

        // min max params
        int min = 0;
        int max = 0;

        // "5,10" gives min 5 and max 10. A missing or unparsable part leaves its bound at 0, so
        // with no setting the result is 0.
        if (params != null && params.trim().length() > 0) {
            String[] minMax = params.split(",");
            try {
                min = Integer.parseInt(minMax[0].trim());
            } catch (Exception e) {}
            try {
                max = Integer.parseInt(minMax[1].trim());
            } catch (Exception e) {}
        }

        // min must not exceed max. A single value such as "100" leaves max at 0, and
        // generateRndInt then throws.
        int sleepTime = generateRndInt(min, max);

        LogWriter.log.info("Random LOAD_TEST_DB_SLEEP_TIME: " + sleepTime);

        return sleepTime;
    }

    /**
     * Returns a pseudo-random number between min and max, inclusive. The difference between min and max can be at most
     * <code>Integer.MAX_VALUE - 1</code>.
     *
     * @param min Minimum value
     * @param max Maximum value. Must not be less than min.
     * @return Integer between min and max, inclusive.
     * @see java.util.Random#nextInt(int)
     */
    public static int generateRndInt(int min, int max) {
        // Example: min 2, max 5 calls nextInt(4), which gives 0 to 3; adding 2 gives 2 to 5. A
        // range of zero or less makes nextInt throw IllegalArgumentException.
        Random rand = new Random();

        // nextInt is normally exclusive of the top value,
        // so add 1 to make it inclusive
        return rand.nextInt((max - min) + 1) + min;
    }
}
