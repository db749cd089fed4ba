/*
 * Subclassing TypeToken keeps the ArrayList<initiative> type argument at runtime, where Gson can
 * read it for that generic list.
 */
package com.jalridor.apps.ddpf;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

class InitiativeListTypeToken extends TypeToken<ArrayList<initiative>> {
    final InitiativeAdapter adapter;

    InitiativeListTypeToken(InitiativeAdapter adapter) {
        this.adapter = adapter;
    }

}
