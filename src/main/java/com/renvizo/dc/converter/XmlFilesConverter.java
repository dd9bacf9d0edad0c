package com.renvizo.dc.converter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Converts a list of strings (representing lines) reading data from one,
 * another or both. It only supports one variable.
 */
public class XmlFilesConverter {
    /**
     * Each key is a placeholder that may appear in template lines. Its value stays null until the
     * first line that uses it is resolved from the input. After that, every later line reuses that
     * first value.
     */
    private final Map<String, String> variables = new HashMap<>();

    public XmlFilesConverter() {
        variables.put( "$HOME_DIR$", null );
    }

    public List<String> convert( List<String> input, List<String> template ) {
        List<String> output = new ArrayList<>();

        // one index per list
        int i = 0, j = 0;
        String left = null;
        String right = null;

        // Both slots are cleared at the end of every pass, so each pass takes one line from each
        // list and lines are paired by position. Once one list is used up, the other list's line
        // stands for both and is copied unchanged.
        while( i < input.size() || j < template.size() ) {
            if( left == null ) {
                left = i < input.size() ? input.get( i++ ) : template.get( j );
            }
            if( right == null ) {
                right = j < template.size() ? template.get( j++ ) : left;
            }
            // Identical lines are copied unchanged and no placeholder is resolved.
            if( left.equals( right ) ) {
                output.add( left );
                left = right = null;
                continue;
            }

            // right is a string that may have
            // 1. no variables at all
            // 2. one or more variables
            // if it has variables then those variables are only in the right string
            // if not then we've got two strings that are different
            // if we can take a part of each to make one full string that's ok
            String variable = getFirstVariable( right );
            if( variable != null ) {
                // there's a variable
                String value = getVariableValue( variable, right, left );
                // For template "<home>$HOME_DIR$/bin</home>" and input "<home>/opt/dc/bin</home>",
                // the value is "/opt/dc", so the output line equals the input line.
                right = right.replace( variable, value );
                output.add( right );
                right = left = null;
                continue;
            }

            // no variables at all
            String existing = getMergedString( left, right );
            output.add( existing );
            right = left = null;
        }

        return output;
    }

    private String getFirstVariable( String line ) {
        for( String key :  variables.keySet() ) {
            if( line.contains( key ) )
                return key;
        }

        return null;
    }

    /**
     * The marker must occur in the line. A missing marker gives index -1 and substring throws;
     * only a null marker reaches the handler below.
     */
    private String getPrefix( String line, String marker ) {
        try {
            return line.substring( 0, line.indexOf( marker ) );
        }
        catch( NullPointerException ex ) {
            System.err.println( "At line: [" + line + "] with marker: [" + marker + "]" );
            throw ex;
        }
    }

    private String getSuffix( String line, String marker ) {
        return line.substring( line.indexOf( marker ) + marker.length() );
    }

    private String getInfix( String line, String prefix, String suffix ) {
        return line.substring( line.indexOf( prefix ) + prefix.length(), line.lastIndexOf( suffix ) );
    }

    private String getVariableValue( String variable, String template, String input ) {
        // A cached value wins, so the first resolved value is reused for the lifetime of this
        // converter.
        if( variables.containsKey( variable ) && variables.get( variable ) != null ) {
            return variables.get( variable );
        }

        String prefix = getPrefix( template, variable );
        String suffix = getSuffix( template, variable );

        // The value runs from the first occurrence of prefix to the last occurrence of suffix in
        // the input.
        String infix = getInfix( input, prefix, suffix );
        variables.put( variable, infix );
        return infix;
    }

    /**
     * Example: first "a=1;" and second "a=2;" have prefix "a=" and suffix ";", which gives "a=1;".
     */
    private String getMergedString( String first, String second ) {
        String prefix = getCommonPrefix( first, second );
        String suffix = getCommonSuffix( first.substring( prefix.length() ), second.substring( prefix.length() ) );
        try {
            return prefix + first.substring( prefix.length(), first.length() - suffix.length() ) + suffix;
        }
        catch( StringIndexOutOfBoundsException ex ) {
            System.err.println( "While merging first: [" + first + "] and second: [" + second + "]");
            throw ex;
        }
    }

    /**
     * Returns "" for blank input and also when the shorter string matches completely; only a
     * mismatch returns the characters before it.
     */
    private String getCommonPrefix( String first, String second ) {
        if( first == null || second == null || first.trim().isEmpty() || second.trim().isEmpty() )
            return "";

        String shorter = first.length() < second.length() ? first : second;
        String longer = first.length() < second.length() ? second : first;

        StringBuilder sb = new StringBuilder();
        for( int i = 0; i < shorter.length(); ++i ) {
            if( shorter.charAt( i ) != longer.charAt( i ) )
                return sb.toString();
            sb.append( shorter.charAt( i ) );
        }
        return "";
    }

    /**
     * Compares from both ends. As with the prefix, a full match of the shorter string returns "".
     */
    private String getCommonSuffix( String first, String second ) {
        if( first == null || second == null || first.trim().isEmpty() || second.trim().isEmpty() )
            return "";

        StringBuilder sb = new StringBuilder();
        for( int i = first.length() - 1, j = second.length() - 1; i >= 0 && j >= 0; --i, --j ) {
            if( first.charAt( i ) != second.charAt( j ) )
                return sb.toString();
            sb.insert( 0, first.charAt( i ) );
        }
        return "";
    }
}
