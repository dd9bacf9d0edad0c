package com.renvizo.dc.util.date;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

/**
 * Date / time parser based on static string formats. Once the
 * instance is created (built), the supported formats is immutable.
 * 
 */
class SimpleDateTimeParser implements DateTimeParser {

    /**
     * Copied from the builder, so later addFormat calls on that builder do not change this parser.
     * HashSet iteration means formats are tried in no fixed order.
     */
    private final Set<String> supportedFormats = new HashSet<String>();

    private SimpleDateTimeParser(Builder builder) {
        for (String format : builder.supportedFormats) {
            this.supportedFormats.add(format);
        }
    }

    /** {@inheritDoc} */
    @Override
    public Date parse(String dateString) {

        // A new formatter on each call, because SimpleDateFormat is not thread safe and the
        // interface asks for thread-safe implementations.
        SimpleDateFormat formatter = new SimpleDateFormat();
        Date date = null;

        for (String format : supportedFormats) {
            try {

                formatter.applyLocalizedPattern(format);
                // A failed pattern, one that leaves text unparsed, or a null input, goes on to the
                // next pattern. With no match or no formats, null is returned.
                ParsePosition position = new ParsePosition(0);
                date = formatter.parse(dateString, position);
                if (date == null || position.getIndex() != dateString.length()) {
                    date = null;
                    continue;
                }

            } catch (Exception e) {
                // suppress the exception and try the next format
                continue;
            }

            break;
        }

        return date;
    }

    static class Builder {

        private Set<String> supportedFormats = new HashSet<String>();

        Builder addFormat(String format) {
            // Null or blank patterns are dropped, and duplicates collapse in the set.
            if (format != null && !format.trim().isEmpty()) {
                this.supportedFormats.add(format);
            }
            return this;
        }

        DateTimeParser build() {
            return new SimpleDateTimeParser(this);
        }
    }
}
