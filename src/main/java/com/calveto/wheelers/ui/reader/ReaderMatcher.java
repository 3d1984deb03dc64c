/*
 * Classifies WebView URLs by matching them against regular expressions for the alpha and beta
 * portal domains. Each check returns false for null and uses String.matches, so the whole URL must
 * fit the pattern, not just a prefix.
 */
package com.calveto.wheelers.ui.reader;

import javax.inject.Inject;

public class ReaderMatcher {

    private static final String PATTERN_DEEP_LINK = "https://sys\\.(alphaportal|betaportal)\\.example/golink/.*";
    /**
     * The host part excludes slash, query, fragment, at sign, backslash and space, so text such as
     * a user-info prefix or a replaced query separator cannot carry a fake portal domain into the
     * match.
     */
    private static final String PATTERN_DOMAIN = "https?://[^/?#@\\\\ ]*\\.(alphaportal|betaportal)\\.example";
    private static final String PATTERN_URL_LIBRARY = PATTERN_DOMAIN + "/";
    private static final String PATTERN_URL_READ = PATTERN_DOMAIN + "/(book|title)/[a-zA-Z0-9]+/(epub|pdf)/(read|preview).*";
    private static final String PATTERN_URL_LISTEN = PATTERN_DOMAIN + "/title/[a-zA-Z0-9]+/mp3/listen.*";
    /**
     * Every listen URL matches this too: .../title/ab12/mp3/listen satisfies isAudioUrl and
     * isListenUrl, so the order callers test them in decides the result.
     */
    private static final String PATTERN_URL_AUDIO = PATTERN_DOMAIN + "/title/[a-zA-Z0-9]+/mp3.*";
    /**
     * The /title/id/ branch also matches read pages, e.g. .../title/ab12/epub/read.
     */
    private static final String PATTERN_URL_BROWSE = PATTERN_DOMAIN + "(/browse|/title/[a-zA-Z0-9]+/|/search/advanced).*";
    private static final String PATTERN_URL_LOAN = PATTERN_DOMAIN + "/account/shelf";
    /**
     * Matched after each ? becomes a space: .../account/exportfile?type=pdf&x=1 turns into
     * .../account/exportfile type=pdf&x=1 and matches.
     */
    private static final String PATTERN_URL_EXPORT = PATTERN_DOMAIN + "/account/exportfile type=(text|pdf).*";
    // Replacement for "?" so the query separator can be matched literally
    private static final String QUESTION_MARK = " ";

    @Inject
    public ReaderMatcher() {
    }

    public boolean isReadUrl(String url) {
        if (url != null) {
            return url.matches(PATTERN_URL_READ);
        }
        return false;
    }

    public boolean isAudioUrl(String url) {
        if (url != null) {
            return url.matches(PATTERN_URL_AUDIO);
        }
        return false;
    }

    public boolean isListenUrl(String url) {
        if (url != null) {
            return url.matches(PATTERN_URL_LISTEN);
        }
        return false;
    }

    public boolean isBrowseUrl(String url) {
        if (url != null) {
            return url.matches(PATTERN_URL_BROWSE);
        }
        return false;
    }

    public boolean isLibraryUrl(String url) {
        if (url != null) {
            return url.matches(PATTERN_URL_LIBRARY);
        }
        return false;
    }

    public boolean isLoanUrl(String url) {
        if (url != null) {
            return url.matches(PATTERN_URL_LOAN);
        }
        return false;
    }

    public boolean isDeepLinkUrl(String url) {
        if (url != null) {
            return url.matches(PATTERN_DEEP_LINK);
        }
        return false;
    }

    public boolean isExportUrl(String url) {
        if (url != null) {
            return url.replace("?", QUESTION_MARK).matches(PATTERN_URL_EXPORT);
        }
        return false;
    }
}
