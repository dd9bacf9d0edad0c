# Functions of the net.ping subsystem, called through GenericDriver (ping_ipfmapper.xml, ".script"
# instructions). connectorConfig holds the settings of the subsystem connection.
import json
from java.lang import Exception as JavaException
from java.net import InetAddress


# Whether the server address of the connection answers within 2 seconds; an address that does not
# resolve fails the step.
def ping():
    address = connectorConfig.getConnectorParam('serverAddress')
    reachable = InetAddress.getByName(address).isReachable(2000)
    return json.dumps({'serverAddress': address, 'reachable': reachable})


# The connection test: the result is posted to the Test Connection task that asked for it.
def testConnection():
    address = connectorConfig.getConnectorParam('serverAddress')
    try:
        reachable = json.loads(ping())['reachable']
        message = '%s %s' % (address, 'answered' if reachable else 'did not answer')
    except (Exception, JavaException), e:
        reachable = False
        message = '%s cannot be reached: %s' % (address, e)
    connectorConfig.postTestConnectionStatus(str(reachable).lower(), message)
    return message
