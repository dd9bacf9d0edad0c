package com.renvizo.dc.util;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.Reader;
import java.util.Observable;
import java.util.Observer;

/**
 * A replacement for the BufferedReader class.
 * Lines longer than maxLength characters are truncated
 * (a maxLength of 0 means no limit), and every line read
 * is passed on to the registered observers.
 */
public class LargeBufferedReader extends BufferedReader {
    
    private int maxLength = 500000;
    
    public LargeBufferedReader (Reader in, int maxLength) {
        super(in, 8192);
        this.maxLength = maxLength;
    }
    
    /**
     * Reads a line, keeping the line terminator and dropping
     * the characters beyond maxLength.
     */
    public String readLine () throws IOException {
        StringBuffer asLine = null;
        int asChar = 0;
        long charCnt = 0;
        while ((asChar = read()) != -1) {
            charCnt++;
            if (asLine == null)  asLine = new StringBuffer(80);
            if (asChar == 0x0A || asChar == 0x0D) {
                asLine.append ( (char) asChar);
                if (asChar == 0x0D) {
                    mark(1);
                    if (read() == 0x0A) asLine.append ( (char) 0x0A); else reset();
                }
                try {
                    if (charCnt > maxLength && asLine.indexOf(",") != -1 ) {
                        LogWriter.log.info("The char count is > MAX_JOB_SIZE of: " + maxLength + ", will truncate line with JobId: " + asLine.substring(0, asLine.indexOf(",")));
                    }
                } catch (Exception e) {
                    //ignore
                }
                return (record(asLine.toString()));
            } else {
                if (maxLength == 0 || charCnt <= maxLength) {
                    asLine.append ( (char) asChar);
                }
            }
        }
        return (asLine == null ? null : record(asLine.toString()));
    }
    
    /**
     * Closes the underlying stream and notifies any observers.
     *
     * @see #addObserver(java.util.Observer)
     */
    @Override
    public void close() throws IOException {
        observable.notifyObservers();
        super.close();
    } 
 
    /**
     * Observable implementation. It marks itself changed before each notification, as a plain
     * Observable notifies nobody until setChanged is called.
     */
    private final Observable observable = new Observable() {
        @Override
        public void notifyObservers(Object arg) {
            setChanged();
            super.notifyObservers(arg);
        }
    };
    
    /**
     * Adds observer.
     */
    public void addObserver(Observer observer) {
        observable.addObserver(observer);
    }
    
//--------------------------------------------------------------------------------------------------
// To allow downstream observers to survey the strings being sent.
//
    private String record(String line) {
        observable.notifyObservers(line);
        return line;
    }
    
}
