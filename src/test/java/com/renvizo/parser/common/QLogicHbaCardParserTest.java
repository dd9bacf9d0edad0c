/*
 * Runs QLogicHbaCardParser.getLunInformation for two HBA ports against a RemoteHost whose
 * processCommand returns canned scli output. It checks that each port gets one LUN row holding its
 * own device name and the path of its own target. Because "scli -t all" returns both targets, the
 * test passes only when each port gets its own target and not the combined list.
 */
package com.renvizo.parser.common;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

import com.renvizo.dc.confGen.UserConfigurableParam;
import com.renvizo.dc.framework.common.util.HostResourceObject;
import com.renvizo.dc.spi.protocolHandler.RemoteHost;
import com.renvizo.dc.spi.util.CommandStatus;
import com.renvizo.dc.util.InvocationType;
import com.renvizo.parser.ServerConfig;

/**
 * The LUN mappings that scli gives for the QLogic HBA ports of a Solaris host.
 */
public class QLogicHbaCardParserTest {

	/**
	 * One target block of scli output; PORT2 differs only in target number, WWNs and device path.
	 */
	private static final List<String> PORT1 = Arrays.asList("Path : 0", "Target : 0", "Node Name : 50-06-01-60-00-00-00-01",
			"Port Name : 50-06-01-60-00-00-00-01", "OS Target Name : /dev/rdsk/c2t0d0", "Status : Online");
	private static final List<String> PORT2 = Arrays.asList("Path : 0", "Target : 1", "Node Name : 50-06-01-68-00-00-00-02",
			"Port Name : 50-06-01-68-00-00-00-02", "OS Target Name : /dev/rdsk/c3t1d0", "Status : Online");

	private static HostResourceObject hba(String portWWN, String deviceName) {
		HostResourceObject hba = new HostResourceObject();
		hba.put("portWWN", portWWN);
		hba.put("deviceName", deviceName);
		return hba;
	}

	@Test
	public void eachHbaPortGetsOnlyItsOwnTargets() throws Exception {
		// os code 3 matches the setOperationSystem(3) below and the parser's second argument.
		RemoteHost host = new RemoteHost("localhost", null, null, null, 3, null) {
			@Override
			public CommandStatus processCommand(InvocationType type, String fullCommand, String cmd, long timeout) {
				List<String> out = new ArrayList<String>();
				// A query for all ports returns both blocks, a query by port WWN returns only that
				// port's block, and any other command gets empty output.
				if (cmd.equals("scli -t all") || cmd.equals("scli -t 21-00-00-E0-8B-00-00-01"))
					out.addAll(PORT1);
				if (cmd.equals("scli -t all") || cmd.equals("scli -t 21-00-00-E0-8B-00-00-02"))
					out.addAll(PORT2);
				CommandStatus status = new CommandStatus(cmd);
				status.setStdout(out);
				return status;
			}
		};
		// the commands run as given, with no search for their path on the host
		UserConfigurableParam.getInstance().setParamValueForUnitTest("PATH_CONTROL_PARAM", "path");
		ServerConfig serverConfig = new ServerConfig();
		serverConfig.setServer("localhost");
		serverConfig.setOperationSystem(3);
		serverConfig.setHost(host);

		// Rows are expected in the order of this HBA list: qlc0 first, then qlc1.
		List<HostResourceObject> luns = new QLogicHbaCardParser(serverConfig, 3).getLunInformation(
				Arrays.asList(hba("21-00-00-E0-8B-00-00-01", "qlc0"), hba("21-00-00-E0-8B-00-00-02", "qlc1")));

		assertEquals(2, luns.size());
		// qlc0 pairs with /dev/rdsk/c2t0d0 from PORT1, and qlc1 with /dev/rdsk/c3t1d0 from PORT2.
		assertEquals(Arrays.asList("qlc0", "/dev/rdsk/c2t0d0"), Arrays.asList(luns.get(0).get("HBAdeviceName"), luns.get(0).get("rawDiskPath")));
		assertEquals(Arrays.asList("qlc1", "/dev/rdsk/c3t1d0"), Arrays.asList(luns.get(1).get("HBAdeviceName"), luns.get(1).get("rawDiskPath")));
	}
}
