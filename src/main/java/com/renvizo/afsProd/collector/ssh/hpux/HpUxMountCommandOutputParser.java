package com.renvizo.afsProd.collector.ssh.hpux;

import com.renvizo.afsProd.collector.ssh.AbstractMountCommandOutputParser;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Never reads outputLines, and each call returns a new, empty HashSet.
 */
public class HpUxMountCommandOutputParser extends AbstractMountCommandOutputParser{

	
	@Override
	public Set<String> getRemoteMounts( List<String> outputLines ) {
		
		// Remote mounts are not detected on HP-UX; the result is always empty.
		return new HashSet<String>();
	}

	
	
}
