/*
 * Builds and unpacks archives on the local disk. Two constructors write a deflated zip with one
 * main entry, plus extra files or URL downloads in the list form, and keep the resulting File for
 * getFile and delete. Static helpers walk a file or directory tree recursively into a zip (zipDir)
 * or 7z (sevenZipItem) stream, optionally passing each directory listing through
 * WildCardFileFilter, while their callers open and close the output around that walk. Other
 * helpers unpack zip, jar and gzip-compressed tar archives, sending every entry name through
 * entryTarget so output stays below the chosen folder, and read a manifest attribute or a first
 * line from an archive, a folder or a tarball.
 */
package com.renvizo.dc.util;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.nio.file.attribute.PosixFilePermission;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;
import java.util.jar.Attributes;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.jar.Manifest;
import java.util.zip.GZIPInputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

import org.apache.commons.compress.archivers.ArchiveException;
import org.apache.commons.compress.archivers.ArchiveStreamFactory;
import org.apache.commons.compress.archivers.sevenz.SevenZArchiveEntry;
import org.apache.commons.compress.archivers.sevenz.SevenZOutputFile;
import org.apache.commons.compress.archivers.tar.TarArchiveEntry;
import org.apache.commons.compress.archivers.tar.TarArchiveInputStream;

/**
 * Instances only hold the archive written by a constructor; every other method is static and
 * shares no state with instances.
 */
public class ZipFile {
	
	/**
	 * Assigned before the output stream opens, so the failure message can name the path being
	 * written.
	 */
	private File fileName = null;
	private String type;
	/**
	 * Chunk size in bytes for copying entry data in unzipFilesToDirectory.
	 */
	static final int BUFFER = 2048;
	
	/**
	 *  constructor which receives a list containing data files
	 */
	public ZipFile(ArrayList data, String type, String name, String extn){
		// Element 0 of data must be a String holding the text of the main entry, named name+extn;
		// any further elements are local paths or URLs whose content becomes extra entries.
		this.type = type;
		try {
			// The archive goes under the RENVIZO_HOME system property's datainterface/logs folder;
			// appending the current millisecond count keeps repeated calls with the same name from
			// writing over each other.
			fileName = new File(System.getProperty("RENVIZO_HOME") + "/datainterface/logs/"+name+""+System.currentTimeMillis()+".zip");
			FileOutputStream dest = new FileOutputStream(fileName);
			ZipOutputStream out = new ZipOutputStream(new BufferedOutputStream(dest));
			out.setMethod(ZipOutputStream.DEFLATED);
			
			ZipEntry entry = new ZipEntry(name+extn);
			out.putNextEntry(entry);
			// getBytes uses the platform default charset, so the stored bytes depend on the JVM's
			// encoding.
			out.write((((String)data.get(0)).getBytes()));
			
			//If there are some image files that needs to packaged
			if(data.size() > 1) {
				File file = null;
				InputStream is = null;
				byte[] image = null;
				String asImageName = null;
				for(int aiNo = 1; aiNo < data.size(); aiNo++){
					asImageName = (String) data.get(aiNo);
					if(asImageName.indexOf("http://") == -1 && asImageName.indexOf("https://") == -1) {
						file = new File(asImageName);
						is = new BufferedInputStream(new FileInputStream(file));
						// The whole file is held in one array sized from its length, so this
						// branch handles files up to Integer.MAX_VALUE bytes.
						image = new byte[(int)file.length()];
						is.read(image, 0, (int)file.length());
						// Only the part after the last platform separator is kept, so folders are
						// dropped; two files with the same base name give duplicate entry names,
						// which ZipOutputStream rejects with a ZipException.
						entry = new ZipEntry(asImageName.substring(asImageName.lastIndexOf(File.separator)+1));
						out.putNextEntry(entry);
						out.write(image);
					} else { 
						byte[] b = new byte[1];
						URL url = new URL(asImageName);
						URLConnection urlConnection = url.openConnection();
						urlConnection.connect();
						is = new DataInputStream(urlConnection.getInputStream());
						entry = new ZipEntry(asImageName.substring(asImageName.lastIndexOf("/")+1));
						out.putNextEntry(entry);
						// Copies one byte per read call; the buffered output absorbs the many
						// small writes.
						while (-1 != is.read(b, 0, 1)) {
							out.write(b, 0, 1);
				        }
					}
					// Closes whichever stream the branch just opened before the next element
					// reuses the variable.
					is.close();
				}
			}
			// Failures in either constructor are rethrown as unchecked exceptions.
			out.close();
		}catch(Exception uex) {
			throw new RuntimeException("Unable to create zip file " + fileName, uex);
		}
	}
	
	
	/**
	 *  constructor which receives file name
	 *  Zip file is formed with the Data file
	 */
	public ZipFile(String asFileName, String type, String name, String extn){
		this.type = type;
		try {
			// The archive is written beside the source with .zip appended, e.g. /tmp/out.csv gives
			// /tmp/out.csv.zip, while the single entry inside is named name+extn.
			fileName = new File(asFileName+".zip");
			FileOutputStream dest = new FileOutputStream(fileName);
			ZipOutputStream out = new ZipOutputStream(new BufferedOutputStream(dest));
			out.setMethod(ZipOutputStream.DEFLATED);
				
			File file = null;
			InputStream is = null;
			byte[] fileBytes = null;
				
			file = new File(asFileName);
			is = new BufferedInputStream(new FileInputStream(file));
			// Reads the whole source file into memory in one call before writing the entry.
			fileBytes = new byte[(int)file.length()];
			is.read(fileBytes, 0, (int)file.length());
			ZipEntry entry = new ZipEntry(name+extn);
			out.putNextEntry(entry);
			out.write(fileBytes);
			is.close();
			// Closing finishes the entry and writes the zip's central directory; without it the
			// archive cannot be read.
			out.close();
		}catch(Exception uex) {
			throw new RuntimeException("Unable to create zip file " + fileName, uex);
		}
	}
	
	
	public File getFile () {
		return fileName;
	}
			
	public void delete () {
		fileName.delete();		
	}
			

	/**
	 * Writes dirPath/logs.zip, truncating any earlier one; mkdir creates only the last path
	 * segment, so dirPath's parent must already exist.
	 */
	public static void compressDirectory(String dirPath, String filePath) throws Exception{
			
		try {
			File dir = new File(dirPath);
			dir.mkdir();
			ZipOutputStream zos = new ZipOutputStream(new FileOutputStream(dirPath + File.separator + "logs.zip"));
			// The empty relative path makes top-level entries start with filePath's own name, e.g.
			// logs/app.log for filePath /var/logs.
			zipDir("", filePath, zos, null);
				
			zos.close();
		} catch(Exception e) {				
			throw e;
		}
	}

	
	/**
	 * The filter is applied to each directory listing, so a subdirectory is entered only if the
	 * filter accepts its name as well.
	 */
	public static void compressDirectory(String dirPath, String filePath, String wildCardFileName) throws Exception{
			
		try {
			File dir = new File(dirPath);
			dir.mkdir();
			ZipOutputStream zos = new ZipOutputStream(new FileOutputStream(dirPath + File.separator + "logs.zip"));
			zipDir("", filePath, zos, wildCardFileName);
				
			zos.close();
		} catch(Exception e) {				
			throw e;
		}
	}

	/**
	 * Adds one file as an entry named relativePath plus the file name. The finally block closes
	 * the entry even when reading fails, so the SevenZOutputFile is left ready for the next entry
	 * or for closing.
	 */
	public static void writeFileToSevenZOutputFile(
			SevenZOutputFile sevenZOutputFile, File file, String relativePath)
			throws Exception {
		FileInputStream fis = null;
		try {
			fis = new FileInputStream(file);
			SevenZArchiveEntry entry = sevenZOutputFile
					.createArchiveEntry(file, relativePath + file.getName());
			sevenZOutputFile.putArchiveEntry(entry);
			// 64 * 1024 * 1024 = 67,108,864 bytes, allocated afresh for every file written.
			byte[] readBuffer = new byte[64 * 1024 * 1024];
			int bytesIn = 0;
			while ((bytesIn = fis.read(readBuffer)) != -1) {
				sevenZOutputFile.write(readBuffer, 0, bytesIn);
			}
		} catch (Exception e) {
			throw e;
		} finally {
			sevenZOutputFile.closeArchiveEntry();
			if (fis != null) {
				fis.close();
			}
		}
	}

	/**
	 * 7z counterpart of zipDir: a file is written directly, while a directory appends its name and
	 * a slash to relativePath and recurses into each listed child.
	 */
	public static void sevenZipItem(File archivePath, String relativePath,
			String pathOfItemToSevenZip, SevenZOutputFile sevenZOutputFile,
			String wildCardFileName) throws Exception {
		File itemToSevenZip = new File(pathOfItemToSevenZip);
		if (itemToSevenZip.isFile()) {
			writeFileToSevenZOutputFile(sevenZOutputFile, itemToSevenZip,
					relativePath);
		} else {
			relativePath = relativePath + itemToSevenZip.getName() + "/";
			File[] dirList = null;

			if (wildCardFileName == null) {
				dirList = itemToSevenZip.listFiles();
			} else {
				dirList = itemToSevenZip.listFiles(new WildCardFileFilter(
						wildCardFileName));
			}
			// listFiles returns null for a path that is neither a file nor a readable directory,
			// such as a missing path, and this loop then throws NullPointerException.
			for (int i = 0; i < dirList.length; i++) {
				File f = dirList[i];
				// Skips the archive being written when it sits inside the compressed tree and its
				// path equals archivePath exactly, so the archive does not try to pack itself.
				if (!archivePath.equals(f)) {
					sevenZipItem(archivePath, relativePath, f.getPath(),
							sevenZOutputFile, wildCardFileName);
				}
			}
		}
	}

	/**
	 * Rebuilds archivePath from scratch as a 7z of filePath; the file's or folder's own name
	 * becomes the top level inside the archive.
	 */
	public static void compressDirectoryWith7Zip(File archivePath,
			String filePath, String wildCardFileName) throws Exception {

		SevenZOutputFile sevenZOutput = null;
		try {
			// Create parent directories if they do not exist
			archivePath.getParentFile().mkdirs();
			// Remove previous archive file if it exists
			archivePath.delete();
			sevenZOutput = new SevenZOutputFile(archivePath);
			sevenZipItem(archivePath, "", filePath, sevenZOutput,
					wildCardFileName);
		} finally {
			// Closing writes the 7z headers; it also runs after a failure, which leaves a partial
			// archive on disk.
			if (sevenZOutput != null) {
				sevenZOutput.close();
			}
		}
	}

	/**
	 * The zip is created relative to the working directory's canonical path, and no folders are
	 * made, so any folder named inside zipFile must already exist.
	 */
	public static void compressDirectoryWithoutDirCreate(String zipFile, String filePath, String wildCardFileName) throws Exception{		
		try {
			File workingDir = new File(".");
				
			ZipOutputStream zos = new ZipOutputStream(new FileOutputStream(workingDir.getCanonicalPath() + 
					File.separator + zipFile));
			zipDir("", filePath, zos, wildCardFileName);
				
			zos.close();
		} catch (Exception e) {				
			throw e;
		}
	}

			
	/**
	 * Appends dir2zip to a stream the caller opened and must close. A file becomes one entry named
	 * relativePath plus its name; a directory extends relativePath with its name and a slash, so
	 * /data/logs holding a.txt and sub/b.txt yields logs/a.txt and logs/sub/b.txt. Folders get no
	 * entries of their own, so empty folders are not kept.
	 */
	public static void zipDir(String relativePath, String dir2zip, ZipOutputStream zos, String wildCardFileName) throws Exception {
		try {
				
			File zipDir = new File(dir2zip);
			byte[] readBuffer = new byte[2156];
			int bytesIn = 0;

			// When dir2zip names a file directly, the wildcard is not applied to it.
			if(zipDir.isFile()) {
				FileInputStream fis = new FileInputStream(zipDir);
					
				ZipEntry anEntry = new ZipEntry(relativePath + zipDir.getName());
				zos.putNextEntry(anEntry);
				while((bytesIn = fis.read(readBuffer)) != -1)	{
					zos.write(readBuffer, 0, bytesIn);
				}
				fis.close();
				return;
			} else {
				relativePath = relativePath + zipDir.getName() + "/";
			}
			// Any listed path ending in temp plus separator plus logs.zip is skipped, so a
			// logs.zip written into a temp folder inside the tree being zipped is not packed into
			// itself.
			String exclude = "temp" + File.separator + "logs.zip";

			File[] dirList = null;
				
			if(wildCardFileName == null) {
				dirList = zipDir.listFiles();
			} else {
				dirList = zipDir.listFiles(new WildCardFileFilter(wildCardFileName));
			}

			for(int i=0; i < dirList.length; i++) {
				File f = dirList[i];

				if(f.getPath().endsWith(exclude)) {
					continue;
				}
				// Subdirectories recurse with the extended relativePath; files are copied inline
				// through the shared buffer.
				if(f.isDirectory()) {
					String filePath = f.getPath();
					zipDir(relativePath, filePath, zos, wildCardFileName);		  		
				} else {
					FileInputStream fis = new FileInputStream(f);
					ZipEntry anEntry = new ZipEntry(relativePath + f.getName());
					zos.putNextEntry(anEntry);
					while((bytesIn = fis.read(readBuffer)) != -1)	{
						zos.write(readBuffer, 0, bytesIn);
					}
					fis.close();				
				}
			}
		} catch (Exception e) 
		{				
			throw e;
		}
	}

	
	/**
	 * Replaces directoryParent/dir with a fresh empty folder, then extracts entries relative to
	 * directoryParent, not to that folder, so entries are expected to begin with dir/. A missing
	 * zip is only logged, and the method returns without an exception.
	 */
	public static void unzipFilesToDirectory(String zipFileName, String directoryParent, String dir) throws Exception{
			
		BufferedOutputStream dest = null;
		FileInputStream fis = null;
		ZipInputStream zin = null;
		try{
			File zipFile = new File(zipFileName);
			if(!zipFile.exists()){
				LogWriter.log.info("upgrade file does not exists-->"+zipFileName);
				System.out.println("upgrade file does not exists-->"+zipFileName);
				return;
			}
			
			File desDir = new File (directoryParent+ File.separator +dir);
			try{
				// An existing folder is removed with its contents; if that throws, the delete is
				// tried once more, and a second failure reaches the outer handler.
				if (desDir.exists() && desDir.isDirectory()){
					org.apache.commons.io.FileUtils.deleteDirectory(desDir);
				}
			}catch (Exception e) {
				LogWriter.log.error("Error encountered while deleting dir .-->"+ desDir+", exception is : "+e);
				org.apache.commons.io.FileUtils.deleteDirectory(desDir);
			}
				
			// A plain file sitting at the target path stops the extraction without an exception.
			if(desDir.exists() && !desDir.isDirectory()){
				LogWriter.log.info("Cannot create direcory, file -->"+directoryParent+File.separator+dir+" already exist");
				System.out.println("Cannot create direcory, file -->"+directoryParent+File.separator+dir+" already exist");
				return;
			}else{
				// mkdirs also creates a missing directoryParent.
				boolean success = desDir.mkdirs();
				if (!success){
					LogWriter.log.info("Cannot create direcory, please check file permission issue-->"+directoryParent+File.separator+dir);
					System.out.println("Cannot create direcory, please check file permission issue-->"+directoryParent+File.separator+dir);
					throw new Exception("Unable to create directory " + directoryParent);
				}
			}
				
			fis = new FileInputStream(zipFile);
			zin = new ZipInputStream(new BufferedInputStream(fis));
				
			ZipEntry entry;
			while((entry = zin.getNextEntry()) != null) {
				// entryTarget throws IOException for a name that resolves outside directoryParent,
				// such as ../x; this ends the loop, and the files already written stay.
				File newFile = entryTarget(directoryParent, entry.getName());
				// Parent folders are created for every entry because a zip need not list a folder
				// before the files inside it.
				File parent = new File( newFile.getParent() );
				new File( newFile.getParent() ).mkdirs();
			
				if ( !entry.isDirectory() ) 
				{
					dest = new BufferedOutputStream(new FileOutputStream(newFile), BUFFER);
					int count = 0;
					byte data[] = new byte[BUFFER];
						
					// read returns -1 at the end of the current entry, not of the archive, so this
					// loop copies exactly one entry.
					while ((count = zin.read(data, 0, BUFFER)) != -1){
					    dest.write(data, 0, count);
					}
					dest.flush();
					dest.close();
				}else{
					// For a folder entry only its parent has been made above; the folder itself
					// appears once a file inside it is written.
					if(!parent.exists()){
						boolean success = parent.mkdirs();
						if (!success){
							LogWriter.log.info("Error creating directory.-->"+newFile.getAbsolutePath());
							return;
						}
					}
				}		    
			}
		}catch (Exception e) {
			// Logs, prints and rethrows, so callers still receive the original exception.
			LogWriter.log.error("Error encountered while installing upgrade file.-->"+e.getMessage());
			e.printStackTrace();
			throw e;
		}finally{
			
			// dest holds the last file entry's stream, which has normally been closed already; the
			// repeated flush and close then write nothing.
			if (dest != null){
				try{
					dest.flush();
					dest.close();
				}catch (Exception e) {
					LogWriter.log.error("Error encountered while installing upgrade file.-->"+e.getMessage());
					e.printStackTrace();
				}
				dest = null;
			}
			
			// Closing zin also closes the buffered stream and fis beneath it, so the later
			// fis.close is a repeat.
			if (zin != null){
				try{
					zin.close();
				}catch (Exception e) {
					LogWriter.log.error("Error encountered while installing upgrade file.-->"+e.getMessage());
					e.printStackTrace();
				}
				zin = null;
			}
			
			if (fis != null){
				try{
					fis.close();
				}catch (Exception e) {
					LogWriter.log.error("Error encountered while installing upgrade file.-->"+e.getMessage());
					e.printStackTrace();
				}
				fis = null;
			}
		}
	}


	/**
	 * Extracts the entries of a jar file into the given directory.
	 */
	public static void extract(String jarFile, String destDir) throws Exception{
		
		// Every entry goes through entryTarget; folder entries use mkdir, which makes one level
		// only, and file entries expect their parent folders to exist, so they depend on the jar
		// listing folders before their files.
		JarFile jar = new JarFile(jarFile);
		//Lista los directorios de un fichero comprimido
		Enumeration enumEntries = jar.entries();
		
		//Extraemos los ficheros 
		while (enumEntries.hasMoreElements()) {
			JarEntry file = (JarEntry) enumEntries.nextElement();
			 
			File f = entryTarget(destDir, file.getName());
			
			if (file.isDirectory()) { // if its a directory, create it
				f.mkdir();
				continue;
			}
			
			InputStream is = jar.getInputStream(file); // get the input stream
			FileOutputStream fos = new FileOutputStream(f);
			
			// Copies one byte per read and write for as long as available() reports bytes readable
			// without blocking.
			while (is.available() > 0) {  // write contents of 'is' to 'fos'
				fos.write(is.read());
			}
			
			fos.close();
			is.close();
		}
		jar.close();
	}

	

	/**
	 * Returns a main-section attribute of the jar's manifest, or null when the jar has no
	 * manifest, lacks the attribute, or raises an IOException, which is logged rather than thrown.
	 */
	public static String readManifestProp(String jarFileNmPath, String manifestProp) throws Exception{
		String propertyFromManifest = null;
		JarFile jarFile = null;
		try {
			jarFile = new JarFile(jarFileNmPath);
			Manifest manifest = jarFile.getManifest();
			if (manifest != null){
				Attributes attributes = manifest.getMainAttributes();
				propertyFromManifest = attributes.getValue(manifestProp) ;
			}
		} catch(IOException e) {
			LogWriter.log.error("Error of reading manifest file of "+manifestProp);
		} finally{
			if (jarFile != null){
				try{
					jarFile.close();
					jarFile = null;
				}catch (IOException e) {
					LogWriter.log.error("Exception getting version from manifest "+e);
					jarFile = null;
					e.printStackTrace();
				}
			}
		}	
		return propertyFromManifest;
	}

	/**
	 * Reads a manifest stored at any entry path inside a zip, e.g. META-INF/MANIFEST.MF inside a
	 * web archive; an IOException is logged and null is returned.
	 */
	public static String readManifestPropFromZip(String jarFileNmPath, String manifestFilePath, String manifestProp) throws Exception{
		String propertyFromManifest = null;
		java.util.zip.ZipFile zipFile = null;
		try {
			zipFile = new java.util.zip.ZipFile(jarFileNmPath);
			if (zipFile != null) {
				ZipEntry zip	 = zipFile.getEntry(manifestFilePath);
				// If the entry is absent, getEntry returns null and getInputStream throws
				// NullPointerException, which this catch does not handle.
				InputStream inputStream = zipFile.getInputStream(zip);
				Manifest manifest = new Manifest(inputStream);
				if (manifest != null){
					Attributes attributes = manifest.getMainAttributes();
					propertyFromManifest = attributes.getValue(manifestProp);
					LogWriter.log.debug("Value for property: " + manifestProp + " is :" + propertyFromManifest) ;
				}
			}
		} catch(IOException e) {
			LogWriter.log.error("Error of reading manifest file of "+manifestProp);
		} finally{
			if (zipFile != null){
				try{
					zipFile.close();
					zipFile = null;
				}catch (IOException e) {
					LogWriter.log.error("Exception getting version from manifest "+e);
					zipFile = null;
					e.printStackTrace();
				}
			}
		}	
		return propertyFromManifest;
	}

	/**
	 * Creates one level of pathToGenFile, removes any earlier archive with the same name, and zips
	 * dirToCompress into it; unlike compressDirectory, the stream is closed in finally even when
	 * zipping fails.
	 */
	public static void compressDir(String pathToGenFile, String dirToCompress, String compressedFileNm) throws Exception{
		ZipOutputStream zos = null;
		try {
			File dir = new File(pathToGenFile);
			if (!dir.exists()){
			}
			
			dir.mkdir();
			
			// The existence check resolves compressedFileNm against pathToGenFile. The
			// stream opened below truncates any archive already at pathToGenFile.
			File fCompressedFile = new File (pathToGenFile, compressedFileNm);
			
			if (fCompressedFile.exists()){
				fCompressedFile.delete();
			}
			
			zos = new ZipOutputStream(new FileOutputStream(pathToGenFile + File.separator + compressedFileNm));
			zipDir("", dirToCompress, zos, null);
		} catch(Exception e) {
			LogWriter.log.error("Caught an Exception while compressing files.", e);
			throw e;
		} finally{
			if (zos != null){
				zos.close();
			}
		}
	}

	/**
	 * Reads location/META-INF/MANIFEST.MF from an unpacked folder; a missing manifest yields null,
	 * while read errors propagate because nothing catches them.
	 */
	public static String readManifestPropFromDir(String location, String manifestProp) throws Exception{
		String propValue = null;
		InputStream manifestStream = null;
		try{
			// The child path uses forward slashes, which java.io.File also accepts on Windows.
			File manifestFile = new File(location + java.io.File.separator, "META-INF/MANIFEST.MF");
			if ( manifestFile.exists() ) {// a manifest exists
				manifestStream = new BufferedInputStream(new FileInputStream(manifestFile), 1024);
				Manifest manifest = new Manifest(manifestStream);
				propValue = manifest.getMainAttributes().getValue(manifestProp);
				LogWriter.log.debug("Value for property: " + manifestProp + " is :" + propValue) ;
			}
		}finally{
			if (manifestStream != null){
				manifestStream.close();
			}
		}
		return propValue;
	}

	// Reads the first line of a file inside a zip archive
	public static String readManifestPropFromZip(String jarFileNmPath, String versionFilePath) throws Exception{
		// The line is trimmed, so an entry holding "  abc  " followed by a newline returns "abc";
		// InputStreamReader decodes with the platform default charset.
		LogWriter.log.debug("Read from  " + jarFileNmPath + " , file is " + versionFilePath);
		String version = null;
		java.util.zip.ZipFile zipFile = null;
		try {
			zipFile = new java.util.zip.ZipFile(jarFileNmPath);
			if (zipFile != null) {
				ZipEntry zip	 = zipFile.getEntry(versionFilePath);
				InputStream inputStream = zipFile.getInputStream(zip);
				if (inputStream != null){
					BufferedReader in = new BufferedReader(new InputStreamReader(inputStream));
					version = in.readLine();
					version = version.trim();
				}
			}
		} catch(IOException e) {
			LogWriter.log.error("Error reading file " + versionFilePath );
		} finally{
			if (zipFile != null){
				try{
					zipFile.close();
					zipFile = null;
				}catch (IOException e) {
					LogWriter.log.error("Exception getting version from manifest "+e);
					zipFile = null;
					e.printStackTrace();
				}
			}
		}	
		return version;
	}

	/**
	 * Scans a gzip-compressed tar for an entry whose name equals versionFilePath, ignoring case,
	 * and returns its first line untrimmed. The scan runs to the end, so when several entries
	 * match, the last one's line wins; no match or an IOException gives null.
	 */
	public static String readManifestPropFromGZ(String gzFileNmPath, String versionFilePath) throws Exception{
		LogWriter.log.debug("Reading version from file  " + gzFileNmPath + " from " + versionFilePath);
		String version = null;
		TarArchiveInputStream is = null;
		GZIPInputStream gzIn = null; 
		try {
			gzIn = new GZIPInputStream(new FileInputStream(gzFileNmPath));
			is = new TarArchiveInputStream(gzIn);
			TarArchiveEntry tarEntry;
			while ((tarEntry = is.getNextTarEntry()) != null) {
				if (tarEntry.getName().equalsIgnoreCase(versionFilePath)){
					// The tar stream yields only the current entry's bytes, so readLine cannot run
					// into the next entry, and the reader's leftover buffer is dropped when the
					// loop moves on.
					BufferedReader in = new BufferedReader(new InputStreamReader(is));
					version = in.readLine();
				}
			}
		} catch(IOException e) {
			LogWriter.log.error("Error reading file " + gzFileNmPath);
		} finally{
			// Closing the tar stream also closes gzIn, so the gzIn close below is a repeat.
			if (is != null){
				try{
					is.close();
					is = null;
				}catch (IOException e) {
					LogWriter.log.error("Exception getting version from manifest "+e);
					is = null;
					e.printStackTrace();
				}
			}
			if (gzIn != null){
				try{
					gzIn.close();
					gzIn = null;
				}catch (IOException e) {
					LogWriter.log.error("Exception getting version from manifest "+e);
					gzIn = null;
					e.printStackTrace();
				}
			}
		}	
		return version;
	}

	// Extracts a tar file into targetDir, applying the entry permissions where the file system supports it
	private static List<Path> unTar(String tarFile, String targetDir) throws IOException, ArchiveException {
		// Returns only the last path element of each entry, folders included, in archive order;
		// existing files are overwritten.
		File inputFile = new File(tarFile);
		LogWriter.log.info(String.format("Untaring %s to dir %s.", tarFile, targetDir));

		List<Path> untaredFiles = new LinkedList<Path>();

		final InputStream is = new FileInputStream(inputFile); 
		// ArchiveStreamFactory with the "tar" name returns a TarArchiveInputStream, which the cast
		// depends on.
		final TarArchiveInputStream tarArchiveInputStream = (TarArchiveInputStream) new ArchiveStreamFactory().createArchiveInputStream("tar", is);
		try{
			TarArchiveEntry entry = null; 
			while ((entry = (TarArchiveEntry)tarArchiveInputStream.getNextEntry()) != null) {
				final Path outPath = entryTarget(targetDir, entry.getName()).toPath();
				if(entry.isDirectory()){
					if(!Files.exists(outPath)){
						LogWriter.log.debug(String.format("Attempting to create output directory %s.",outPath));
						Files.createDirectories(outPath);
					}
				} else{
					final Path parentPath = outPath.getParent();
					Files.createDirectories(parentPath);
					
					// Files.copy stops at the entry boundary because the tar stream reports end of
					// input there.
					Files.copy(tarArchiveInputStream, outPath, StandardCopyOption.REPLACE_EXISTING);
					Set<PosixFilePermission> perms = new HashSet<PosixFilePermission>() ;
					// The nine low mode bits map from 256 (owner read) down to 1 (others execute);
					// mode 0644, decimal 420 = 256+128+32+4, gives owner read and write, group
					// read and others read. Higher bits such as setuid are not carried over.
					if((entry.getMode() & 256) == 256){
						perms.add(PosixFilePermission.OWNER_READ);
					}
					if((entry.getMode() & 128) == 128){
						perms.add(PosixFilePermission.OWNER_WRITE);
					}
					if((entry.getMode() & 64) == 64){
						perms.add(PosixFilePermission.OWNER_EXECUTE);
					}
					if((entry.getMode() & 32) == 32){
						perms.add(PosixFilePermission.GROUP_READ);
					}
					if((entry.getMode() & 16) == 16){
						perms.add(PosixFilePermission.GROUP_WRITE);
					}
					if((entry.getMode() & 8) == 8){
						perms.add(PosixFilePermission.GROUP_EXECUTE);
					}
					if((entry.getMode() & 4) == 4){
						perms.add(PosixFilePermission.OTHERS_READ);
					}
					if((entry.getMode() & 2) == 2){
						perms.add(PosixFilePermission.OTHERS_WRITE);
					}
					if((entry.getMode() & 1) == 1){
						perms.add(PosixFilePermission.OTHERS_EXECUTE);
					}
					// On a file system without POSIX attributes the file keeps its default
					// permissions.
					try{
						Files.setPosixFilePermissions(outPath, perms );
					}catch(UnsupportedOperationException e){
						LogWriter.log.debug("Not a POSIX file system - likely Windows" + outPath);
					}
				}
				untaredFiles.add(outPath.getFileName());
			}
		} finally {
			if (tarArchiveInputStream != null) {
				tarArchiveInputStream.close();
			}
		}
		return untaredFiles;
	}
	
	// Resolves an archive entry below baseDir and rejects entries that would land outside of it
	private static File entryTarget(String baseDir, String entryName) throws IOException {
		// Both paths are canonicalised, which resolves . and .. and follows symbolic links, and
		// the target passes only if it equals the base or starts with the base plus a separator.
		// For base /opt/app, entry ../app2/x resolves to /opt/app2/x, which starts with /opt/app
		// but not /opt/app/, so it is rejected. The File returned is the joined, non-canonical
		// path.
		String basePath = new File(baseDir + File.separator).getCanonicalPath();
		File target = new File(baseDir + File.separator + entryName);
		String targetPath = target.getCanonicalPath();
		// A root base such as / already ends with the separator, so none is added.
		String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
		if (!targetPath.equals(basePath) && !targetPath.startsWith(prefix)) {
			throw new IOException("Archive entry is outside of the target directory: " + entryName);
		}
		return target;
	}

	/**
	 * Inflates gzFileName into targetFile 1 KiB at a time, overwriting any existing file.
	 */
	private static void gzip(String gzFileName, String targetFile )throws Exception {
		byte[] buffer = new byte[1024];
		GZIPInputStream gzIn = null;
		FileOutputStream out  = null;
		try {
			 gzIn = new GZIPInputStream(new FileInputStream(gzFileName));
			 out = new FileOutputStream(targetFile);
			int len;
			while ((len = gzIn.read(buffer)) > 0) {
				out.write(buffer, 0, len);
			}
		} finally{
			if (gzIn != null){
				gzIn.close();
			}
			if (out != null){
				out.close();
			}
		}
		LogWriter.log.debug("Done");
	}

	// Decompresses the .gz file next to itself and untars the result into targetDir
	public static boolean extractGzTarFile(String fileName, String targetDir)throws Exception {
		// Returns true on completion; a failure is logged and rethrown rather than reported as
		// false.
		boolean success = true;
		// The tar path is fileName cut at the first .gz, e.g. /tmp/pkg.tar.gz gives /tmp/pkg.tar,
		// which stays on disk afterwards; a name without .gz makes indexOf return -1, and
		// substring throws StringIndexOutOfBoundsException.
		String tarFile = fileName.substring(0, fileName.indexOf(".gz"));
		LogWriter.log.debug("Extracting file : "+ fileName + " to directory " + targetDir);
        try{

	        gzip(fileName, tarFile); 
			
			unTar(tarFile,targetDir);
			
		}catch(Exception e){
			LogWriter.log.error("Caught an exception while extracting file "+ fileName + ". Exception is ", e);
			success = false;
			throw e;
		}

        return success;
	}
	

	/**
	 * With two or more arguments, zips args[1] into args[0] under the working directory, with an
	 * optional third argument as the wildcard filter.
	 */
	public static void main(String[] args) {

		String RenvizoHome = "c:\\Program Files\\Examplesoft";
		String filePath = RenvizoHome + File.separator + "mbs\\portallogs\\";
		String wildCardFileName = null;
		// The if has no braces, so it governs only the try statement that follows.
		if(args.length == 0)
		try{					
			long startTime = System.currentTimeMillis();
			// This block runs only when no arguments are given, before the usage text.
			compressDirectoryWith7Zip(new File("c:\\Program Files\\Examplesoft\\temp\\logs.7z"), filePath, wildCardFileName);
			long endTime = System.currentTimeMillis();
			// Integer division truncates to whole seconds, so 1999 ms prints 1.
			System.out.println("That took " + (endTime - startTime)/1000 + " seconds");
		} catch(Exception e) {
			e.printStackTrace();
		}

		// Zero or one argument prints usage; System.exit(0) ends the JVM, so the zip step below is
		// not reached.
		if(args.length <= 0 || args.length < 2) {
			System.out.println("Usage: java -jar zip.jar zipFileName directoryORfileORWildCard ");
			System.out.println("Example: java -jar zip.jar log.zip /opt/tomcat/logs");
			System.out.println("Example: java -jar zip.jar log.zip /opt/tomcat/logs/portal.log");
			System.out.println("Example: java -jar zip.jar log.zip /opt/tomcat/logs/portal.*");
			System.exit(0);
		}
		
		try{
			String wildCard = null;
			if(args.length > 2) {
				wildCard = args[2];
			} 
			// args[0] is appended to the working directory's canonical path, so an absolute
			// args[0] is not used as it stands.
			compressDirectoryWithoutDirCreate(args[0], args[1], wildCard);
		}catch(Exception exception){
			exception.printStackTrace();
		}
	}

}
