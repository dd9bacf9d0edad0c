/*
 * Stand-in for the old Sun WBEM client API (javax.wbem.*), which no registry serves.
 * Written from its callers in this project: only the members they use.
 */
package javax.wbem.client;

/** The password a client logs in with. */
public class PasswordCredential {

	private final String password;

	public PasswordCredential(String password) {
		this.password = password;
	}

	public String getUserPassword() {
		return password;
	}
}
