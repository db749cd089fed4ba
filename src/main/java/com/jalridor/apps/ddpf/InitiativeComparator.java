package com.jalridor.apps.ddpf;

import java.util.Comparator;

/**
 * Orders initiative entries for the tracker list.
 */
class InitiativeComparator
    implements Comparator<initiative> {

    final InitiativeAdapter adapter;

    InitiativeComparator(final InitiativeAdapter adapter)
    {
        this.adapter = adapter;
    }

    @Override
    public int compare(initiative o1, initiative o2) {
        // Highest total first; on a tie the lower modifier comes first
        if (o1.roll + o1.modifier > o2.roll + o2.modifier) {
            return -1;
        } else if (o2.roll + o2.modifier > o1.roll + o1.modifier) {
            return 1;
        } else {
            // For example, two totals of 15 with modifiers 2 and 5 place the modifier 2 entry
            // first.
            if (o1.modifier > o2.modifier) {
                return 1;
            } else if (o2.modifier > o1.modifier) {
                return -1;
            } else {
                return 0;
            }
        }
    }
}
