# DS CLI profile: the HMC and storage image the commands address unless given
hmc1: ds8khmc01
devid: IBM.2107-75ABCD1
format: default
