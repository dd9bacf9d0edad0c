package com.renvizo.dc.util.dataProtocol;

/**
 * Handles a list of String value tuples.
 */
public final class ListOfStringStrings
    extends AbstractListOf<String[]>
{
    /**
     * Constructs an empty list suitable for receiving values.
     */
    public ListOfStringStrings()
    {
    }

    /**
     * Constructs a list from the delimited string representation.
     */
    public ListOfStringStrings(String delimitedString)
    {
        super(delimitedString);
    }

    /**
     * Converts a value for transmission.
     */
    @Override
    protected String encodeValue(String[] values)
    {
        if( values == null ) {
            return escape(values);
        }

        // Each field is escaped, then the fields are joined with "^": {"a","b"} -> "a^b".
        StringBuilder buf = new StringBuilder();
        int i = 0;

        for( String value : values ) {
            if( i++ > 0 ) {
                buf.append("^");
            }

            buf.append(escape(value));
        }

        return buf.toString();
    }

    /**
     * Converts a marshaled value back into a decoded value.
     */
    @Override
    protected String[] decodeValue(String value)
    {
        if( value == null ) {
            return null;
        }

        // The split treats every "^" in the encoded text as a separator and keeps trailing empty
        // fields: "a^" -> {"a", ""}.
        String values[] = value.split("\\^", -1);

        for( int i = 0; i < values.length; i++ ) {
            values[i] = unescape(values[i]);
        }

        return values;
    }

    /**
     * Adds an element to the list.
     */
    public void add(String value1, String value2)
    {
        // add always stores a two-element pair, but decodeValue can return any length.
        String[] valuePair = new String[]
        {
            value1, value2
        };
        super.add(valuePair);
    }
}
