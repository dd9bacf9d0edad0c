// Stands in for the NetApp Manageability SDK (netapp.manage), which no registry serves.
package netapp.manage;

/**
 * The server refused the user and password (HTTP 401).
 */
public class NaAuthenticationException extends Exception {

	private static final long serialVersionUID = 1L;

	public NaAuthenticationException(String message) {
		super(message);
	}
}
