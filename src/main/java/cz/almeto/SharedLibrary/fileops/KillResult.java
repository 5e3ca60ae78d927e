/*
 * Mutable holder for the number of processes a kill pass reported.
 */
package cz.almeto.SharedLibrary.fileops;

public final class KillResult {
	public int count = 0;
}
