package com.jalridor.apps.ddpf.content;

import android.content.Context;

import java.util.Random;

/**
 * Random names per race and gender, built from small syllable tables: a first part, an ending
 * for the gender and, for races that use one, a family name of two parts. The spinners of the
 * encounter screen are filled from races and genders, and their positions come back here.
 */
public class RandomNameGenerator {

    public String[] races = {"Human", "Dwarf", "Elf", "Gnome", "Half-elf", "Half-orc", "Halfling"};
    public String[] genders = {"Male", "Female"};

    // Per race, in the order of races: first parts, male endings, female endings, family name
    // first and second parts (empty for none).
    private static final String[][] TABLES = {
            {"Al Bren Cal Dar Ed Gar Hal Jor Kel Mar Ros Tam Wil Ser Lin",
                    "ric wen dan mon ton bert mund ald",
                    "a ia wyn elle ine ora eth",
                    "Ash Black Brook Gold Hill Iron Stone Thorn West Marsh",
                    "wood ford well field by more ley ton"},
            {"Bal Dor Gim Thr Kil Bor Dur Har Mor Or Tor Brom",
                    "in ak grim dur rik ur un",
                    "a ild dis ra hild wyn e",
                    "Anvil Stone Iron Deep Hammer Fire Granite Copper",
                    "beard forge delve fist shield helm vein"},
            {"Ae Cael El Fae Gal Ith Lae Mir Nae Syl Thal Ul Var",
                    "dir ion las thas ren vin ril andor",
                    "wen iel anna ara ith ely issa",
                    "Moon Star Silver Leaf Dawn Wind Mist",
                    "whisper song brook shade glade bough petal"},
            {"Bim Fen Gim Nim Pip Quill Tink Wob Zook Dab Orl Sin",
                    "ble wick dle ben o nock",
                    "ella i ina sy wyn ette",
                    "Copper Gear Spark Fizz Tumble Button",
                    "whistle pot spindle nose bottle cog"},
            {"Al Cal Dar El Fae Gal Lae Mar Mir Ros Syl Tam",
                    "ric wen dir ion ton las ren",
                    "a ia wen iel elle ara ine",
                    "Ash Brook Dawn Gold Leaf Silver West Wind",
                    "wood ford song shade field brook ley"},
            {"Gro Kru Mag Ug Dren Thok Gul Hro Zar Ras Vog Brak",
                    "sh k gar mak th dash ruk",
                    "a ga ra ka ish utha",
                    "",
                    ""},
            {"Ander Bil Cor Eld Fin Lid Mer Os Per Rob Wel Mil",
                    "do bo ry wick ric an",
                    "a y ie ly ora anne",
                    "Good Green High Tea Under Brush Tall",
                    "barrel bottle hill leaf foot gather kettle"}
    };

    private final Random random = new Random();

    public RandomNameGenerator(Context context) {
    }

    /**
     * Returns count names for the race and gender at these spinner positions, one per line.
     */
    public String GetRandomNames(int race, int gender, int count) {
        String[] table = TABLES[race];
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < count; i++) {
            String name = pick(table[0]) + pick(table[1 + gender]);
            if (!table[3].equals("")) {
                name = name + " " + pick(table[3]) + pick(table[4]);
            }
            if (i > 0) {
                names.append("\n");
            }
            names.append(name);
        }
        return names.toString();
    }

    private String pick(String parts) {
        String[] list = parts.split(" ");
        return list[random.nextInt(list.length)];
    }
}
