package com.renvizo.afsProd.collector.ssh;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Abstract base implementation of MountCommandOutputParser interface.<br />
 * <br />
 * Compares Strings in the fifth position to the known remote mount point types: cifs, nfs, nfs3, and nfs4. When a
 * match is made, adds the String in the third position to a Set.
 * 
 */
public abstract class AbstractMountCommandOutputParser implements MountCommandOutputParser {

    /**
     * Field initializers run before this body, so the set already exists when the types are added.
     * Matching is exact and case-sensitive.
     */
    public AbstractMountCommandOutputParser() {
        knownRemoteMountPointTypes.add("cifs");
        knownRemoteMountPointTypes.add("nfs");
        knownRemoteMountPointTypes.add("nfs3");
        knownRemoteMountPointTypes.add("nfs4");
    }

    protected final Set<String> knownRemoteMountPointTypes = new HashSet<String>();

    @Override
    /**
     * This abstract parser implementation is a simple parser that assumes the mount command output has:
     * 
     * @0 source @1 "on" @2 path(must be non-null/non-black) @3 "type" @4 mount point type(must be one of the known remote
     *    mount point types)
     */
    public Set<String> getRemoteMounts(List<String> lines) {
        Set<String> remoteMounts = new HashSet<String>();

        for (String line : lines) {
            if (line == null || line.trim().isEmpty()) {
                continue;
            }

            // Splits on runs of whitespace: "srv:/export on /mnt/data type nfs (rw)" gives [2]
            // "/mnt/data" and [4] "nfs". A line with leading whitespace starts with an empty
            // token, which shifts these positions.
            String[] mountTableEntries = line.split("\\s+");
            if (mountTableEntries.length < 5) {
                continue;
            }
            if (mountTableEntries[2] == null || mountTableEntries[2].trim().isEmpty()) {
                continue;
            }

            String mountPoint = mountTableEntries[2].trim();

            if (mountTableEntries[4] == null || mountTableEntries[4].trim().isEmpty()) {
                // mount point type must not be blank
                continue;
            }

            String mountPointType = mountTableEntries[4].trim();
            if (knownRemoteMountPointTypes.contains(mountPointType)) {
                // A Set, so a mount point listed more than once is kept once.
                remoteMounts.add(mountPoint);
            }
        }

        return remoteMounts;
    }
}
