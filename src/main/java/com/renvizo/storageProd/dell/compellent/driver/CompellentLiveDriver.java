/*
 * Layers overrides over CompellentDriver that each forward to the inherited populate method with
 * the same arguments, so every load writes into the given CompellentDriverTransferList exactly as
 * the base class does. A few loaders take only the list, and most also take a system serial
 * number. Volumes also take a disk folder id, and storage paths and replications take a volume
 * index, so a caller needs those values in hand before asking for the narrower kinds.
 */
package com.renvizo.storageProd.dell.compellent.driver;

/**
 * Base of the drivers that read a live source (the Enterprise Manager SMI-S provider or its
 * database). Their populate methods are public, because {@link CompellentMultiSourceDriver} calls
 * them by reflection on each source; a source that has no data of a kind throws
 * UnsupportedOperationException from the inherited loader, and the next source is asked.
 */
public abstract class CompellentLiveDriver extends CompellentDriver
{
    /**
     * Fixes the serialized form's version id, so a recompiled class still reads instances written
     * earlier as long as the fields stay compatible.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Uses CompellentDriver's no-argument setup.
     */
    public CompellentLiveDriver()
    {
        super();
    }

    /**
     * Hands baseDriver to CompellentDriver's constructor; what is taken from it is decided there,
     * not here.
     */
    public CompellentLiveDriver(final CompellentDriver baseDriver)
    {
        super(baseDriver);
    }

    /**
     * Adds no behaviour of its own, so any exception from the inherited loader,
     * UnsupportedOperationException included, reaches the caller unchanged; every override below
     * works the same way.
     */
    @Override
    public void populateEnterpriseManagerVersionInfo(final CompellentDriverTransferList data)
        throws Exception
    {
        super.populateEnterpriseManagerVersionInfo(data);
    }

    @Override
    public void populateStorageArrays(final CompellentDriverTransferList data)
        throws Exception
    {
        super.populateStorageArrays(data);
    }

    @Override
    public void populateControllers(final CompellentDriverTransferList data, final long systemSN)
        throws Exception
    {
        super.populateControllers(data, systemSN);
    }

    @Override
    public void populateDiskFolders(final CompellentDriverTransferList data, final long systemSN)
        throws Exception
    {
        super.populateDiskFolders(data, systemSN);
    }

    @Override
    public void populateDisks(final CompellentDriverTransferList data, final long systemSN)
        throws Exception
    {
        super.populateDisks(data, systemSN);
    }

    @Override
    public void populateVolumeFolders(final CompellentDriverTransferList data, final long systemSN)
        throws Exception
    {
        super.populateVolumeFolders(data, systemSN);
    }

    /**
     * Unlike the other per-system loaders, this one takes a third value, diskfolderId, which it
     * passes through untouched.
     */
    @Override
    public void populateVolumes(final CompellentDriverTransferList data, final long systemSN, final long diskfolderId)
        throws Exception
    {
        super.populateVolumes(data, systemSN, diskfolderId);
    }

    @Override
    public void populateFibreChannelPorts(final CompellentDriverTransferList data, final long systemSN)
        throws Exception
    {
        super.populateFibreChannelPorts(data, systemSN);
    }

    @Override
    public void populateiScsiEndpoints(final CompellentDriverTransferList data, final long systemSN)
        throws Exception
    {
        super.populateiScsiEndpoints(data, systemSN);
    }

    @Override
    public void populateServerFolders(final CompellentDriverTransferList data, final long systemSN)
        throws Exception
    {
        super.populateServerFolders(data, systemSN);
    }

    @Override
    public void populateServers(final CompellentDriverTransferList data, final long systemSN)
        throws Exception
    {
        super.populateServers(data, systemSN);
    }

    /**
     * volumeIndex is passed through untouched, so what the index refers to is set by the inherited
     * loader.
     */
    @Override
    public void populateStoragePaths(final CompellentDriverTransferList data, final long systemSN, final long volumeIndex)
        throws Exception
    {
        super.populateStoragePaths(data, systemSN, volumeIndex);
    }

    @Override
    public void populateReplications(final CompellentDriverTransferList data, final long systemSN, final long volumeIndex)
        throws Exception
    {
        super.populateReplications(data, systemSN, volumeIndex);
    }

    @Override
    public void populateTierTypes(final CompellentDriverTransferList data, final long systemSN)
        throws Exception
    {
        super.populateTierTypes(data, systemSN);
    }

    @Override
    public void populateTierClasses(final CompellentDriverTransferList data, final long systemSN)
        throws Exception
    {
        super.populateTierClasses(data, systemSN);
    }

    /**
     * The statistics loaders take the same systemSN argument as the inventory loaders and likewise
     * only delegate.
     */
    @Override
    public void populateVolumeStatistics(final CompellentDriverTransferList data, final long systemSN)
        throws Exception
    {
        super.populateVolumeStatistics(data, systemSN);
    }

    @Override
    public void populatePortStatistics(final CompellentDriverTransferList data, final long systemSN)
        throws Exception
    {
        super.populatePortStatistics(data, systemSN);
    }
}
