// Stands in for the NetApp Manageability SDK (netapp.manage), which no registry serves.
package netapp.manage;

/**
 * The server answered an ONTAPI call with status "failed".
 */
public class NaAPIFailedException extends Exception {

	private static final long serialVersionUID = 1L;

	public NaAPIFailedException(int errno, String reason) {
		super("errno " + errno + ": " + reason);
	}
}
