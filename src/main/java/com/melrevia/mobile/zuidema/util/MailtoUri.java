package com.melrevia.mobile.zuidema.util;

import android.net.Uri;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Parses a mailto: URI and gives access to its headers.
 */
public final class MailtoUri {

    /**
     * Keys are lower-cased header names; values are decoded, except raw text glued on by
     * appendHeader, and are null when a pair had no '='.
     */
    private final HashMap headers = new HashMap();
    private static final String[] HEADER_NAMES = { "to", "body", "cc", "bcc", "subject" };

    private MailtoUri() {
        // Use parse() to get an instance of this class
    }

    /**
     * Parse a mailto: URI.
     * 
     * @param uri
     *            the URI to parse.
     * @throws NullPointerException
     *             if uri is null
     */
    public static MailtoUri parse(final String uri) {
        if (uri == null) {
            throw new NullPointerException();
        }

        if (!uri.startsWith("mailto:")) {
            throw new RuntimeException("Not a mailto scheme");
        }

        // Strip off scheme so we end up with scheme-specific-part
        final String schemeSpecific = uri.substring(7);

        // Extract the headers and/or query parts from the
        // scheme-specific part
        String query;
        final Uri forHeaders = Uri.parse("foo:///" + schemeSpecific);
        final MailtoUri result = new MailtoUri();

        query = forHeaders.getQuery();

        if (query != null) {
            final List headerNames = Arrays.asList(MailtoUri.HEADER_NAMES);
            // Have query, ie, headers to parse
            String lastHeader = null;
            String[] pairs = query.split("&");
            for (String pair : pairs) {
                final String[] nameval = pair.split("=");
                String name = null;
                String value = null;

                if (nameval.length == 0 && lastHeader != null) {
                    // If a header value contains an '&' then our naive
                    // splitting above will have broken it where it shouldn't
                    // have.
                    // If this is the case we already have the
                    // header name, so let's just glue it back on
                    // (ie, re-insert the &).
                    MailtoUri.appendHeader(result, lastHeader, "&" + pair);
                    continue;
                }
                // Before any known header such a pair is ignored, as an unknown name is.
                if (nameval.length == 0) {
                    continue;
                }

                name = Uri.decode(nameval[0].toLowerCase());

                // Text after a second '=' is dropped: "subject=a=b" keeps only "a".
                if (nameval.length > 1) {
                    value = Uri.decode(nameval[1]);
                } else {
                    value = null;
                }

                // An unknown name after a known header is appended raw to that header; before any
                // known header it is ignored. E.g. "body=x&y=z" gives body "x&y=z".
                if (!headerNames.contains(name)) {
                    if (lastHeader != null) {
                        MailtoUri.appendHeader(result, lastHeader, "&" + pair);
                    } else {
                        continue;
                    }
                } else {
                    // A repeated known header overwrites its earlier value.
                    result.headers.put(name, value);
                    lastHeader = name;
                }
            }
        }

        final String path = forHeaders.getPath();

        if (path != null) {
            String body = path;
            if (body.startsWith("/")) {
                body = body.substring(1);
            }
            String s = (String)result.headers.get("to");
            if (s != null) {
                body += ", " + s;
            }
            result.headers.put("to", body);
        }

        return result;
    }

    /**
     * Append a value to a header, or set it if that header is not defined yet.
     */
    private static void appendHeader(final MailtoUri mailto, final String name, final String value) {
        final String old = (String)mailto.headers.get(name);
        if (old == null) {
            mailto.headers.put(name, value);
        } else {
            mailto.headers.put(name, old + value);
        }
    }

    /**
     * Get the To e-mail address(es), if any.
     */
    public final String getTo() {
        return (String)headers.get("to");
    }

    /**
     * Get the CC e-mail address, if any.
     */
    public final String getCc() {
        return (String)headers.get("cc");
    }

    /**
     * Get the subject line, if any.
     */
    public final String getSubject() {
        return (String)headers.get("subject");
    }

    /**
     * Get the e-mail body, if any.
     */
    public final String getBody() {
        return (String)headers.get("body");
    }

    @Override
    public final String toString() {
        // Output follows HashMap order and puts every header, including "to", in the query, each
        // pair ending in '&'.
        final StringBuilder s = new StringBuilder();
        s.append("mailto:");
        s.append('?');
        final Set es = headers.entrySet();
        for (final Iterator i = es.iterator(); i.hasNext();) {
            final Map.Entry e = (Map.Entry)i.next();
            s.append(Uri.encode((String)e.getKey()));
            s.append('=');
            s.append(Uri.encode((String)e.getValue()));
            s.append('&');
        }
        return s.toString();
    }
}
