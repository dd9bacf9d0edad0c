# Functions of the os.host subsystem, called through GenericDriver (host_ipfmapper.xml, ".script"
# instructions). connectorConfig holds the settings of the subsystem connection.
import json
from java.io import File
from java.lang import System
from java.net import InetAddress


def getUptime():
    f = open(connectorConfig.getConnectorParam('uptimeFile'))
    try:
        seconds = f.read().split()[0]
    finally:
        f.close()
    return json.dumps({'serverAddress': connectorConfig.getConnectorParam('serverAddress'), 'uptimeSeconds': float(seconds)})


# Operations of the HostSDK probe: the host, then for each saved host its file systems.
def getOperations(probeName):
    return json.dumps({'operations': [{'operation': 'host', 'process': 'yes', 'subOperations': ['filesystem']}]})


def execute(operation, cachedData):
    if operation == 'host':
        return json.dumps({'host': [{'name': InetAddress.getLocalHost().getHostName(), 'os': System.getProperty('os.name')}]})
    if operation == 'filesystem':
        hostId = json.loads(cachedData)['HOST'][0]['id']
        return json.dumps({'filesystem': [{'hostId': hostId, 'mountPoint': root.getPath(), 'totalSpace': root.getTotalSpace()}
                                          for root in File.listRoots()]})
    return None
