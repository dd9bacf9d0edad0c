/*
 * Stand-in for the old Sun WBEM client API (javax.wbem.*), which no registry serves.
 * Written from its callers in this project: only the members they use.
 */
package javax.wbem.cim;

/** A named value passed to or returned from a method call. */
public class CIMArgument extends CIMElement {

	private static final long serialVersionUID = 1L;
}
