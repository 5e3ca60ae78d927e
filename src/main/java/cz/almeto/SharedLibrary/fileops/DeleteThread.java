/*
 * Deletes the selected entries of a browse list on a background thread, recursing into
 * directories, and reports one result code to a Handler at the end. deleteFiles walks the list,
 * lists each directory through listEntries, deletes its children first and then the emptied
 * directory. The shell branches run rm and post RemoveDirToast or RemoveFileToast through the
 * handler when the command fails. Another thread can stop the walk by setting state to abortCode.
 * run() then calls remountAll and sends the result message.
 */
package cz.almeto.SharedLibrary.fileops;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;

import cz.almeto.SharedLibrary.Logger;
import cz.almeto.SharedLibrary.MountInfo;
import cz.almeto.SharedLibrary.ShellCommand;
import cz.almeto.SharedLibrary.ShellUtils;
import cz.almeto.SharedLibrary.ViewIds;
import cz.almeto.SharedLibrary.files.BrowseState;
import cz.almeto.SharedLibrary.files.FileEntry;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

/**
 * Mazani souboru
 */
public final class DeleteThread extends Thread {
	private ArrayList mountPoints;
	private String logTag;
    ArrayList files;
    
	/**
	 * Passed back unchanged as arg2 of the final message, so the receiver can match the result to
	 * the list index it asked about.
	 */
	int messageArg;
	/**
	 * -1 deletes every top-level entry whose kind is 1; any other value is the single top-level
	 * index to delete, regardless of its kind.
	 */
	int deleteMode;
	int result = 0;
	/**
	 * Setting state to abortCode from another thread stops every recursion level before its next
	 * entry.
	 */
	public int abortCode = Integer.MAX_VALUE;
	public int defaultLimit = 255;
    int state = -1;
	
	String rootPath;
	String label;
	int startIndex;
	/**
	 * Recursion deeper than this fails that directory with -1 instead of going further.
	 */
	int depthLimit = defaultLimit;
	Handler handler = null;
	Dialog dialog = null;
	Context context;
	/**
	 * When set and the target path is not writable, deletion goes through rm in a shell instead of
	 * File.delete.
	 */
	private boolean useRootShell = false;
	
    /**
	 * @param aBrowseState    Stav Browsera
	 * @param aSourceHandler  Handler ktery vyresi vysledky
     */
	public DeleteThread( final BrowseState aBrowseState, final Handler aSourceHandler) {
        messageArg = aBrowseState.index;
        deleteMode = aBrowseState.selectedIndex;
		files = aBrowseState.list;
		rootPath = aBrowseState.path;
		label = aBrowseState.message;
		dialog = aBrowseState.dialog;
		startIndex = -1;
		handler = aSourceHandler;
		context = aBrowseState.context;
		useRootShell = false;
	}
	
	/**
	 * Smaze soubory
	 * @param filesToDelete     Seznam souboru
	 * @param parent            Adresar se zacinajici se / ktery obsahuje FileItemy
	 * @param currentLevel      Hloubka vnoreni
	 * @return  Navratovy kod 0=uspech, -1=neuspech, Integer.MAX_VALUE=preruseno
	 */
	private int deleteFiles(final ArrayList filesToDelete, final String parent, final int currentLevel) {
		// Keeps going after a failed entry, so one failure sets -1 but the remaining siblings are
		// still tried.
		int result = 0;

		int limit = Integer.MAX_VALUE;
		int i = 0;
		// Only the top level is limited to one index; the recursive levels always walk every
		// child.
		if ((currentLevel == 0) && (deleteMode != -1)) {
			// rekurze uroven 0
			i = deleteMode;
			limit = 1;
		}

		// The abort is checked before each entry, so an entry already started is finished first.
		while ((i < filesToDelete.size()) && (limit > 0) && (state != abortCode)) {
		    final FileEntry entry = (FileEntry) filesToDelete.get(i);
		    
			// Children built by listEntries all have kind 1, so below level 0 everything is
			// deleted.
			if ((entry.kind == 1) || (deleteMode != -1)) {
				// zpracuj vybrane soubory

				String sourcePath = parent;
				String directory;
			    // An entry with its own path is joined to that path, not to parent, and that path
			    // is also the one checked for writability.
			    if (entry.path != null) {
			        sourcePath = entry.path;
			        directory = sourcePath;
			    }
				else {
					directory = parent;
				}
				
				// Example: parent "/sdcard" and name "a.txt" give "/sdcard/a.txt", while
				// "/sdcard/" gives the same result with no doubled slash.
				if (!directory.endsWith("/")) {
					directory += "/";
				}
				directory += entry.getName();
				final File sourceFile = new File(directory);

				// A link to a folder takes the file branch: File.delete() removes the link only.
				if (entry.isDirectory && !Files.isSymbolicLink(sourceFile.toPath())) {
					boolean rooted = false;
					// A directory whose parent is writable is still deleted child by child through
					// Java, even when useRootShell is set.
					if ((useRootShell) &&
							(!ShellUtils.isWritable( sourcePath)))
					{
						rooted = true;
					}
					
					int rc = 0;
					if ( !rooted) {
                        // A null listing or reaching depthLimit gives rc -1, and then the
                        // directory itself is left in place.
                        final ArrayList children = listEntries(directory);
                        if ((children != null) && (currentLevel < depthLimit)) {
                        	rc = deleteFiles(children, directory, currentLevel + 1);
                        } else {
                            rc = -1;
                        }
					} else {
						// smaz adresar
						String deletecommand;

						// Each single quote becomes '\'' so that the whole path stays one quoted
						// shell word. Example: it's becomes 'it'\''s'.
						deletecommand = "rm -R '" + directory.replace("'", "'\\''") + "'";
						final ShellCommand shell = new ShellCommand(logTag, context, deletecommand,
								Long.MAX_VALUE);
						// A failed execute shows the command output through the handler's thread;
						// the exit code check below still decides the result.
						if (!ShellUtils.execute(shell, true)) {
							handler.post(new RemoveDirToast(this, shell));
						}
						if (shell.exitCode != 0) {
							rc = -1;
							Logger.fatal(logTag, "Smaz::DELETE::Errorcode: " + shell.exitCode);
						}
					}

					// po uspesnem smazani dat samotny adresar
					if (rc == 0) {
						// After a shell rm -R the directory is already gone, so only the Java
						// branch deletes it here.
						boolean deleteResult = true;
						if ( !rooted) {
							deleteResult = sourceFile.delete();
						}

						if ( !deleteResult) {
							Logger.fatal(logTag, context.getString( ViewIds.deleteError) + directory);
							result = -1;
						} else {
							// Only entries from the caller's list are marked; children are
							// temporary objects built by listEntries.
							if (currentLevel == 0) {
							    entry.markDeleted();
							}
						}

					} else {
						Logger.fatal(logTag, context.getString( ViewIds.deleteError) + directory);
						result = -1;
					}
				} else {
					boolean deleteResult;

					// Writability is checked on rootPath here, while the directory branch checks
					// sourcePath.
					final boolean rootDelete = ((useRootShell) &&
							(!ShellUtils.isWritable( rootPath)));

					if (!rootDelete) {
						deleteResult = sourceFile.delete();

					} else {
						final String deletecommand = "rm '" + directory.replace("'", "'\\''") + "'";

						final ShellCommand shell = new ShellCommand(logTag, context,
								deletecommand, 10000L);
						if (!ShellUtils.execute(shell, true)) {
							handler.post(new RemoveFileToast(this, shell));
						}

						if (shell.exitCode != 0) {
							deleteResult = false;
							Logger.fatal(logTag,"Smaz::DELETE::Errorcode: " + shell.exitCode);
						} else {
							deleteResult = true;
						}
					}

					if ( !deleteResult) {
						Logger.fatal(logTag, context.getString(ViewIds.deleteError) + directory);
						result = -1;
					} else {
						if (currentLevel == 0) {
							entry.markDeleted();
						}
					}
				}
			}

			// konec if s vybranym
			limit--;
			i++;
		}

		// An abort overrides -1 and 0 at every level, so the caller gets abortCode from the top.
		if (state == abortCode) {
			result = abortCode;
			if (currentLevel == 0) {
				Logger.warn(logTag, "Smaz()::Aborted");
			}
		}

		return result;
	}

	/**
	 * Listing files
	 * @param directory     Adresar
	 * @return  Navratovy seznam nebo NULL
	 */
	private static ArrayList listEntries(final String directory ) {
		// Any failure gives null; a directory that cannot be listed makes listFiles return null,
		// and iterating over that throws into the catch.
		ArrayList result = null;
		
		try {
    		final File rootDirectory = new File( directory );
    		final File[] entryList = rootDirectory.listFiles();

    		result = new ArrayList();  
    		for (final File entity : entryList) {
                // každá položka v rootDirectory je buď v této iteraci Soubor nebo Adresář
                final FileEntry child = new FileEntry();
                if (entity.isDirectory()) {
                    child.isDirectory = true;
                } else {
                    child.isDirectory = false;
                }
    
                final String name = entity.getName();
                child.setName(name);
    
                // kind 1 makes every child eligible for deletion when deleteMode is -1.
                child.kind = 1;
    
                // přidej objekt Soubor / Adresář do seznamu
                result.add(child);  
            }
		}
		catch (final Exception exp) {
			result = null;
		}
		
		return result;
	}

	/**
	 * Provede remount vsech pripojnych bodu
	 */
	private void remountAll() {
		// Each entry in mountPoints is remounted with mode 0; any error is logged once and the
		// rest of the loop is dropped.
		try {
			if ((mountPoints != null) && (mountPoints.size() > 0)) {

				for ( final MountInfo mountInfo : (ArrayList<MountInfo>) mountPoints) {
					ShellUtils.remount(logTag, context, mountInfo, 0);
				}
			}
		} catch (final Exception e) {
			Logger.fatal(logTag, "Smaz()::Error during final remount");
		}
	}

	/**
	 * Vlastni mazani
	 */
	@Override
    public final void run() {
		super.run();
		
		try
		{
		    // Starts at level 0 with the thread's own list and rootPath; an exception here leaves
		    // result at its earlier value.
		    result = deleteFiles(files, rootPath, 0);
		}
        catch ( final Exception e)
        {
            final String msg = e.getMessage();
            if ( msg != null)
            	Logger.fatal(logTag, "DeleteThread::Error: " + msg);
            else
            	Logger.fatal( logTag, "DeleteThread::Unspecified error");
		}
        
        // Runs whether deletion succeeded, failed or was aborted.
        remountAll();

		// what holds the result code (0, -1 or abortCode), arg1 holds the fixed code and arg2
		// holds messageArg; handler must not be null here.
		final Message msg = handler.obtainMessage(result, 44491000,
		        messageArg);
		handler.sendMessage(msg);
	}
}
