package com.jalridor.apps.ddpf;

/**
 * One row of the initiative tracker. Gson stores the list under the preference
 * "initiativelist", so the field names are the stored keys.
 */
class initiative {
    String name;
    int initiativeValue;
    int hp;
    int modifier;
    // -1 for a character; a monster's id opens its popup from the row.
    int monsterId;

    initiative(String name, int initiativeValue, int hp, int modifier, int monsterId) {
        this.name = name;
        this.initiativeValue = initiativeValue;
        this.hp = hp;
        this.modifier = modifier;
        this.monsterId = monsterId;
    }
}
