/*
 * Compares KYB document-group status maps keyed by group name. newlyFiledDocumentGroup names the
 * one group whose total grew between an older and a newer snapshot. satisfiedDocumentGroups
 * returns the requested groups that have at least one filed document not awaiting a retry,
 * matching group names regardless of case.
 */
package me.didit.sdk.features.kyb;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import me.didit.sdk.models.kyb.KybDocumentGroupStatus;

import kotlin.collections.EmptySet;
import unnamed.MapsKt;
import unnamed.CollectionOperations;

public final class KybDocumentGroupsKt {
    public static final String newlyFiledDocumentGroup(Map<String, KybDocumentGroupStatus> map, Map<String, KybDocumentGroupStatus> newer) {
        // With either snapshot missing there is nothing to compare, so the result is null.
        if (map == null || newer == null) {
            return null;
        }
        Map linkedHashMap = new LinkedHashMap();
        for (Map.Entry entry : newer.entrySet()) {
            String str = (String) entry.getKey();
            KybDocumentGroupStatus kybDocumentGroupStatus = (KybDocumentGroupStatus) entry.getValue();
            KybDocumentGroupStatus other = map.get(entry.getKey());
            // A group absent from the older map counts as total 0, so a new group with total 1 has
            // grown. A group whose total stays the same or drops is ignored, and groups found only
            // in the older map are never looked at.
            if (kybDocumentGroupStatus.getTotal() > (other != null ? other.getTotal() : 0)) {
                linkedHashMap.put(str, kybDocumentGroupStatus);
            }
        }
        // Only a single grown group counts; none or several yield null
        Iterable keys = linkedHashMap.keySet();
        Object result = null;
        // A LinkedHashMap key set is not a List, so the iterator branch decides: the first key is
        // kept only if no second exists, e.g. {A} gives "A" and {A, B} gives null.
        if (keys instanceof List) {
            List keyList = (List) keys;
            if (keyList.size() == 1) {
                result = keyList.get(0);
            }
        } else {
            Iterator iterator = keys.iterator();
            if (iterator.hasNext()) {
                Object first = iterator.next();
                if (!iterator.hasNext()) {
                    result = first;
                }
            }
        }
        return (String) result;
    }

    public static final Set<String> satisfiedDocumentGroups(Map<String, KybDocumentGroupStatus> map, List<String> list) {
        list.getClass();
        // A null status map satisfies no group, so an empty set is returned.
        if (map == null) {
            return EmptySet.INSTANCE;
        }
        // Groups are matched case-insensitively; retries requested don't count as filed
        Map linkedHashMap = new LinkedHashMap();
        for (Map.Entry entry : map.entrySet()) {
            // Locale.ROOT keeps the upper-casing independent of the device locale. Keys differing
            // only in case, such as "id" and "ID", share one bucket whose counts are summed below.
            String upperCase = ((String) entry.getKey()).toUpperCase(Locale.ROOT);
            upperCase.getClass();
            Object obj = linkedHashMap.get(upperCase);
            if (obj == null) {
                obj = new ArrayList();
                linkedHashMap.put(upperCase, obj);
            }
            // Each entry's net count is total minus retries requested, floored at 0: total 3 with
            // 1 retry gives 2, and total 1 with 2 retries gives 0, not -1, so it cannot cancel
            // another same-named entry's documents.
            int total = ((KybDocumentGroupStatus) entry.getValue()).getTotal() - ((KybDocumentGroupStatus) entry.getValue()).getRetryRequested();
            if (total < 0) {
                total = 0;
            }
            ((List) obj).add(Integer.valueOf(total));
        }
        Map linkedHashMap2 = new LinkedHashMap(MapsKt.mapCapacity(linkedHashMap.size()));
        for (Map.Entry entry2 : (Set<Map.Entry>) linkedHashMap.entrySet()) {
            linkedHashMap2.put(entry2.getKey(), CollectionOperations.sum((Iterable) entry2.getValue()));
        }
        ArrayList arrayList = new ArrayList();
        // Requested names keep their original spelling in the output, e.g. requesting "id" against
        // bucket "ID" with 2 gives {"id"}; toSet removes only exact duplicates.
        for (String str : list) {
            String upperCase2 = str.toUpperCase(Locale.ROOT);
            upperCase2.getClass();
            Integer num = (Integer) linkedHashMap2.get(upperCase2);
            if ((num != null ? num.intValue() : 0) > 0) {
                arrayList.add(str);
            }
        }
        return CollectionOperations.toSet(arrayList);
    }
}
