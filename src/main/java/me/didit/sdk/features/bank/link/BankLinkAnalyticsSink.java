package me.didit.sdk.features.bank.link;

import java.util.Map;

/**
 * Receives analytics events as a name and a property map.
 */
public interface BankLinkAnalyticsSink {
    void track(String name, Map<String, ? extends Object> properties);
}
