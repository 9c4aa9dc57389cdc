package com.eltevio.management.dataconversion;

import d.a3.v.l;
import d.i3.s;
import d.r2.v;

import i.b.a.d_2;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.regex.Pattern;

public final class UrlConverter {
    // Percent-encodes each path segment that contains non-ASCII characters; returns "" if the URL has no scheme
    @d_2
    public final String encodeUrl(@d_2 String url) {
        List<String> parts = s.O4(url, new String[]{"://"}, false, 0, 6, null);
        if (parts.size() != 2) {
            return "";
        } else {
            String schemeName = parts.get(0);
            String scheme = schemeName + "://";
            List<String> pathParts = s.O4(parts.get(1), new String[]{"/"}, false, 2, 2, null);
            String host = pathParts.get(0);
            scheme = scheme + host + "/";
            String segments;
            if (pathParts.size() > 1) {
                segments = pathParts.get(1);
            } else {
                segments = "";
            }

            return scheme + v.X2(s.O4(segments, new String[]{"/"}, false, 0, 6, null), "/", null, null, 0, null, new l<String, CharSequence>() {
                @Override
                @d_2
                public CharSequence invoke(@d_2 String segment) {
                    if (needsEncoding(segment)) {
                        try {
                            segment = URLEncoder.encode(segment, StandardCharsets.UTF_8.toString());
                        } catch (UnsupportedEncodingException e) {
                            throw new IllegalStateException(e);
                        }
                    }

                    return segment;
                }
            }, 30, null);
        }
    }

    public final boolean needsEncoding(@d_2 String str) {
        Pattern pattern = Pattern.compile("[^\\x00-\\x7F]");
        return pattern.matcher(str).find();
    }
}
