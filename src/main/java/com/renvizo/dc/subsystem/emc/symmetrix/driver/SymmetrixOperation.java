/*
 * Maps operation names to calls on a SymmetrixDriver, so callers can invoke driver methods through
 * the SupportedOperations interface. Each constant's execute checks that driverImpl is a
 * SymmetrixDriver, takes its arguments by position from args (a missing position becomes null),
 * casts them and calls the matching driver method. Any other driverImpl type, including null,
 * returns null without a call. getEnumFromString turns a name into a constant through EnumUtils.
 */
package com.renvizo.dc.subsystem.emc.symmetrix.driver;

import com.renvizo.dc.spi.driver.SupportedOperations;
import com.renvizo.dc.subsystem.emc.symmetrix.driverInterface.base.StorageArray;
import com.renvizo.dc.util.EnumUtils;

public enum SymmetrixOperation implements SupportedOperations {
    /**
     * Takes no arguments and returns whatever getAllStorageArrays returns.
     */
    GETALLSTORAGEARRAYS {
        @Override
        public Object execute(Object driverImpl, Object... args) throws Exception {
            if (driverImpl instanceof SymmetrixDriver) {
                return ((SymmetrixDriver) driverImpl).getAllStorageArrays();
            }
            return null;
        }
    },

    GETARRAYNAME {
        @Override
        public Object execute(Object driverImpl, Object... args) throws Exception {
            if (driverImpl instanceof SymmetrixDriver) {
                // The array argument is passed uncast as Object, so its type is checked, if at
                // all, by the driver method.
                Object stgArray = (args != null && args.length > 0) ? args[0] : null;
                return ((SymmetrixDriver) driverImpl).getArrayName(stgArray);
            }
            return null;
        }
    },

    GETSERVICENAME {
        @Override
        public Object execute(Object driverImpl, Object... args) throws Exception {
            if (driverImpl instanceof SymmetrixDriver) {
                Object stgArray = (args != null && args.length > 0) ? args[0] : null;
                // Same argument handling as GETARRAYNAME: first element or null, passed as Object.
                return ((SymmetrixDriver) driverImpl).getServiceName(stgArray);
            }
            return null;
        }
    },

    GETOBJECTID {
        @Override
        public Object execute(Object driverImpl, Object... args) throws Exception {
            if (driverImpl instanceof SymmetrixDriver) {
                Object stgArray = (args != null && args.length > 0) ? args[0] : null;
                // Passed as Object like the other array lookups, with null when args is null or
                // empty.
                return ((SymmetrixDriver) driverImpl).getObjectId(stgArray);
            }
            return null;

        }
    },

    GETSERIALNUMBER {
        @Override
        public Object execute(Object driverImpl, Object... args) throws Exception {
            if (driverImpl instanceof SymmetrixDriver) {
                Object stgArray = (args != null && args.length > 0) ? args[0] : null;
                // Passed as Object like the other array lookups, with null when args is null or
                // empty.
                return ((SymmetrixDriver) driverImpl).getSerialNumber(stgArray);
            }
            return null;

        }
    },

    GETMICROCODEVERSION {
        @Override
        public Object execute(Object driverImpl, Object... args) throws Exception {
            if (driverImpl instanceof SymmetrixDriver) {
                // The first argument must be a String or null; any other type throws
                // ClassCastException before the driver is called.
                String symmId = (args != null && args.length > 0) ? (String) args[0] : null;
                return ((SymmetrixDriver) driverImpl).getMicroCodeVersion(symmId);
            }
            return null;

        }
    },

    /**
     * Calls populateInstance and always returns null, so the caller gets no result from this
     * operation.
     */
    POPULATEINSTANCE {
        @Override
        public Object execute(Object driverImpl, Object... args) throws Exception {
            if (driverImpl instanceof SymmetrixDriver) {
                // The first argument, the driver to populate from, is passed as Object or null.
                Object origDriver = (args != null && args.length > 0) ? args[0] : null;
                ((SymmetrixDriver) driverImpl).populateInstance(origDriver);
            }
            return null;
        }
    },

    GETALLARRAYGROUPS {
        @Override
        public Object execute(Object driverImpl, Object... args) throws Exception {
            if (driverImpl instanceof SymmetrixDriver) {
                String symmId = (args != null && args.length > 0) ? (String) args[0] : null;
                // Returns the array groups for the given Symmetrix ID string.
                return ((SymmetrixDriver) driverImpl).getAllArrayGroups(symmId);

            }
            return null;
        }
    },

    GETALLLUNPERFORMANCEDATA {
        @Override
        public Object execute(Object driverImpl, Object... args) throws Exception {
            if (driverImpl instanceof SymmetrixDriver) {
                // Arguments by position: array ID, object ID, then the sampling interval as an
                // Integer.
                String storageArrayId = (args != null && args.length > 0) ? (String) args[0] : null;
                String objectId = (args != null && args.length > 1) ? (String) args[1] : null;
                // The third argument is unboxed into an int, so it must be present and a non-null
                // Integer for the call to proceed.
                int samplingInterval = (args != null && args.length > 2) ? (Integer) args[2] : null;
                return ((SymmetrixDriver) driverImpl).getAllLUNPerformanceData(storageArrayId, objectId, samplingInterval);
            }
            return null;

        }
    },

    GETALLPORTPERFORMANCEDATA {
        @Override
        public Object execute(Object driverImpl, Object... args) throws Exception {
            if (driverImpl instanceof SymmetrixDriver) {
                String storageArrayId = (args != null && args.length > 0) ? (String) args[0] : null;
                String objectId = (args != null && args.length > 1) ? (String) args[1] : null;
                // Same positional rule as GETALLLUNPERFORMANCEDATA: the third argument must be a
                // non-null Integer so it can be unboxed.
                int samplingInterval = (args != null && args.length > 2) ? (Integer) args[2] : null;
                return ((SymmetrixDriver) driverImpl).getAllPortPerformanceData(storageArrayId, objectId, samplingInterval);
            }
            return null;

        }
    },

    GETALLHOSTINFOS {
        @Override
        public Object execute(Object driverImpl, Object... args) throws Exception {
            if (driverImpl instanceof SymmetrixDriver) {
                String symmId = (args != null && args.length > 0) ? (String) args[0] : null;
                // Returns the host information for the given Symmetrix ID string.
                return ((SymmetrixDriver) driverImpl).getAllHostInfos(symmId);
            }
            return null;

        }
    },

    GETALLLOGICALUNITS {
        @Override
        public Object execute(Object driverImpl, Object... args) throws Exception {
            if (driverImpl instanceof SymmetrixDriver) {
                String symmId = (args != null && args.length > 0) ? (String) args[0] : null;
                // Returns the logical units for the given Symmetrix ID string.
                return ((SymmetrixDriver) driverImpl).getAllLogicalUnits(symmId);
            }
            return null;

        }
    },

    GETFASTPOLICIES {
        @Override
        public Object execute(Object driverImpl, Object... args) throws Exception {
            if (driverImpl instanceof SymmetrixDriver) {
                String storageArrayId = (args != null && args.length > 0) ? (String) args[0] : null;
                // Takes a single array ID and returns the FAST policies for that array.
                return ((SymmetrixDriver) driverImpl).getFastPolicies(storageArrayId);
            }
            return null;

        }
    },

    GETSTORAGEGROUP {
        @Override
        public Object execute(Object driverImpl, Object... args) throws Exception {
            if (driverImpl instanceof SymmetrixDriver) {
                String storageArrayId = (args != null && args.length > 0) ? (String) args[0] : null;
                // Takes a single array ID; GETALLSTORAGEGROUPS below is a separate driver method
                // with the same argument shape.
                return ((SymmetrixDriver) driverImpl).getStorageGroup(storageArrayId);
            }
            return null;

        }
    },

    GETALLSTORAGEGROUPS {
        @Override
        public Object execute(Object driverImpl, Object... args) throws Exception {
            if (driverImpl instanceof SymmetrixDriver) {
                String symmId = (args != null && args.length > 0) ? (String) args[0] : null;
                // Returns all storage groups for the given Symmetrix ID string.
                return ((SymmetrixDriver) driverImpl).getAllStorageGroups(symmId);
            }
            return null;

        }
    },

    GETALLSYMRAPORTS {
        @Override
        public Object execute(Object driverImpl, Object... args) throws Exception {
            if (driverImpl instanceof SymmetrixDriver) {
                String symmId = (args != null && args.length > 0) ? (String) args[0] : null;
                // Returns the RA ports for the given Symmetrix ID string.
                return ((SymmetrixDriver) driverImpl).getAllSymRAPorts(symmId);
            }
            return null;
        }
    },

    GETALLPORTS {
        @Override
        public Object execute(Object driverImpl, Object... args) throws Exception {
            if (driverImpl instanceof SymmetrixDriver) {
                String strSymId = (args != null && args.length > 0) ? (String) args[0] : null;
                // Returns the ports for the given Symmetrix ID string.
                return ((SymmetrixDriver) driverImpl).getAllPorts(strSymId);
            }
            return null;

        }
    },

    GETSAVEPOOL {
        @Override
        public Object execute(Object driverImpl, Object... args) throws Exception {
            if (driverImpl instanceof SymmetrixDriver) {
                String strSymId = (args != null && args.length > 0) ? (String) args[0] : null;
                // Returns the save pool data for the given Symmetrix ID string.
                return ((SymmetrixDriver) driverImpl).getSavePool(strSymId);
            }
            return null;

        }

    },

    GETTIER {
        @Override
        public Object execute(Object driverImpl, Object... args) throws Exception {
            if (driverImpl instanceof SymmetrixDriver) {
                String storageArrayId = (args != null && args.length > 0) ? (String) args[0] : null;
                // Returns the tier data for the given array ID string.
                return ((SymmetrixDriver) driverImpl).getTier(storageArrayId);
            }
            return null;

        }
    },

    GETALLPDEVS {
        @Override
        public Object execute(Object driverImpl, Object... args) throws Exception {
            if (driverImpl instanceof SymmetrixDriver) {
                String strSymId = (args != null && args.length > 0) ? (String) args[0] : null;
                // Returns the PDEVs for the given Symmetrix ID string.
                return ((SymmetrixDriver) driverImpl).getAllPDEVs(strSymId);
            }
            return null;

        }
    },

    GETALLPATHS {
        @Override
        public Object execute(Object driverImpl, Object... args) throws Exception {
            if (driverImpl instanceof SymmetrixDriver) {
                String strSymId = (args != null && args.length > 0) ? (String) args[0] : null;
                // Returns the paths for the given Symmetrix ID string.
                return ((SymmetrixDriver) driverImpl).getAllPaths(strSymId);
            }
            return null;

        }
    },

    GETALLWWNS {
        @Override
        public Object execute(Object driverImpl, Object... args) throws Exception {
            if (driverImpl instanceof SymmetrixDriver) {
                String strSymId = (args != null && args.length > 0) ? (String) args[0] : null;
                // Returns the WWNs for the given Symmetrix ID string.
                return ((SymmetrixDriver) driverImpl).getAllWWNs(strSymId);
            }
            return null;

        }
    },

    GETALLSYMEFPORTS {
        @Override
        public Object execute(Object driverImpl, Object... args) throws Exception {
            if (driverImpl instanceof SymmetrixDriver) {
                String strSymId = (args != null && args.length > 0) ? (String) args[0] : null;
                // Returns the EF ports for the given Symmetrix ID string.
                return ((SymmetrixDriver) driverImpl).getAllSymEFPorts(strSymId);
            }
            return null;

        }
    },

    /**
     * Calls revalidateArray and always returns null, so any outcome reaches the caller only as a
     * thrown exception.
     */
    REVALIDATEARRAY {
        @Override
        public Object execute(Object driverImpl, Object... args) throws Exception {
            if (driverImpl instanceof SymmetrixDriver) {
                // Unlike the other array lookups, the argument is cast to StorageArray here, so a
                // non-null value of another type throws ClassCastException.
                StorageArray stgArray = (args != null && args.length > 0) ? (StorageArray) args[0] : null;
                ((SymmetrixDriver) driverImpl).revalidateArray(stgArray);
            }
            return null;

        }
    },

    GETALLJOURNALPOOLS {
        @Override
        public Object execute(Object driverImpl, Object... args) throws Exception {
            if (driverImpl instanceof SymmetrixDriver) {
                String strSymId = (args != null && args.length > 0) ? (String) args[0] : null;
                // Returns the journal pools for the given Symmetrix ID string.
                return ((SymmetrixDriver) driverImpl).getAllJournalPools(strSymId);
            }
            return null;

        }
    };

    /**
     * Converts an operation name into its constant; the lookup and its handling of unknown names
     * are left to EnumUtils.
     */
    public static SymmetrixOperation getEnumFromString(String name) {
        return EnumUtils.getEnumFromString(SymmetrixOperation.class, name);
    }
}
