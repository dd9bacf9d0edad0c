/*
 * Manages one subsystem's class loader and the cycle that rebuilds it when its jars change. init
 * copies the supported 'lib' files of the subsystem, and of every subsystem named in their
 * manifest Dependencies, into the subsystem's 'work' folder, then gives that folder to a new
 * SubSystemClassLoader; on the first init it also creates the bundle change listener. fileChange
 * only marks a pending change, and the thread started by the constructor polls once a minute,
 * reloading once no new change has come for over 60 seconds. A reload either stops and restarts
 * probes through the registered callbacks, or waits until the shared threadMap holds no probe
 * thread. During a reload, close() first clears thread and static references held by the old
 * loader's classes, and getClassInstance waits on classReloadInProgress so that no class is loaded
 * mid-reload.
 */
package com.renvizo.dc.framework.collector.classloader;

import com.renvizo.dc.framework.collector.startup.CollectorConfChangeCallback;
import com.renvizo.dc.util.LogWriter;
import com.renvizo.dc.util.ZipFile;
import com.renvizo.dc.util.common.utils.Pair;
import com.renvizo.dc.util.string.StringUtils;
import com.renvizo.dc.util.subsystem.SubSystemNameResolver;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.net.MalformedURLException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.Vector;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;

/**
 * This class represents the SubSystem. It is constructed from a subsystem name and a {@link SubSystemClassLoader}
 * is initialised from the subsystem folder. It also logs the file changes, stops all the probes belonging to a
 * particular SubSystem and loads the library files again to the {@link SubSystemClassLoader}. It also has a list of callback objects
 * in order to cleanup any resources before reloading of the classloading.
 * fileChangeDetected to mark whether the file has been modified. fileChangeLastOccurred to mark the system time of the last file change.
 * isReloadLater is true when file changed and reload should be started only after all the Probes are finished and
 * a change detection thread is started through {@link Thread} to control all the file changes.
 */

public class SubSystemContext implements com.renvizo.dc.framework.collector.classloader.SubSystemBundleChangeCallback, Runnable
{
    /**
     * Subsystem name given to the constructor; it is resolved to a folder under
     * RENVIZO_HOME/mbs/conf/subsystem and passed to the callbacks when they are notified.
     */
    private String subSystem;
    
    /**
     * Current loader, replaced by each reload; it is null after close() until initClassLoader()
     * runs again, and getClassInstance returns null while it is null.
     */
    private SubSystemClassLoader classloader;
    
    /**
     * Created only by the first init, with this object as its callback, so file and configuration
     * changes arrive at fileChange and confChange.
     */
    private SubSystemBundleChangeListener listener;
    
    /**
     * Null until the first addSubSystemChangeCallback, which creates it as a synchronized list;
     * setSubSystemChangeCallbackList stores whatever list it is given, without wrapping it.
     */
    private List<SubSystemChangeCallback> subSystemChangeCallbackList = null;
    
    private CollectorConfChangeCallback collectorConfChangeCallbackHandler = null;
    
    /**
     * Set by fileChange and reset by the compareAndSet in doFileChangeSteps, so a burst of changes
     * leads to one reload, not one per change.
     */
    private AtomicBoolean fileChangeDetected = new AtomicBoolean(false);
    
    /**
     * Time of the latest fileChange, starting at construction time; run reloads only after more
     * than JAR_CHANGE_DETECTION_TIME has passed since it, so each new change pushes the reload
     * back.
     */
    private AtomicLong fileChangeLastOccurred = new AtomicLong(System.currentTimeMillis());
    
    /**
     * Set by the latest fileChange: true means reload only when no probe thread is registered,
     * false means stop the probes, reload and start them again.
     */
    private boolean isReloadLater = false;
    
    /**
     * Taken by the compareAndSet in doFileChangeSteps and released only after the reload and its
     * 30 second wait; getClassInstance polls it and waits while it is set.
     */
    private AtomicBoolean classReloadInProgress = new AtomicBoolean(false);
    
    /**
     * Static, so one map keyed by probe id holds the probe threads registered through every
     * SubSystemContext; it is created on the first putThreadMap.
     */
    private static ConcurrentHashMap<String, Thread> threadMap = null;

    /**
     * Constructor of this class.
     * 
     * @param name
     */
    public SubSystemContext(String name)
    {
        // The polling thread starts at once, before init, and runs until cleanup() sets
        // stopReloadCheckThread; as created here it takes its daemon status from the constructing
        // thread.
        this.subSystem = name;
        Thread reloadCheckThread = new Thread(this);
        reloadCheckThread.start();
    }
    
    public String getName()
    {
        return subSystem;
    }
    
    /* Getter/Setter Section */
    
    public SubSystemClassLoader getClassloader()
    {
        return classloader;
    }
    
    public List<SubSystemChangeCallback> getSubSystemChangeCallbackList()
    {
        return subSystemChangeCallbackList;
    }
    
    public void setSubSystemChangeCallbackList(List<SubSystemChangeCallback> subSystemChangeCallbackList)
    {
        this.subSystemChangeCallbackList = subSystemChangeCallbackList;
    }
    
    /**
     * Creates the list on first use; the same callback added twice is stored twice and notified
     * twice.
     */
    public void addSubSystemChangeCallback(SubSystemChangeCallback subSystemChangeCallback)
    {
        if( this.subSystemChangeCallbackList == null )
        {
            this.subSystemChangeCallbackList = new ArrayList<SubSystemChangeCallback>();
            // The list is replaced by a synchronized view so that add and remove from other
            // threads do not collide with the notification loops.
            this.subSystemChangeCallbackList = Collections.synchronizedList(this.subSystemChangeCallbackList);
        }
        this.subSystemChangeCallbackList.add(subSystemChangeCallback);
    }
    
    public void removeSubSystemChangeCallback(SubSystemChangeCallback subSystemChangeCallback)
    {
        // A null list or a null argument is a no-op; otherwise the first equal element is removed.
        if( this.subSystemChangeCallbackList == null || subSystemChangeCallback == null )
        {
            return;
        }
        this.subSystemChangeCallbackList.remove(subSystemChangeCallback);
    }
    
    /** 
     * @return the collectorConfChangeCallbackHandler they onCollectorConfChange Function.
     */
    public CollectorConfChangeCallback getCollectorConfChangeCallbackHandler()
    {
        return collectorConfChangeCallbackHandler;
    }

    /** 
     * @param collectorConfChangeCallbackHandler
     *            Set the onCollectorConfChange Function.
     */
    public void setCollectorConfChangeCallbackHandler(CollectorConfChangeCallback collectorConfChangeCallbackHandler)
    {
        this.collectorConfChangeCallbackHandler = collectorConfChangeCallbackHandler;
    }
    
    /** 
     * @return the isReloadLater
     */
    public boolean isReloadLater()
    {
        return isReloadLater;
    }
    
    /** 
     * @param probeId
     * @param t  Add the new {@link Thread} to the threadMap.
     */
    public synchronized void putThreadMap(String probeId, Thread t)
    {
        // Creates the shared map on first registration; registering an existing probe id again
        // replaces its thread.
        if (threadMap == null)
        {
            threadMap = new ConcurrentHashMap<String, Thread>();
        }
        threadMap.put(probeId, t);
    }
    
    /** 
     * @param probeId 
     * 
     * Remove the  {@link Thread} from the threadMap.
     */
    public synchronized void removeThreadMap(String probeId)
    {
        // Nothing to remove before the first registration.
        if (threadMap == null)
        {
            return;
        }
        threadMap.remove(probeId);
    }
    
    /** 
     * @param probeId
     * @return the {@link Thread} registered for the probeId, or null if none.
     */
    public synchronized Thread getThread(String probeId)
    {
        // Returns null both before any registration and for an unknown probe id.
        if (threadMap == null)
        {
            return null;
        }
        return threadMap.get(probeId);
    }
    
    /* Functionality Section */

    /**
     * It will construct a {@link SubSystemClassLoader} by invoking the addDirectory method. On the first initialisation
     * it also creates the {@link SubSystemBundleChangeListener}.
     * 
     * @param reload
     * This is for the first time initialisation false and for reload purpose it is true.
     */
    public void init(boolean reload) throws Exception
    {
        // A reload passes true, so the listener made on the first init keeps watching the
        // subsystem set found then, even if the Dependencies entries later change.
        if( LogWriter.log.isDebugEnabled() )
        {
            LogWriter.log.debug("Invoked init for SubSystemContext SubSystemName=>" + this.subSystem);
        }
        // Must run before addDirectory, which ends by adding the work folder to this.classloader.
        initClassLoader();
        Collection<String> allSubsystems = addDirectory(subSystem);
        if( !reload )
        {
            createListener(allSubsystems);
        }
    }
    
    /**
     * Initialise the classloader object.
     */
    public void initClassLoader()
    {
        // The new loader's parent is the loader that loaded this class, so classes outside the
        // subsystem folders come from there.
        this.classloader = new SubSystemClassLoader(getClass().getClassLoader());
    }
    
    /**
     * It will create the absolute path of the particular Subsystem, for eg RENVIZO_HOME/mbs/conf/subsystem/subsystemname. This method
     * will copy the library files of the Subsystem and its dependencies to the 'work' directory of the Subsystem, remove unused
     * files from it and append it to the <code>classloader.addFileToClasspath</code>
     * 
     * @param subSystem
     *            Subsystem name. For eg. vmware,vcenter etc.
     * @return all processed subsystems, the given one and its dependencies.
     * @throws Exception
     *             When it fails to add the files to the classpath.
     * @throws MalformedURLException
     *             When copying the library files to the work directory fails.
     */
    Collection<String> addDirectory(String subSystem) throws Exception
    {
        // If getPathFromSubSystem returns p, the folder is RENVIZO_HOME/mbs/conf/subsystem/p; its
        // 'work' subfolder receives the jars of this subsystem and of all its dependencies.
        String subSystemFolder = System.getProperty("RENVIZO_HOME") + File.separator + "mbs" + File.separator + "conf" + File.separator
                + "subsystem" + File.separator + SubSystemNameResolver.getPathFromSubSystem(subSystem);
        // Visited set and return value in one; insertion order gives the subsystem first, then its
        // dependencies in discovery order.
        Set<String> allSubsystems = new LinkedHashSet<String>();
        // Names of every supported file met in any processed 'lib' folder; the clean-up of 'work'
        // below keeps exactly these.
        Set<String> libFiles = new LinkedHashSet<String>();
        try
        {
            // Process subsystem dependencies and add work directories of each of them
            Set<String> toProcess = new LinkedHashSet<String>(Arrays.asList(subSystem));
            // Breadth-first walk over the dependencies. If A depends on B and C, and B on C, then
            // round one copies A and queues B and C; round two copies both, re-queues C from B,
            // removes it as processed, and the loop ends. Cycles end the same way.
            while( !toProcess.isEmpty() )
            {
                // The current round works on a copy, so toProcess can be cleared and refilled with
                // the next round's names.
                Set<String> curToProcess = new LinkedHashSet<String>(toProcess);
                // Clear dependencies, as they will be populated during the curToProcess processing
                toProcess.clear();
                for( String srcSubSystem : curToProcess )
                {
                    // add returns false for a name processed in an earlier round or earlier in
                    // this one.
                    if( !allSubsystems.add(srcSubSystem) )
                    {
                        // This one was already processed
                        continue;
                    }
                    String srcSubSystemFolder = System.getProperty("RENVIZO_HOME") + File.separator + "mbs" + File.separator + "conf"
                            + File.separator + "subsystem" + File.separator + SubSystemNameResolver.getPathFromSubSystem(srcSubSystem);
                    // Every dependency's files go into the top subsystem's folder, so one 'work'
                    // folder holds the whole closure, and a file name that occurs in two 'lib'
                    // folders maps to a single work file.
                    Pair<Collection<String>, Collection<String>> dependencies = copyLibFiles(srcSubSystemFolder, subSystemFolder);
                    toProcess.addAll(dependencies.first);
                    libFiles.addAll(dependencies.second);
                }
                // Remove those which were already processed
                toProcess.removeAll(allSubsystems);
            }
        }
        catch( IOException e )
        {
            // Only an IOException is converted to MalformedURLException; any other exception from
            // copyLibFiles, for example from reading a manifest, reaches the caller unchanged.
            LogWriter.log.error("Work Directory libs copying failed! " + subSystem, e);
            throw new MalformedURLException("Work Directory libs copying failed! " + subSystem);
        }

        // Remove unused libFiles
        File absoluteDir = new File(subSystemFolder + File.separator + "work");
        // list() returns null when 'work' does not exist, for example when no 'lib' folder had
        // files, and then nothing is cleaned.
        String[] workJars = absoluteDir.list();
        if( workJars != null )
        {
            for( String workFile : workJars )
            {
                // Keeps unsupported files and files still present in some 'lib' folder. If 'work'
                // holds x.jar and y.jar but the 'lib' folders only have x.jar, y.jar is deleted.
                if( !SubSystemClassLoader.isFileSupported(workFile) || libFiles.contains(workFile) )
                {
                    continue;
                }
                File workLibFile = new File(absoluteDir, workFile);
                LogWriter.log.info("Change detected to delete from work for {}: {}", this.subSystem, workLibFile);
                // A failed delete is only logged, so that file stays in the folder handed to the
                // class loader.
                if( workLibFile.delete() )
                {
                    LogWriter.log.debug("Deleted for {}: {}", this.subSystem, workLibFile);
                }
                else
                {
                    LogWriter.log.warn("Failed to delete for {}: {}", this.subSystem, workLibFile);
                }
            }
        }

        LogWriter.log.info("Files for subsystem " + subSystem + " are loaded from the folder " + absoluteDir);

        // Only the folder path is passed, with a flag saying whether the top subsystem is generic;
        // SubSystemClassLoader decides how the folder's contents are put on the classpath.
        this.classloader.addFileToClasspath(SubSystemNameResolver.isGenericSubsystem(subSystem), absoluteDir.toString());
        
        return allSubsystems;
        
    }
    
    /**
     * Copies the supported library files from the 'lib' folder of the source subsystem to the 'work' folder of the
     * destination subsystem. Files whose last modified time is unchanged at the destination are not copied again.
     * 
     * @param subSystemFolder
     *            Source folder
     * @param destSubSystemFolder
     *            Destination folder
     * @return The dependent subsystems and the list of files processed, 
     *         which were either already available for use or were copied to the work directory.
     * @throws IOException
     *             When the work directory cannot be created or a file copy fails.
     */
    Pair<Collection<String>, Collection<String>> copyLibFiles(String subSystemFolder, String destSubSystemFolder) throws Exception
    {
        // The first set collects dependency subsystem names from the manifests, the second
        // collects the file names handled; both keep insertion order and drop duplicates.
        Collection<String> subsysDependencies = new LinkedHashSet<String>();
        Collection<String> libFiles = new LinkedHashSet<String>();
        File srcDir = new File(subSystemFolder, "lib");
        String[] fileNames = srcDir.list();
        // A missing or empty 'lib' folder is not an error to the caller: the log level depends on
        // whether this context's own subsystem is generic, and empty sets are returned without
        // creating 'work'.
        if( fileNames == null || fileNames.length == 0 )
        {
            String log = "No files found under lib folder for " + subSystemFolder;
            if( SubSystemNameResolver.isGenericSubsystem(subSystem) )
            {
                LogWriter.log.warn(log);
            }
            else
            {
                LogWriter.log.error(log);
            }
            return Pair.create(subsysDependencies, libFiles);
        }
        File destDir = new File(destSubSystemFolder, "work");
        // The mkdirs result is not checked; the isDirectory test covers both an existing folder
        // and a newly created one.
        destDir.mkdirs();
        if( !destDir.isDirectory() )
        {
            LogWriter.log.error("Work Directory create failed under " + destSubSystemFolder);
            throw new IOException("copyLibFiles failed!");
        }
        Path srcPath, destPath;
        long srcLastModified, destLastModified;
        for( String fileName : fileNames )
        {
            // Unsupported files are neither read, copied nor recorded, so the clean-up in
            // addDirectory leaves any such file in 'work' alone.
            if( !SubSystemClassLoader.isFileSupported(fileName) )
            {
                continue;
            }
            srcPath = Paths.get(subSystemFolder, "lib", fileName);
            // The manifest is read and the name recorded even when the copy is skipped, so
            // dependencies and the keep-list stay complete.
            subsysDependencies.addAll(getJarSubsystemDependencies(srcPath.toString()));
            libFiles.add(fileName);
            srcLastModified = srcPath.toFile().lastModified();
            destPath = null;
            // -1 is only kept when building the Path throws; for a missing file File.lastModified
            // returns 0, which differs from the source time and so leads to a copy.
            destLastModified = -1;
            try
            {
                destPath = Paths.get(destDir.toString(), fileName);
                destLastModified = destPath.toFile().lastModified();
            }
            catch( Exception e )
            {
                // falls back to the File based destination path below
            }
            if( destPath == null )
            {
                destPath = new File(destDir, fileName).toPath();
                destLastModified = -1;
            }
            // Equal times mean the work copy is current. With source time 1000 and work time 1000
            // nothing is copied; with work time 0 (no file) or any other value the file is copied.
            // An older 'lib' file therefore also replaces a newer work copy.
            if( destLastModified == -1 || srcLastModified != destLastModified )
            {
                LogWriter.log.info("Change detected to copy to work for {}: {}", subSystem, srcPath);
                // COPY_ATTRIBUTES carries the source modification time to the copy, which is what
                // makes the times equal on the next pass.
                Files.copy(srcPath, destPath, StandardCopyOption.COPY_ATTRIBUTES, StandardCopyOption.REPLACE_EXISTING);
                LogWriter.log.debug(StringUtils.toPlatformString("Copied for {}: {}\n\t<- {}"), subSystem, destPath, srcPath);
            }
            else
            {
                LogWriter.log.info("No change detected to copy to work for {}: {}", subSystem, srcPath);
            }
        }
        return Pair.create(subsysDependencies, libFiles);
    }
    
    /**
     * Reads the jar's manifest attribute "Dependencies" and maps each entry, split on exactly ",
     * ", through getSubSystemFromClassName; for "a.X, b.Y" two entries are resolved, and any entry
     * the resolver maps to null is skipped. A jar without the attribute yields an empty set.
     */
    private Collection<String> getJarSubsystemDependencies(String jarPath) throws Exception
    {
        String deps = ZipFile.readManifestProp(jarPath, "Dependencies");
        if( deps == null )
        {
            return Collections.emptySet();
        }
        Set<String> dependencies = new LinkedHashSet<String>();
        // With a limit of -1 trailing empty entries are kept; a list separated by "," alone stays
        // one entry.
        String[] parts = deps.split(", ", -1);
        for( String s : parts )
        {
            String subsys = SubSystemNameResolver.getSubSystemFromClassName(s.trim());
            if( subsys != null )
            {
                dependencies.add(subsys);
            }
        }
        return dependencies;
    }
    
    /**
     * Creates a SubSystemBundleChangeListener instance and registers it.
     * 
     * @param dependentSubsystems
     */
    void createListener(Collection<String> dependentSubsystems)
    {
        this.listener = new SubSystemBundleChangeListener(this, subSystem, dependentSubsystems);
    }
    
    public SubSystemBundleChangeListener getListener()
    {
        return this.listener;
    }
    
    /**
     * This method will synchronise the particular thread and then it will ask the classloader to give the particular
     * class instance which is being sent to it.
     * 
     * @see {@link SubSystemClassLoader#loadClass(String)}.
     * @param className
     *            ClassName which is to be loaded.
     * @return The particular Class instance which has been loaded by the SubSystemClassLoader, or null if it could not be loaded.
     */
    public Class getClassInstance(String className) throws ClassNotFoundException
    {
        try
        {
            // Waits in 100 ms steps for the whole reload, including its 30 second pause; an
            // interrupt during the sleep is caught below and the method returns null.
            while( classReloadInProgress.get() )
            {
                LogWriter.log.debug("Waiting for classreload process to finish...");
                Thread.sleep(100);
            }
            LogWriter.log.trace("Load the class " + className + " from classloader " + this.classloader);
            if( this.classloader != null )
            {
                // The lock is on the String object passed in, so two threads only share it when
                // they pass the same instance, as with interned literals.
                synchronized( className )
                {
                    LogWriter.log.trace("Synchronized block entered for the " + className);
                    return classloader.loadClass(className);
                }
            }
        }
        catch( ClassNotFoundException e )
        {
            LogWriter.log.error("Class " + className + " not found in the SubSystem Context " + this.subSystem);
        }
        catch( Exception e )
        {
            LogWriter.log.error("Class " + className + " loading failed in the SubSystem Context " + this.subSystem, e);
        }
        finally
        {
            LogWriter.log.trace("Finally reached for the " + className);
        }
        // Reached when the loader is null and after any caught exception, including
        // ClassNotFoundException, so callers get null rather than an exception.
        LogWriter.log.error("Classloader for the SubSystem context is null");
        return null;
    }
    
    public void close()
    {
        // References are cleared while this.classloader is still set, because both passes compare
        // against it or read its loaded classes.
        removeReferences();
        LogWriter.log.info("Close() the classloader =>" + this.subSystem);
        if( this.classloader != null )
        {
            try
            {
                classloader.close();
            }
            catch( Exception e )
            {
                LogWriter.log.error("Failed to Close() the classloader =>" + this.subSystem, e);
            }
            // Left null after close, so getClassInstance returns null until init runs again.
            this.classloader = null;
        }
    }
    
    /**
     * It will re-initialise on a reload. Closes the current classloader and initialises a new one
     * to load the latest library files.
     * 
     * @throws Exception
     */
    public void reloadClassLoader() throws Exception
    {
        LogWriter.log.info("ReloadClassLoader started for SubSystemContext SubSystemName=>" + this.subSystem);
        // Between close() and init(true) the loader is null; doFileChangeSteps holds
        // classReloadInProgress across this call so getClassInstance waits instead.
        close();
        init(true);
    }
    
    /**
     * One of the important functionality to remove the references of the older reference holded by the Threads and
     * Static variables. removeThreadReferences will remove the thread belonging to the respective classloader and
     * removeStaticReferences which removes the long lived static fields.
     */
    public void removeReferences()
    {
        if( LogWriter.log.isDebugEnabled() )
        {
            LogWriter.log.debug("Invoked removeReferences for SubSystemContext SubSystemName=>" + this.subSystem);
        }
        // Threads first, then statics, both while the old loader is still current.
        removeThreadReferences();
        removeStaticReferences();
    }
    
    public void removeThreadReferences()
    {
        if( LogWriter.log.isDebugEnabled() )
        {
            LogWriter.log.debug("Invoked removeThreadReferences for SubSystemContext SubSystemName=>" + this.subSystem);
        }
        Thread[] threads;
        Thread thread;
        ClassLoader ccl;
        Object target;
        Field targetField;
        Field executorField;
        Object executor;
        if( LogWriter.log.isDebugEnabled() )
        {
            LogWriter.log.debug("Removing ThreadReferences for SubSystemContext SubSystemName=>" + this.subSystem);
        }
        // The array may have null slots past the live threads; they are skipped.
        threads = getThreads();
        for( Thread anArray : threads )
        {
            thread = anArray;
            if( thread == null )
            {
                continue;
            }
            ccl = thread.getContextClassLoader();
            // Only threads whose context loader is this exact loader are handled, and never the
            // thread doing the clean-up.
            if( ccl == this.classloader && thread != Thread.currentThread() )
            {
                if( thread.isAlive() )
                {
                    // In any case, interrupt the threads, but if there is an executor
                    // we will try to call shutdownNow() also.
                    try
                    {
                        target = null;
                        // Looks up the Runnable the thread was built with; when the field does not
                        // exist target stays null and only the interrupt below applies.
                        for( String fieldName : new String[] { "target" } )
                        {
                            try
                            {
                                targetField = thread.getClass().getDeclaredField(fieldName);
                                targetField.setAccessible(true);
                                target = targetField.get(thread);
                                break;
                            }
                            catch( NoSuchFieldException e )
                            {
                            }
                        }
                        // A thread pool worker's enclosing executor is read through the synthetic
                        // this$0 field, and shutdownNow stops the whole pool, not just this
                        // thread.
                        if( target != null
                                && ((target.getClass().getCanonicalName() != null) && (target.getClass().getCanonicalName()
                                        .equals("java.util.concurrent.ThreadPoolExecutor.Worker"))) )
                        {
                            executorField = target.getClass().getDeclaredField("this$0");
                            executorField.setAccessible(true);
                            executor = executorField.get(target);
                            if( executor instanceof ThreadPoolExecutor )
                            {
                                ((ThreadPoolExecutor) executor).shutdownNow();
                            }
                        }
                    }
                    // RuntimeException covers Java 17's InaccessibleObjectException for Thread.target.
                    catch( RuntimeException | NoSuchFieldException | IllegalAccessException e )
                    {
                        LogWriter.log.warn("Thread Stop Failed " + thread.getName());
                    }

                    // Runs whether or not the executor lookup worked.
                    thread.interrupt();
                }
            }
        }
    }
    
    private Thread[] getThreads()
    {
        ThreadGroup threadGroup = Thread.currentThread().getThreadGroup();
        // Climbs to the root group so that enumerate sees every thread in the JVM, not just the
        // caller's group.
        while( threadGroup.getParent() != null )
        {
            threadGroup = threadGroup.getParent();
        }
        // enumerate silently drops threads that do not fit, so a full array may mean more exist.
        // With activeCount 10 the array has 60 slots; if all 60 are filled it is retried with 120,
        // then 240, and so on.
        int numGuessThreads = threadGroup.activeCount() + 50;
        Thread[] threads = new Thread[numGuessThreads];
        int numActualThreads = threadGroup.enumerate(threads);
        while( numActualThreads == numGuessThreads )
        {
            numGuessThreads *= 2;
            threads = new Thread[numGuessThreads];
            numActualThreads = threadGroup.enumerate(threads);
        }
        return threads;
    }
    
    /**
     * useful for debugging.
     * 
     * @param cloader
     */
    public static void printLoadedClasses(ClassLoader cloader)
    {
        // The names are put in a set to log each class once, in load order.
        Vector<Class> classes = getLoadedClasses(cloader);
        Iterator<Class> it = classes.iterator();
        Set<String> classNameSet = new LinkedHashSet<String>();
        while( it.hasNext() )
        {
            classNameSet.add(it.next().getName());
        }
        LogWriter.log.info("Classes loaded under classloader " + cloader + " : " + classNameSet);
    }
    
    /**
     * Get classes loaded under a classloader. For debugging only.
     * 
     * @param cloader
     * @return
     */
    public static Vector<Class> getLoadedClasses(ClassLoader cloader)
    {
        Class currentClass;
        Field classesField = null;

        Vector<Class> classes = null;
        try
        {
            // Walks up to java.lang.ClassLoader to read its private "classes" field, the Vector of
            // classes this loader defined.
            currentClass = cloader.getClass();
            while( currentClass != ClassLoader.class )
            {
                currentClass = currentClass.getSuperclass();
            }

            classesField = currentClass.getDeclaredField("classes");
            classesField.setAccessible(true);
            try
            {
                classes = (Vector<Class>) classesField.get(cloader);
            }
            catch( IllegalAccessException e )
            {
                LogWriter.log.error("Problem in finding loaded classes", e);
            }
        }
        catch( NoSuchFieldException e )
        {
            // Returns null when the field is missing or access is refused; a RuntimeException from
            // setAccessible is not caught here and reaches the caller.
            LogWriter.log.error("Problem in finding loaded classes", e);
        }

        return classes;
    }
    
    /**
     * Clears the long lived static fields of the classes loaded by the classloader through java reflection.
     */
    public void removeStaticReferences()
    {
        if( LogWriter.log.isDebugEnabled() )
        {
            LogWriter.log.debug("Invoked removeStaticReferences for SubSystemContext SubSystemName=>" + this.subSystem);
        }

        Field[] fields = null;
        Class clazz = null;
        Enumeration<Class> elements;
        // Reads the classes defined by the current loader; null means they could not be read, and
        // no statics are cleared.
        Vector<Class> classes = getLoadedClasses();
        if( classes == null )
            return;

        // Step 1: touch a static field of each class loaded by the SubSystemClassloader,
        // so that the static initializers have run before the static references are
        // set to null in step 2.

        elements = classes.elements();
        while( elements.hasMoreElements() )
        {
            clazz = elements.nextElement();
            try
            {
                fields = clazz.getDeclaredFields();
                for( int i = 0; i < fields.length; i++ )
                {
                    // Only the first static field of each class is read; any error, including one
                    // from a static initializer, is ignored so one class cannot stop the pass.
                    if( Modifier.isStatic(fields[i].getModifiers()) )
                    {
                        // force static initializers to execute
                        fields[i].get(null); // force loading static fields
                        break;
                    }
                }
            }
            catch( Throwable ignore )
            {
            }
        }

        // Step 2: set the static references of those classes to null.

        elements = classes.elements();
        while( elements.hasMoreElements() )
        {
            clazz = elements.nextElement();
            try
            {
                fields = clazz.getDeclaredFields();
                for( int i = 0; i < fields.length; i++ )
                {
                    Field field = fields[i];
                    // ignore for void and primitives and Inner Class references
                    if( field.getType().isPrimitive() || field.getName().indexOf("$") != -1 )
                        continue;
                    int modifierSet = field.getModifiers();
                    if( Modifier.isStatic(modifierSet) )
                    {
                        try
                        {
                            field.setAccessible(true);
                            // A static final cannot be set to null, so for finals of types outside
                            // java. and javax. the referenced object's own fields are cleared
                            // instead, while java. and javax. finals are left as they are.
                            if( Modifier.isFinal(modifierSet) )
                            {
                                // Static finals of types other than java. and javax. may
                                // still hold strong references to the older classes, which
                                // prevents the classloader from being reclaimed after a reload.
                                if( !field.getType().getName().startsWith("java.") && !field.getType().getName().startsWith("javax.") )
                                {
                                    setFinalInstanceNull(field.get(null));
                                }
                                continue;
                            }

                            // Every other static reference is set to null whatever its type,
                            // including java. types; a failure on one field is logged at debug and
                            // the loop goes on.
                            field.set(null, null);
                            if( LogWriter.log.isDebugEnabled() )
                                LogWriter.log.debug("Set field " + field.getName() + " to null in class " + clazz.getName());
                        }
                        catch( Throwable t )
                        {
                            if( LogWriter.log.isDebugEnabled() )
                            {
                                LogWriter.log.debug("Could not set field " + field.getName() + " to null in class " + clazz.getName(), t);
                            }
                        }
                    }
                }
            }
            catch( Throwable t )
            {
                if( LogWriter.log.isDebugEnabled() )
                    LogWriter.log.debug("Setting static references to null failed for  fields for class " + clazz.getName(), t);
            }
        }

    }
    
    /**
     * Same lookup as the static variant, for the current loader, but a RuntimeException from
     * setAccessible is caught here and null returned.
     */
    public Vector<Class> getLoadedClasses()
    {
        Class currentClass;
        Field classesField = null;

        Vector<Class> classes = null;
        try
        {
            currentClass = classloader.getClass();
            while( currentClass != ClassLoader.class )
            {
                currentClass = currentClass.getSuperclass();
            }

            classesField = currentClass.getDeclaredField("classes");
            classesField.setAccessible(true);
            try
            {
                classes = (Vector<Class>) classesField.get(classloader);
            }
            catch( IllegalAccessException e )
            {
                LogWriter.log.error("Problem in finding loaded classes for SubSystemName=>" + this.subSystem, e);
            }
        }
        catch( NoSuchFieldException | RuntimeException e )
        {
            LogWriter.log.error("Problem in finding loaded classes for SubSystemName=>" + this.subSystem, e);
        }

        return classes;
    }
    
    /**
     * Clears the fields of an object held in a static final, but only those whose current value's
     * class this loader defined; a field holding a HashMap stays, one holding a subsystem class
     * becomes null. Only fields declared by the object's own class are visited, not inherited
     * ones.
     */
    private void setFinalInstanceNull(Object instance)
    {
        if( instance == null )
            return;
        Field[] fields = instance.getClass().getDeclaredFields();
        for( int i = 0; i < fields.length; i++ )
        {
            Field field = fields[i];
            int modifierSet = field.getModifiers();
            // ignore static final fields
            if( Modifier.isStatic(modifierSet) && Modifier.isFinal(modifierSet) )
                continue;
            // ignore for void and primitives and Inner Class references
            if( field.getType().isPrimitive() || field.getName().indexOf("$") != -1 )
                continue;
            Object value;
            try
            {
                field.setAccessible(true);
                value = field.get(instance);
                // Null values are skipped, since there is nothing to release.
                if( value != null )
                {
                    Class<? extends Object> valueClass = value.getClass();
                    if( !loadedByThisClassloader(valueClass) )
                    {
                        if( LogWriter.log.isDebugEnabled() )
                        {
                            LogWriter.log.debug("Not setting static field " + field.getName() + " to null in object of class " + instance
                                    .getClass().getName() + " because the referenced object was of type " + valueClass.getName()
                                    + " which was not loaded by SubSystemClassloader.");
                        }
                    }
                    else
                    {
                        field.set(instance, null);
                        if( LogWriter.log.isDebugEnabled() )
                            LogWriter.log.debug("Setting static field " + field.getName() + " to null in class " + instance.getClass()
                                    .getName());
                    }
                }
            }
            catch( Throwable t )
            {
                if( LogWriter.log.isDebugEnabled() )
                    LogWriter.log.debug("Could not set static field " + field.getName() + " to null in object instance of class " + instance
                            .getClass().getName(), t);
            }
        }

    }
    
    /**
     * Accepts either a Class or an instance; setFinalInstanceNull passes the value's Class, so
     * that branch is used. The test is identity with this.classloader, so classes from a parent or
     * child loader count as not loaded here.
     */
    private boolean loadedByThisClassloader(Object o)
    {
        if( o == null )
            return false;
        Class<?> clazz;
        if( o instanceof Class )
        {
            clazz = (Class) o;
        }
        else
        {
            clazz = o.getClass();
        }

        ClassLoader cl = clazz.getClassLoader();
        if( cl == this.classloader )
        {
            return true;
        }
        else
        {
            return false;
        }
    }
    
    @Override
    public void fileChange(boolean reloadNow)
    {
        if( LogWriter.log.isDebugEnabled() )
        {
            LogWriter.log.debug("Invoked fileChange for SubSystemContext SubSystemName=>" + this.subSystem + " with reloadNow=> " + reloadNow);
        }
        // Both the flag and the time are updated on each call, so run waits for a full quiet
        // period after the last change, and the last call's reloadNow decides the reload mode.
        fileChangeDetected.set(true);
        fileChangeLastOccurred.set(System.currentTimeMillis());
        if( reloadNow )
        {
            LogWriter.log.info("ReloadNow is true. Reloading the library file immediately SubSystemName=>" + this.subSystem);
            isReloadLater = false;
        }
        else
        {
            LogWriter.log.info(
                    "ReloadNow is false. If Probes are not running reload will happen now, else reload will start later when running probes are done. SubSystemName=>"
                            + this.subSystem);
            isReloadLater = true;
        }
    }
    
    public void doFileChangeSteps(boolean notifyProbes)
    {
        // The in-progress flag is taken before the pending change is consumed; if another reload
        // holds it, the change stays pending and the next poll in run tries again.
        boolean acquired = classReloadInProgress.compareAndSet(false, true);
        if( acquired && fileChangeDetected.compareAndSet(true, false) )
        {
            try
            {
                LogWriter.log.info("Invoked doFileChangeSteps for SubSystemContext SubSystemName=>" + this.subSystem);
                // Any exception from the reload is logged and the method goes on to the wait and
                // the notification.
                reloadClassLoader();
            }
            catch( Exception e )
            {
                LogWriter.log.error("Classloading Failed!", e);
            }
            finally
            {
                LogWriter.log.info("ReloadClassLoader Done. Wait for 30 seconds to inform the SubSystem Probes");
                try
                {
                    // The flag stays set during this pause, so getClassInstance callers are held
                    // for the reload plus 30 seconds.
                    Thread.sleep(30000);
                }
                catch( Exception e )
                {
                    LogWriter.log.error("ReloadClassLoader Done. Wait interrupted", e);
                }
                finally
                {
                    LogWriter.log.info("ReloadClassLoader Done. Wait Finished. Informing the SubSystem Probes");
                }
                // Released before the callbacks run, so a callback that loads classes through
                // getClassInstance does not wait on it.
                classReloadInProgress.set(false);
                if( notifyProbes )
                {
                    try
                    {
                        if( this.subSystemChangeCallbackList != null )
                        {
                            Iterator<SubSystemChangeCallback> it = this.subSystemChangeCallbackList.iterator();
                            while( it.hasNext() )
                            {
                                SubSystemChangeCallback changeCallback = it.next();
                                if( changeCallback != null )
                                {
                                    LogWriter.log.info("Invoke onSubSystemFileChange for subSystem " + this.subSystem + "MetaDataCollectorID "
                                            + changeCallback.getID());
                                    changeCallback.onSubSystemFileChange(this.subSystem);
                                }
                            }
                        }
                    }
                    catch( Exception e )
                    {
                        LogWriter.log.error("Notification of onSubSystemFileChange Failed!", e);
                    }
                }
            }
        }
        else
        {
            // Also reached when the flag was free but no change was pending; the flag taken above
            // must then be given back.
            if( acquired )
            {
                classReloadInProgress.set(false);
            }
            LogWriter.log.info("ClassReload is in Progress. Ignoring the ClassReload request");
        }
    }

    public void doFileChangeStepsIfNoProbesRunning()
    {
        // threadMap is static, so probe threads registered by any context count here; while one is
        // registered no reload happens, fileChangeDetected stays true and run tries again on its
        // next poll.
        if( (threadMap == null) || threadMap.isEmpty() )
        {
            LogWriter.log.info("No Probes are running for the SubSystem and Reload Flag is true SubSystemName=>" + this.subSystem);
            // true makes doFileChangeSteps notify every callback after the reload, since no probes
            // were stopped.
            doFileChangeSteps(true);
        }
        else
        {
            LogWriter.log.info(
                    "ReloadLater is true for SubSystemName=>" + this.subSystem + " Threads running are " + threadMap.keySet());
        }
    }

    @Override
    public void confChange()
    {
        if( LogWriter.log.isDebugEnabled() )
        {
            LogWriter.log.debug("Invoked confChange for SubSystemContext SubSystemName=>" + this.subSystem);
        }

        // A configuration change is only passed to the callbacks; the class loader is not
        // reloaded.
        if( this.subSystemChangeCallbackList != null )
        {
            Iterator<SubSystemChangeCallback> it = this.subSystemChangeCallbackList.iterator();
            while( it.hasNext() )
            {
                SubSystemChangeCallback changeCallback = it.next();
                if( changeCallback != null )
                {
                    LogWriter.log.info(
                            "Invoke onSubSystemConfChange for subSystem " + this.subSystem + "MetaDataCollectorID " + changeCallback.getID());
                    changeCallback.onSubSystemConfChange(this.subSystem);
                }
            }
        }
    }

    public void collectorConfigChange()
    {
        // Only logs; nothing is reloaded or notified.
        if( LogWriter.log.isDebugEnabled() )
        {
            LogWriter.log.debug("Invoked collectorConfigChange for SubSystemContext SubSystemName=>" + this.subSystem);
        }        
    }
    
    /**
     * Volatile so that cleanup() called from another thread is seen by the polling loop.
     */
    private volatile boolean stopReloadCheckThread = false;
    /**
     * Quiet period in milliseconds that must pass after the last fileChange before a reload
     * starts.
     */
    private long JAR_CHANGE_DETECTION_TIME = 60000; //60 seconds

    @Override
    public void run()
    {
        // An interrupt only ends the current sleep early; the loop keeps going until
        // stopReloadCheckThread is set.
        while( !stopReloadCheckThread )
        {
            try
            {
                //Sleep for 60 seconds
                Thread.sleep(60000);
            }
            catch( InterruptedException e )
            {
            }
            if( fileChangeDetected.get() )
            {
                // With a change at time 0 and polls every 60 s, a poll at 30 s sees 30 s of quiet
                // and waits; the poll at 90 s reloads. Another change at 70 s would delay it to
                // the poll after 130 s.
                if( System.currentTimeMillis() - fileChangeLastOccurred.get() > JAR_CHANGE_DETECTION_TIME )
                {
                    boolean reloadLater = isReloadLater();
                    if( reloadLater )
                    {
                        doFileChangeStepsIfNoProbesRunning();
                    }
                    else
                    {
                        LogWriter.log.info("JarChange Detected and reload immediate case " + this.subSystem);
                        try
                        {
                            LogWriter.log.info("Stop the Probes " + this.subSystem);
                            // A failure while stopping is logged and the reload still runs.
                            stopProbeThreads();
                        }
                        catch( Exception e )
                        {
                            LogWriter.log.error("Stopping Probes failed! " + this.subSystem, e);
                        }
                        // false because the probes are restarted directly below instead of being
                        // notified; they are restarted even when the reload request was ignored.
                        doFileChangeSteps(false);
                        try
                        {
                            LogWriter.log.info("Start the Probes " + this.subSystem);
                            startProbeThreads();
                        }
                        catch( Exception e )
                        {
                            LogWriter.log.error("Starting Probes failed! " + this.subSystem, e);
                        }
                    }
                }
            }
        }
    }
    
    public void cleanup()
    {
        // Takes effect at the next loop check, after the current sleep and any reload that poll
        // starts.
        stopReloadCheckThread = true;
    }
    
    public void stopProbeThreads() throws Exception
    {
        // Callbacks are called in list order; an exception from one skips the ones after it and
        // reaches run, which logs it.
        if( this.subSystemChangeCallbackList != null )
        {
            Iterator<SubSystemChangeCallback> it = this.subSystemChangeCallbackList.iterator();
            while( it.hasNext() )
            {
                SubSystemChangeCallback changeCallback = it.next();
                if( changeCallback != null )
                {
                    LogWriter.log.info("Invoke stopProbes for subSystem " + this.subSystem + "MetaDataCollectorID " + changeCallback.getID());
                    changeCallback.stopProbes();
                }
            }
        }
    }

    public void startProbeThreads() throws Exception
    {
        // Same order and failure behaviour as stopProbeThreads; called by run after
        // doFileChangeSteps, once the loader has been rebuilt.
        if( this.subSystemChangeCallbackList != null )
        {
            Iterator<SubSystemChangeCallback> it = this.subSystemChangeCallbackList.iterator();
            while( it.hasNext() )
            {
                SubSystemChangeCallback changeCallback = it.next();
                if( changeCallback != null )
                {
                    LogWriter.log.info("Invoke startProbes for subSystem " + this.subSystem + "MetaDataCollectorID " + changeCallback.getID());
                    changeCallback.startProbes();
                }
            }
        }
    }

}
