package com.renvizo.dc.subsystem.openstack.swift.driver;

import com.renvizo.dc.spi.connector.OSSwiftConnector;
import com.renvizo.dc.spi.connector.SSHConnector;
import com.renvizo.dc.spi.connector.SubSystemConnector;
import com.renvizo.dc.spi.driver.DriverConfig;
import com.renvizo.dc.spi.ipf.java.JavaInstructionImplInterface;
import com.renvizo.dc.subsystem.openstack.swift.domain.OSSwiftNode;
import com.renvizo.dc.util.LogWriter;

import java.util.HashMap;
import java.util.List;

/**
 * Parser implementation which collects the list of swift nodes, marks the proxy and controller nodes and returns it.
 */
public class OSSwiftStorageNodeParser implements JavaInstructionImplInterface {

    /**
     * Runs the configured command over SSH against the swift config directory, then tags the node
     * matching the remote host as PROXY and the node matching the server address as CONTROLLER.
     * Missing proxy or controller nodes are appended to the list.
     */
    @Override
    public Object process(DriverConfig subSystemConfig, SubSystemConnector subSystemConnector, String operationType, HashMap<String, String> context, Object... args) throws Exception {

        LogWriter.log.info(new StringBuilder("Executing JavaInstructionImpl ").append(this.getClass().getName()).append(" , operation : ").append(operationType).toString());
        String swiftConfPath = "/etc/swift";
        /**
         * Reading the argument SWIFT_CONFIG_PATH to find swift configuration path.
         */
        if (subSystemConfig.getAdditionalElements().containsKey("SWIFT_CONFIG_PATH")) {
            // Falls back to /etc/swift when SWIFT_CONFIG_PATH is absent. A trailing slash is
            // always appended, e.g. "cmd /etc/swift/".
            swiftConfPath = subSystemConfig.getAdditionalElements().get("SWIFT_CONFIG_PATH");
        }

        //constructing the command by making configPath as input to the command
        String command = new StringBuilder(String.valueOf(context.get("command"))).append(" ").append(swiftConfPath).append("/").toString();

        List<OSSwiftNode> nodes = OSSwiftStorageNodeInfoCollector.collectData((SSHConnector) ((OSSwiftConnector) subSystemConnector).getSSHConnector(), command);

        /**
         * The controller address is the server address without its port.
         */
        String serverAddress = subSystemConfig.getServerAddress();
        if (serverAddress.contains(":")) {
            serverAddress = serverAddress.substring(0, serverAddress.indexOf(":"));
        }
        modifyNodes(nodes, subSystemConfig.getRemoteHostServerAddress(), serverAddress);
        return nodes;
    }

    /*This check is to add whether the given node is PROXY/CONTROLLER
     * 1. compare the ipaddress with the ipaddresses of all the nodes and if any node match
     * then we add the type to that as proxy and controller.
     * 2. Make a new node for both proxy/controller and give the ip address.
     * Step 2 has to be done only if no node matches with proxy/controller address.
     */
    void modifyNodes(List<OSSwiftNode> nodes, String proxyServerAddress, String controllerServerAddress) {

        // These flags decide after the loop whether synthetic proxy or controller nodes must be
        // added.
        boolean proxyNodeMatched = false, controllerNodeMatched = false;
        StringBuilder type = new StringBuilder();
        for (OSSwiftNode node : nodes) {
            // The node's existing type stays first. A node typed X whose address equals both
            // inputs becomes "X,PROXY,CONTROLLER".
            type.append(node.getType());
            if (proxyServerAddress.equalsIgnoreCase(node.getIpAddress())) {
                type.append(",");
                type.append("PROXY");
                proxyNodeMatched = true;
            }
            if (controllerServerAddress.equalsIgnoreCase(node.getIpAddress())) {
                type.append(",");
                type.append("CONTROLLER");
                controllerNodeMatched = true;
            }
            node.setType(type.toString());
            // Reset per node so one node's tags never carry into the next.
            type = new StringBuilder();
        }
        // Fresh builder for the type of a synthetic proxy node.
        type = new StringBuilder();

        //addition of proxy and controller nodes as new nodes from proxy/controller address.
        if (!proxyNodeMatched) {
            OSSwiftNode proxyNode = new OSSwiftNode();
            type.append("PROXY");
            proxyNode.setIpAddress(proxyServerAddress);
            //proxy and controller share the address, so the new proxy node is the controller as well.
            if (controllerServerAddress.equalsIgnoreCase(proxyServerAddress)) {
                type.append(",");
                type.append("CONTROLLER");
            }

            proxyNode.setType(type.toString());
            nodes.add(proxyNode);
        }

        // check the proxyserver address not equal to controller address
        if ((!controllerServerAddress.equalsIgnoreCase(proxyServerAddress) && !controllerNodeMatched)) {
            // Added only when the controller address differs from the proxy's. A shared address is
            // already tagged CONTROLLER above, either on the matched node or on the new proxy
            // node, so no duplicate entry is created.
            OSSwiftNode controllerNode = new OSSwiftNode();
            controllerNode.setIpAddress(controllerServerAddress);
            controllerNode.setType("CONTROLLER");
            nodes.add(controllerNode);
        }
    }
}
