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
        // Highest total first; on a tie the higher modifier comes first (the game's rule)
        if (o1.initiativeValue + o1.modifier > o2.initiativeValue + o2.modifier) {
            return -1;
        } else if (o2.initiativeValue + o2.modifier > o1.initiativeValue + o1.modifier) {
            return 1;
        } else {
            // For example, two totals of 15 with modifiers 2 and 5 place the modifier 5 entry
            // first.
            if (o1.modifier > o2.modifier) {
                return -1;
            } else if (o2.modifier > o1.modifier) {
                return 1;
            } else {
                return 0;
            }
        }
    }
}
