package com.eltevio.management.dataconversion;

import kotlin.jvm.functions.Function1;
import kotlin.text.StringsKt;
import kotlin.collections.CollectionsKt;

import org.jetbrains.annotations.NotNull;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.regex.Pattern;

public final class UrlConverter {
    // Percent-encodes each path segment that contains non-ASCII characters; returns "" if the URL has no scheme
    @NotNull
    public final String encodeUrl(@NotNull String url) {
        // Limit 0 keeps every piece, so a URL with a second "://" gives three parts and also
        // yields "".
        List<String> parts = StringsKt.split(url, new String[]{"://"}, false, 0);
        if (parts.size() != 2) {
            return "";
        } else {
            String schemeName = parts.get(0);
            String scheme = schemeName + "://";
            List<String> pathParts = StringsKt.split(parts.get(1), new String[]{"/"}, false, 2);
            String host = pathParts.get(0);
            scheme = scheme + host + "/";
            String segments;
            if (pathParts.size() > 1) {
                segments = pathParts.get(1);
            } else {
                segments = "";
            }

            // A limit of -1 means no truncation, so the "..." marker is never used.
            return scheme + CollectionsKt.joinToString(StringsKt.split(segments, new String[]{"/"}, false, 0), "/", "", "", -1, "...", new Function1<String, CharSequence>() {
                @Override
                @NotNull
                public CharSequence invoke(@NotNull String segment) {
                    if (needsEncoding(segment)) {
                        try {
                            // URLEncoder uses form encoding, so inside a segment that needs it,
                            // spaces become "+" and ASCII characters such as '?' or '=' are
                            // encoded as well.
                            segment = URLEncoder.encode(segment, StandardCharsets.UTF_8.toString());
                        } catch (UnsupportedEncodingException e) {
                            throw new IllegalStateException(e);
                        }
                    }

                    return segment;
                }
            });
        }
    }

    public final boolean needsEncoding(@NotNull String text) {
        // Matches any character outside 0x00–0x7F. The pattern is compiled again on every call.
        Pattern pattern = Pattern.compile("[^\\x00-\\x7F]");
        return pattern.matcher(text).find();
    }
}
