/*
 * Stand-in for the old Sun WBEM client API (javax.wbem.*), which no registry serves.
 * Written from its callers in this project: only the members they use.
 */
package javax.wbem.client;

/** The user name a client logs in with. */
public class UserPrincipal {

	private final String name;

	public UserPrincipal(String name) {
		this.name = name;
	}

	public String getUserName() {
		return name;
	}
}
