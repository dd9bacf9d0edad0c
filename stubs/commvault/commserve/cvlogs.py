"""Stand-in for the collector's log script on the CommServe (C:\\Program Files\\Renvizo\\cvlogs.bat), run by
stubs.WmiProxyStub for the batch scripts of the CommVault driver (WMI_COMMAND: the command line, WMI_TEMP: the
host's %TEMP%). The clients' CommVault log files are the folders clients/<client> beside this file.

  cvlogs probe <install dir> <run>                 prints the CommVault installation it checked ("!" when missing)
  cvlogs get <install dir> <client> <run> <logs>  archives the client's logs into <run>.tar.gz in %TEMP%, prints 0
                                                  (done) and writes <run>.txt: its output, the archive, then 0; a
                                                  client without logs gets 1 and "Failed to retrieve ..." instead
  cvlogs deleteold <client> <run>                 deletes the archives of earlier runs for the client
  cvlogs delete <run>                             deletes the files of the run
"""
import glob
import os
import re
import tarfile

words = [a or b for a, b in re.findall(r'"([^"]*)"|(\S+)', os.environ["WMI_COMMAND"].splitlines()[-1])][1:]
temp = os.environ["WMI_TEMP"]
clients = os.path.join(os.path.dirname(os.path.abspath(__file__)), "clients")
action = words[0]
if action == "probe":
    print("CommVault installation: " + words[1])
elif action == "get":
    client, run, logs = words[2], words[3], words[4:]
    folder = os.path.join(clients, client)
    found = [name for name in logs if os.path.isfile(os.path.join(folder, name))]
    with open(os.path.join(temp, run + ".txt"), "w") as out:
        if found:
            with tarfile.open(os.path.join(temp, run + ".tar.gz"), "w:gz") as archive:
                for name in found:
                    archive.add(os.path.join(folder, name), arcname=name)
            out.write("Collected %s from %s\n%s.tar.gz\n0\n" % (", ".join(found), client, run))
        else:
            out.write("The system cannot find the path specified: \\\\%s\\Log Files\nFailed to retrieve logs for client '%s'\n1\n"
                      % (client, client))
    print("0")
elif action == "deleteold":
    for f in glob.glob(os.path.join(temp, words[1] + ".*.tar.gz")):
        if not os.path.basename(f).startswith(words[2] + "."):
            os.remove(f)
elif action == "delete":
    for f in glob.glob(os.path.join(temp, "*" + words[1] + "*")):
        os.remove(f)
