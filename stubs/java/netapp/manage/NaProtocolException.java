// Stands in for the NetApp Manageability SDK (netapp.manage), which no registry serves.
package netapp.manage;

/**
 * The server's answer was not an ONTAPI reply.
 */
public class NaProtocolException extends Exception {

	private static final long serialVersionUID = 1L;

	public NaProtocolException(String message, Throwable cause) {
		super(message, cause);
	}
}
