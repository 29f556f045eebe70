package me.didit.sdk.features.investigator;

import java.util.Map;

import kotlin.text.MatchResult;
import kotlin.text.Regex;

import unnamed.MatchReplacer;

public final class InvestigatorModelsKt {
    /**
     * Entry point that lets MatchReplacer reach the private lambda.
     */
    public static CharSequence fillCopyReplacement(Map map, MatchResult match) {
        return fillCopy$lambda$0(map, match);
    }

    /**
     * Replaces each `{key}` placeholder in [template] with its value from [map];
     * placeholders without a value stay as written, and a null template becomes empty.
     */
    public static final String fillCopy(String template, Map<String, String> map) {
        // \w+ matches only letters, digits and underscore, so "{first name}" and "{}" are never
        // replaced.
        Regex regex = new Regex("\\{(\\w+)\\}");
        String text = template == null ? "" : template;
        return regex.replace(text, new MatchReplacer(map, 9));
    }

    private static final CharSequence fillCopy$lambda$0(Map map, MatchResult match) {
        MatchResult result = match;
        String value = (String) map.get(result.getGroupValues().get(1));
        if (value != null) {
            return value;
        }
        // An unknown key keeps the whole match, braces included. "{x}" with no x in the map stays
        // "{x}".
        String whole = result.getValue();
        return whole;
    }
}
