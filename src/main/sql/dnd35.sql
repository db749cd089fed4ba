-- dnd35.sql: source of the bundled database asset dnd35.sandg.
-- Build: sqlite3 target/.../dnd35.sandg < src/main/sql/dnd35.sql
--
-- Plainest working form of the database: every table the code reads or writes, with a few
-- short, generic, made-up sample rows per reference table (SRD-style names, own wording).
-- Column names follow the code (getColumnIndex / ContentValues keys / SQL in
-- content/MySQLiteHelper*.java and the Character*/Export/Import classes).
--
-- Conventions (see /work/shared/gaps/database.md):
--  * id INTEGER PRIMARY KEY: ids are passed as text ('12'); INTEGER affinity makes them match.
--  * name COLLATE NOCASE: showPopup looks names up with "name = UPPER(term)".
--  * full_text comes before reference (LoadFeatsAdvanced reads columns in table order).
--  * Columns used in LIKE filters, DISTINCT spinners or .equals() are NOT NULL DEFAULT ''.
--  * monster.ch is NUMERIC (numeric "ch < N"); fractional CRs are decimals (1/3 = 0.33).
--  * spell.level / power.level: "<English class name> <digit>, ..." e.g. "Sorcerer 3, Wizard 3".
--  * Links in full_text: <a href="http://<table>.com/Name%20With%20Spaces">, handled by
--    DetailUrlClient (spell, fake, item, feat, skill, monster, equipment, class, race, story,
--    npc, location).
--  * player_* tables: DDL exactly as in createCharacterTable()/create*Table(); shipped empty.

PRAGMA user_version = 1;
BEGIN TRANSACTION;

-- Rebuilding over an existing file starts from scratch.
DROP TABLE IF EXISTS spell;     DROP TABLE IF EXISTS power;    DROP TABLE IF EXISTS feat;
DROP TABLE IF EXISTS item;      DROP TABLE IF EXISTS equipment; DROP TABLE IF EXISTS class;
DROP TABLE IF EXISTS race;      DROP TABLE IF EXISTS skill;    DROP TABLE IF EXISTS domain;
DROP TABLE IF EXISTS deity;     DROP TABLE IF EXISTS monster;  DROP TABLE IF EXISTS location;
DROP TABLE IF EXISTS rules;     DROP TABLE IF EXISTS story;    DROP TABLE IF EXISTS npcs;
DROP TABLE IF EXISTS player_characters; DROP TABLE IF EXISTS player_equip;
DROP TABLE IF EXISTS player_skills;     DROP TABLE IF EXISTS player_feats;
DROP TABLE IF EXISTS player_spells;     DROP TABLE IF EXISTS player_items;
DROP TABLE IF EXISTS player_classes;    DROP TABLE IF EXISTS player_powers;

-- ------------------------------------------------------------------------------------------
-- Reference tables
-- ------------------------------------------------------------------------------------------

CREATE TABLE spell (
    id                  INTEGER PRIMARY KEY AUTOINCREMENT,
    name                TEXT NOT NULL COLLATE NOCASE,
    full_text           TEXT NOT NULL DEFAULT '',
    reference           TEXT NOT NULL DEFAULT '',
    school              TEXT NOT NULL DEFAULT '',
    subschool           TEXT NOT NULL DEFAULT '',
    level               TEXT NOT NULL DEFAULT '',
    short_description   TEXT NOT NULL DEFAULT '',
    components          TEXT NOT NULL DEFAULT '',
    casting_time        TEXT NOT NULL DEFAULT '',
    "range"             TEXT NOT NULL DEFAULT '',
    duration            TEXT NOT NULL DEFAULT '',
    description         TEXT NOT NULL DEFAULT '',
    to_develop          TEXT NOT NULL DEFAULT '',
    spellcraft_dc       TEXT NOT NULL DEFAULT '',
    saving_throw        TEXT NOT NULL DEFAULT '',
    spell_resistance    TEXT NOT NULL DEFAULT '',
    material_components TEXT NOT NULL DEFAULT ''
);

CREATE TABLE power (
    id                  INTEGER PRIMARY KEY AUTOINCREMENT,
    name                TEXT NOT NULL COLLATE NOCASE,
    full_text           TEXT NOT NULL DEFAULT '',
    reference           TEXT NOT NULL DEFAULT '',
    level               TEXT NOT NULL DEFAULT '',
    short_description   TEXT NOT NULL DEFAULT ''
);

CREATE TABLE feat (
    id                  INTEGER PRIMARY KEY AUTOINCREMENT,
    name                TEXT NOT NULL COLLATE NOCASE,
    full_text           TEXT NOT NULL DEFAULT '',
    reference           TEXT NOT NULL DEFAULT '',
    type                TEXT NOT NULL DEFAULT '',
    prerequisites       TEXT NOT NULL DEFAULT ''    -- comma list; "Name N" is a skill rank
);

CREATE TABLE item (
    id                  INTEGER PRIMARY KEY AUTOINCREMENT,
    name                TEXT NOT NULL COLLATE NOCASE,
    full_text           TEXT NOT NULL DEFAULT '',
    reference           TEXT NOT NULL DEFAULT '',
    category            TEXT NOT NULL DEFAULT '',
    subcategory         TEXT NOT NULL DEFAULT '',
    price               TEXT,             -- NULL allowed: loot then uses 1000
    cost                TEXT NOT NULL DEFAULT '',
    weight              TEXT NOT NULL DEFAULT ''
);

CREATE TABLE equipment (
    id                          INTEGER PRIMARY KEY AUTOINCREMENT,
    name                        TEXT NOT NULL COLLATE NOCASE,
    full_text                   TEXT NOT NULL DEFAULT '',
    reference                   TEXT NOT NULL DEFAULT '',
    family                      TEXT NOT NULL DEFAULT '',
    category                    TEXT NOT NULL DEFAULT '',
    subcategory                 TEXT NOT NULL DEFAULT '',
    type                        TEXT NOT NULL DEFAULT '',
    cost                        TEXT NOT NULL DEFAULT '',
    weight                      TEXT NOT NULL DEFAULT '',
    dmg_s                       TEXT NOT NULL DEFAULT '',
    dmg_m                       TEXT NOT NULL DEFAULT '',
    critical                    TEXT NOT NULL DEFAULT '',
    armor_shield_bonus          TEXT NOT NULL DEFAULT '',
    maximum_dex_bonus           TEXT NOT NULL DEFAULT '',
    armor_check_penalty         TEXT NOT NULL DEFAULT '',
    arcane_spell_failure_chance TEXT NOT NULL DEFAULT '',
    description                 TEXT NOT NULL DEFAULT ''
);

CREATE TABLE class (
    id                  INTEGER PRIMARY KEY AUTOINCREMENT,
    name                TEXT NOT NULL COLLATE NOCASE,
    full_text           TEXT NOT NULL DEFAULT '',
    reference           TEXT NOT NULL DEFAULT '',
    type                TEXT NOT NULL DEFAULT '',   -- base, prestige, background
    alignment           TEXT NOT NULL DEFAULT '',   -- 'any' or a list of alignment words
    hit_die             TEXT NOT NULL DEFAULT '',   -- "d8"
    skills              TEXT NOT NULL DEFAULT ''    -- comma list of class skills
);

CREATE TABLE race (
    id                  INTEGER PRIMARY KEY AUTOINCREMENT,
    name                TEXT NOT NULL COLLATE NOCASE,
    full_text           TEXT NOT NULL DEFAULT '',
    reference           TEXT NOT NULL DEFAULT '',
    type                TEXT NOT NULL DEFAULT ''
);

CREATE TABLE skill (
    id                  INTEGER PRIMARY KEY AUTOINCREMENT,
    name                TEXT NOT NULL COLLATE NOCASE,
    full_text           TEXT NOT NULL DEFAULT '',
    reference           TEXT NOT NULL DEFAULT '',
    key_ability         TEXT NOT NULL DEFAULT ''
);

CREATE TABLE domain (
    id                  INTEGER PRIMARY KEY AUTOINCREMENT,
    name                TEXT NOT NULL COLLATE NOCASE,
    full_text           TEXT NOT NULL DEFAULT '',
    reference           TEXT NOT NULL DEFAULT '',
    spells              TEXT NOT NULL DEFAULT ''    -- comma list of domain spells
);

CREATE TABLE deity (
    id                  INTEGER PRIMARY KEY AUTOINCREMENT,
    name                TEXT NOT NULL COLLATE NOCASE,
    full_text           TEXT NOT NULL DEFAULT '',   -- also searched for domain words
    reference           TEXT NOT NULL DEFAULT '',
    type                TEXT NOT NULL DEFAULT '',
    alignment           TEXT NOT NULL DEFAULT ''
);

CREATE TABLE monster (
    id                  INTEGER PRIMARY KEY AUTOINCREMENT,
    name                TEXT NOT NULL COLLATE NOCASE,
    full_text           TEXT NOT NULL DEFAULT '',   -- '' makes showPopupById build a stat block
    reference           TEXT NOT NULL DEFAULT '',
    source              TEXT NOT NULL DEFAULT '',
    ch                  NUMERIC NOT NULL DEFAULT 0,
    type                TEXT NOT NULL DEFAULT '',
    family              TEXT NOT NULL DEFAULT '',
    alignment           TEXT NOT NULL DEFAULT '',   -- LG NG CG LN N CN LE NE CE
    environment         TEXT NOT NULL DEFAULT '',
    race                TEXT NOT NULL DEFAULT '',
    class1              TEXT NOT NULL DEFAULT '',
    class1_lvl          TEXT NOT NULL DEFAULT '',
    subtype1            TEXT NOT NULL DEFAULT '',
    subtype2            TEXT NOT NULL DEFAULT '',
    subtype3            TEXT NOT NULL DEFAULT '',
    subtype4            TEXT NOT NULL DEFAULT '',
    init                TEXT NOT NULL DEFAULT '',
    senses              TEXT NOT NULL DEFAULT '',
    ac                  TEXT NOT NULL DEFAULT '',
    ac_touch            TEXT NOT NULL DEFAULT '',
    "ac_flat-footed"    TEXT NOT NULL DEFAULT '',
    hp                  TEXT NOT NULL DEFAULT '',
    hit_dice            TEXT NOT NULL DEFAULT '',
    fort                TEXT NOT NULL DEFAULT '',
    ref                 TEXT NOT NULL DEFAULT '',
    will                TEXT NOT NULL DEFAULT '',
    resist              TEXT NOT NULL DEFAULT '',
    speed               TEXT NOT NULL DEFAULT '',
    melee               TEXT NOT NULL DEFAULT '',
    ranged              TEXT NOT NULL DEFAULT '',
    special_attack      TEXT NOT NULL DEFAULT '',
    spell_abilities     TEXT NOT NULL DEFAULT '',
    spells_prepared     TEXT NOT NULL DEFAULT '',
    str                 TEXT NOT NULL DEFAULT '',
    dex                 TEXT NOT NULL DEFAULT '',
    con                 TEXT NOT NULL DEFAULT '',
    "int"               TEXT NOT NULL DEFAULT '',
    wis                 TEXT NOT NULL DEFAULT '',
    cha                 TEXT NOT NULL DEFAULT '',
    feats               TEXT NOT NULL DEFAULT '',
    skills              TEXT NOT NULL DEFAULT '',
    languages           TEXT NOT NULL DEFAULT '',
    organization        TEXT NOT NULL DEFAULT '',
    treasure            TEXT NOT NULL DEFAULT '',
    description         TEXT NOT NULL DEFAULT ''
);

CREATE TABLE location (
    id                  INTEGER PRIMARY KEY AUTOINCREMENT,
    name                TEXT NOT NULL COLLATE NOCASE,
    full_text           TEXT NOT NULL DEFAULT '',
    reference           TEXT NOT NULL DEFAULT '',
    category            TEXT NOT NULL DEFAULT '',
    type                TEXT NOT NULL DEFAULT '',
    size                TEXT NOT NULL DEFAULT '',
    population          TEXT NOT NULL DEFAULT '',
    alignment           TEXT NOT NULL DEFAULT '',
    notes               TEXT NOT NULL DEFAULT ''
);

CREATE TABLE rules (
    id                  INTEGER PRIMARY KEY AUTOINCREMENT,
    name                TEXT NOT NULL COLLATE NOCASE,
    full_text           TEXT NOT NULL DEFAULT '',
    reference           TEXT NOT NULL DEFAULT ''
);

CREATE TABLE story (
    id                  INTEGER PRIMARY KEY AUTOINCREMENT,
    name                TEXT NOT NULL COLLATE NOCASE,
    full_text           TEXT NOT NULL DEFAULT '',
    reference           TEXT NOT NULL DEFAULT ''
);

CREATE TABLE npcs (
    id                  INTEGER PRIMARY KEY AUTOINCREMENT,
    name                TEXT NOT NULL COLLATE NOCASE,
    full_text           TEXT NOT NULL DEFAULT '',
    reference           TEXT NOT NULL DEFAULT ''
);

-- ------------------------------------------------------------------------------------------
-- Character tables: verbatim DDL from MySQLiteHelper createCharacterTable(),
-- createWeaponsAndArmorTable(), createSkillsTable(), createFeatsTable(), createSpellsTable(),
-- createItemsTable(), createClassTable(), createPowersTable().
-- ------------------------------------------------------------------------------------------

create table if not exists player_characters(id integer primary key autoincrement, name text not null, playername text, classlevel text, race text, alignment text, hp text, currenthp text, ac text, str_score text, dex_score text, con_score text, int_score text, wis_score text, cha_score text, initiative text, deity text, homeland text, bio_size text, bio_gender text, bio_age text, bio_height text, bio_weight text, bio_hair text, bio_eyes text, special_abilities text, bab text, CMB text, CMD text, spell_resistance text, fort text, ref text, will text, speed text, GP text, SP text, CP text, PP text, XP text, nextxp text, spellsperday text, languages text, notes text );
create table if not exists player_equip(id integer primary key autoincrement, equiptype integer not null, character integer not null, name text not null, type text, attack text, damage text, critical text, notes text );
create table if not exists player_skills(id integer primary key autoincrement, character integer not null, name text not null, total text, ability text, ranks text );
create table if not exists player_feats(id integer primary key autoincrement, character integer not null, name text not null, desc text, notes text);
create table if not exists player_spells(id integer primary key autoincrement, character integer not null, name text not null, spellid text);
create table if not exists player_items(id integer primary key autoincrement, character integer not null, name text not null, amount text not null, itemid text);
create table if not exists player_classes(id integer primary key autoincrement, character integer not null, name text not null, level text not null, classid text not null, hp text not null);
create table if not exists player_powers(id integer primary key autoincrement, character integer not null, name text not null, spellid text);

-- ------------------------------------------------------------------------------------------
-- Rows
-- ------------------------------------------------------------------------------------------

-- Spells. Schools used: Evocation 2, Conjuration 3, Abjuration 1, Necromancy 1, Divination 1;
-- Transmutation, Illusion and Enchantment have none.
INSERT INTO spell (id, name, school, subschool, level, short_description, components, casting_time, "range", duration, saving_throw, spell_resistance, spellcraft_dc, material_components, description, reference, full_text) VALUES
(1, 'Magic Missile', 'Evocation', '', 'Sorcerer 1, Wizard 1', 'Unerring darts of force deal 1d4+1 damage each.', 'V, S', '1 standard action', 'Medium', 'Instantaneous', 'None', 'Yes', '16', '', 'One to five darts of force strike foes you can see.', 'Sample',
 '<p><i>Evocation [force]</i><br/><b>Level:</b> Sorcerer 1, Wizard 1</p><p>A dart of glowing force flies from your finger and never misses, dealing 1d4+1 damage. You gain another dart every two caster levels. A <a href="http://spell.com/Shield">shield</a> spell stops the darts.</p>'),
(2, 'Fireball', 'Evocation', '', 'Sorcerer 3, Wizard 3', 'A burst of flame deals 1d6 fire damage per level.', 'V, S, M', '1 standard action', 'Long', 'Instantaneous', 'Reflex half', 'Yes', '18', 'a pinch of sulfur', 'A bead of fire bursts in a 20-ft. radius.', 'Sample',
 '<p><i>Evocation [fire]</i><br/><b>Level:</b> Sorcerer 3, Wizard 3</p><p>A small bead streaks to a point you choose and bursts into flame. Creatures in the area take 1d6 fire damage per caster level (max 10d6). Regenerating foes such as the <a href="http://monster.com/Troll">troll</a> fear it.</p>'),
(3, 'Cure Light Wounds', 'Conjuration', 'Healing', 'Bard 1, Cleric 1, Druid 1, Paladin 1, Ranger 2', 'Heals 1d8 damage +1 per level (max +5).', 'V, S', '1 standard action', 'Touch', 'Instantaneous', 'Will half (harmless)', 'Yes (harmless)', '16', '', 'Positive energy heals the living and harms undead.', 'Sample',
 '<p><i>Conjuration (healing)</i><br/><b>Level:</b> Bard 1, Cleric 1, Druid 1, Paladin 1, Ranger 2</p><p>Your touch heals 1d8 points of damage +1 per caster level. Used against undead such as a <a href="http://monster.com/Skeleton">skeleton</a> it deals damage instead. Also sold as a <a href="http://item.com/Potion%20of%20Cure%20Light%20Wounds">potion</a>.</p>'),
(4, 'Summon Monster I', 'Conjuration', 'Summoning', 'Bard 1, Cleric 1, Sorcerer 1, Wizard 1, Summoner 1', 'Calls a weak creature to fight for you.', 'V, S, F/DF', '1 round', 'Close', '1 round/level', 'None', 'No', '16', '', 'Summons one creature from the first summoning list.', 'Sample',
 '<p><i>Conjuration (summoning)</i><br/><b>Level:</b> Bard 1, Cleric 1, Sorcerer 1, Wizard 1, Summoner 1</p><p>A creature such as a <a href="http://monster.com/Dire%20Rat">dire rat</a> or a <a href="http://monster.com/Giant%20Fire%20Beetle">giant fire beetle</a> appears and attacks your foes.</p>'),
(5, 'Shield', 'Abjuration', '', 'Sorcerer 1, Wizard 1, Magus 1', 'Invisible disc gives +4 AC and blocks magic missile.', 'V, S', '1 standard action', 'Personal', '1 min./level', 'None', 'No', '16', '', 'An invisible disc of force hovers in front of you.', 'Sample',
 '<p><i>Abjuration [force]</i><br/><b>Level:</b> Sorcerer 1, Wizard 1, Magus 1</p><p>An invisible disc grants a +4 shield bonus to AC and negates <a href="http://spell.com/Magic%20Missile">magic missile</a> attacks aimed at you.</p>'),
(6, 'Mage Armor', 'Conjuration', 'Creation', 'Sorcerer 1, Wizard 1, Summoner 1', 'Gives the subject +4 armor bonus.', 'V, S, F', '1 standard action', 'Touch', '1 hour/level', 'Will negates (harmless)', 'No', '16', '', 'A field of force works like armor.', 'Sample',
 '<p><i>Conjuration (creation) [force]</i><br/><b>Level:</b> Sorcerer 1, Wizard 1, Summoner 1</p><p>An invisible field of force gives a +4 armor bonus to AC, like a <a href="http://equipment.com/Chain%20Shirt">chain shirt</a> without weight or spell failure.</p>'),
(7, 'Animate Dead', 'Necromancy', '', 'Cleric 3, Sorcerer 4, Wizard 4, Witch 4', 'Creates undead skeletons and zombies.', 'V, S, M', '1 standard action', 'Touch', 'Instantaneous', 'None', 'No', '19', 'black onyx worth 25 gp per Hit Die', 'Turns corpses into mindless undead that obey you.', 'Sample',
 '<p><i>Necromancy [evil]</i><br/><b>Level:</b> Cleric 3, Sorcerer 4, Wizard 4, Witch 4</p><p>You turn bones or bodies into undead <a href="http://monster.com/Skeleton">skeletons</a> or zombies that follow your spoken commands.</p>'),
(8, 'Detect Magic', 'Divination', '', 'Bard 0, Cleric 0, Druid 0, Sorcerer 0, Wizard 0', 'Detects spells and magic items within 60 ft.', 'V, S', '1 standard action', '60 ft.', 'Concentration, up to 1 min./level', 'None', 'No', '15', '', 'You sense magical auras in a cone.', 'Sample',
 '<p><i>Divination</i><br/><b>Level:</b> Bard 0, Cleric 0, Druid 0, Sorcerer 0, Wizard 0</p><p>You detect magical auras in a 60-ft. cone. A <a href="http://skill.com/Spellcraft">Spellcraft</a> check identifies the school of each aura.</p>');

-- Psionic powers.
INSERT INTO power (id, name, level, short_description, reference, full_text) VALUES
(1, 'Mind Thrust', 'Psion 1, Wilder 1', 'Deal 1d10 damage to the mind of one creature.', 'Sample',
 '<p><i>Telepathy [mind-affecting]</i><br/><b>Level:</b> Psion 1, Wilder 1</p><p>You lash a foe''s mind for 1d10 damage (Will negates).</p>'),
(2, 'Energy Ray', 'Psion 1, Wilder 1', 'Deal 1d6 energy damage with a ray.', 'Sample',
 '<p><i>Psychokinesis [energy]</i><br/><b>Level:</b> Psion 1, Wilder 1</p><p>A ray of cold, electricity, fire or sonic energy deals 1d6 damage.</p>'),
(3, 'Force Screen', 'Psion 1, Wilder 1, Psychic warrior 1', 'Invisible disc of force gives +4 shield bonus.', 'Sample',
 '<p><i>Psychokinesis [force]</i><br/><b>Level:</b> Psion 1, Wilder 1, Psychic warrior 1</p><p>Works much like the <a href="http://spell.com/Shield">shield</a> spell.</p>'),
(4, 'Ego Whip', 'Telepath 2, Psion 3', 'Deal 1d4 Cha damage and daze a foe.', 'Sample',
 '<p><i>Telepathy [mind-affecting]</i><br/><b>Level:</b> Telepath 2, Psion 3</p><p>Your thoughts batter a foe''s sense of self, dealing 1d4 Charisma damage.</p>');

-- Feats. Types: Combat 3, General 1, Metamagic 1, Item Creation 1.
INSERT INTO feat (id, name, type, reference, full_text) VALUES
(1, 'Power Attack', 'Combat', 'Sample',
 '<p><b>Prerequisites:</b> Str 13, base attack bonus +1.</p><p>Take a penalty on melee attack rolls to gain a bonus on melee damage rolls.</p>'),
(2, 'Cleave', 'Combat', 'Sample',
 '<p><b>Prerequisites:</b> Str 13, <a href="http://feat.com/Power%20Attack">Power Attack</a>, base attack bonus +1.</p><p>When you drop a foe, you may make an extra attack against an adjacent foe.</p>'),
(3, 'Dodge', 'Combat', 'Sample',
 '<p><b>Prerequisites:</b> Dex 13.</p><p>You gain a +1 dodge bonus to your AC.</p>'),
(4, 'Alertness', 'General', 'Sample',
 '<p><b>Benefit:</b> +2 bonus on <a href="http://skill.com/Perception">Perception</a> and Sense Motive checks.</p>'),
(5, 'Empower Spell', 'Metamagic', 'Sample',
 '<p><b>Benefit:</b> Variable numeric effects of a spell, such as the damage of <a href="http://spell.com/Fireball">fireball</a>, increase by half. The spell uses a slot two levels higher.</p>'),
(6, 'Scribe Scroll', 'Item Creation', 'Sample',
 '<p><b>Prerequisites:</b> Caster level 1st.</p><p>You can write any spell you know onto a <a href="http://item.com/Scroll%20of%20Magic%20Missile">scroll</a>.</p>');

-- Magic items. Categories use the exact values the loot generators price:
-- Potion (2), Ring, Wondrous item, Scroll, Staff, plus Armor (price "+1 bonus" -> 1000 gp).
INSERT INTO item (id, name, category, subcategory, price, cost, weight, reference, full_text) VALUES
(1, 'Potion of Cure Light Wounds', 'Potion', 'Minor', '50 gp', '25 gp', '-', 'Sample',
 '<p>Drinking this potion has the effect of <a href="http://spell.com/Cure%20Light%20Wounds">cure light wounds</a> (caster level 1st).</p>'),
(2, 'Potion of Bull''s Strength', 'Potion', 'Minor', '300 gp', '150 gp', '-', 'Sample',
 '<p>The drinker gains a +4 enhancement bonus to Strength for 3 minutes.</p>'),
(3, 'Ring of Protection +1', 'Ring', 'Minor', '2,000 gp', '1,000 gp', '-', 'Sample',
 '<p>This ring gives a +1 deflection bonus to AC. It stacks with a <a href="http://item.com/Cloak%20of%20Resistance%20+1">cloak of resistance</a>.</p>'),
(4, 'Cloak of Resistance +1', 'Wondrous item', 'Minor', '1,000 gp', '500 gp', '1 lb.', 'Sample',
 '<p>This cloak grants a +1 resistance bonus on all saving throws.</p>'),
(5, 'Scroll of Magic Missile', 'Scroll', 'Minor', '25 gp', '12 gp 5 sp', '-', 'Sample',
 '<p>A scroll holding one <a href="http://spell.com/Magic%20Missile">magic missile</a> (caster level 1st).</p>'),
(6, 'Armor Enhancement +1', 'Armor', 'Medium', '+1 bonus', '+1 bonus', '-', 'Sample',
 '<p>Armor or a shield with this enhancement adds +1 to its armor or shield bonus, e.g. a <a href="http://equipment.com/Chain%20Shirt">chain shirt</a>.</p>'),
(7, 'Staff of Fire', 'Staff', 'Major', '17,750 gp', '8,875 gp', '5 lb.', 'Sample',
 '<p>This staff holds 10 charges of fire magic and can cast <a href="http://spell.com/Fireball">fireball</a> (1 charge).</p>');

-- Mundane equipment. Families: Weapons (3), Armor and Shields (2), Goods and Services (3).
INSERT INTO equipment (id, name, family, category, subcategory, type, cost, weight, dmg_s, dmg_m, critical, armor_shield_bonus, maximum_dex_bonus, armor_check_penalty, arcane_spell_failure_chance, description, reference, full_text) VALUES
(1, 'Dagger', 'Weapons', 'Simple', 'Light melee', 'Piercing or slashing', '2 gp', '1 lb.', '1d3', '1d4', '19-20/x2', '', '', '', '', 'A short blade that can also be thrown.', 'Sample',
 '<p>A simple light blade. Range increment 10 ft.</p>'),
(2, 'Longsword', 'Weapons', 'Martial', 'One-handed melee', 'Slashing', '15 gp', '4 lb.', '1d6', '1d8', '19-20/x2', '', '', '', '', 'A straight, double-edged blade.', 'Sample',
 '<p>A classic martial blade, favored by fighters who take <a href="http://feat.com/Power%20Attack">Power Attack</a>.</p>'),
(3, 'Shortbow', 'Weapons', 'Martial', 'Ranged', 'Piercing', '30 gp', '2 lb.', '1d4', '1d6', 'x3', '', '', '', '', 'A small bow usable from horseback.', 'Sample',
 '<p>Range increment 60 ft. Needs arrows.</p>'),
(4, 'Chain Shirt', 'Armor and Shields', 'Armor', 'Light armor', '', '100 gp', '25 lb.', '', '', '', '+4', '+4', '-2', '20%', 'A shirt of interlocking rings.', 'Sample',
 '<p>Light armor covering the torso. Can carry an <a href="http://item.com/Armor%20Enhancement%20+1">enhancement</a>.</p>'),
(5, 'Heavy Steel Shield', 'Armor and Shields', 'Shield', 'Shields', '', '20 gp', '15 lb.', '', '', '', '+2', '-', '-2', '15%', 'A large metal shield.', 'Sample',
 '<p>Strapped to the forearm; the hand cannot hold anything else.</p>'),
(6, 'Backpack', 'Goods and Services', 'Item', 'Adventuring gear', '', '2 gp', '2 lb.', '', '', '', '', '', '', '', 'A leather pack with straps.', 'Sample',
 '<p>Holds about 1 cubic foot of gear.</p>'),
(7, 'Torch', 'Goods and Services', 'Item', 'Adventuring gear', '', '1 cp', '1 lb.', '', '', '', '', '', '', '', 'Burns for 1 hour.', 'Sample',
 '<p>Sheds normal light in a 20-ft. radius.</p>'),
(8, 'Spellcasting', 'Goods and Services', 'Service', 'Services', '', '-', '-', '', '', '', '', '', '', '', 'Hiring a caster for one spell.', 'Sample',
 '<p>Price depends on caster level and spell level; see a local temple.</p>');

-- Classes. Types: base 5, prestige 1, background 1.
INSERT INTO class (id, name, type, alignment, hit_die, reference, full_text) VALUES
(1, 'Fighter', 'base', 'any', 'd10', 'Sample',
 '<p><b>Hit Die:</b> d10. <b>Class skills:</b> <a href="http://skill.com/Climb">Climb</a>, Ride, Swim.</p><p>A master of arms who gains many bonus combat feats.</p>'),
(2, 'Wizard', 'base', 'any', 'd6', 'Sample',
 '<p><b>Hit Die:</b> d6. <b>Class skills:</b> <a href="http://skill.com/Spellcraft">Spellcraft</a>, <a href="http://skill.com/Knowledge%20(Arcana)">Knowledge (Arcana)</a>.</p><p>Prepares arcane spells such as <a href="http://spell.com/Magic%20Missile">magic missile</a> from a spellbook.</p>'),
(3, 'Cleric', 'base', 'any', 'd8', 'Sample',
 '<p><b>Hit Die:</b> d8. <b>Class skills:</b> Heal, <a href="http://skill.com/Spellcraft">Spellcraft</a>.</p><p>A divine caster who channels the power of a deity and picks two domains.</p>'),
(4, 'Paladin', 'base', 'lawful good', 'd10', 'Sample',
 '<p><b>Hit Die:</b> d10. <b>Alignment:</b> lawful good.</p><p>A holy warrior who smites evil and casts <a href="http://spell.com/Cure%20Light%20Wounds">healing spells</a>.</p>'),
(5, 'Barbarian', 'base', 'neutral good, chaotic good, neutral neutral, chaotic neutral, neutral evil, chaotic evil', 'd12', 'Sample',
 '<p><b>Hit Die:</b> d12. <b>Alignment:</b> any nonlawful. <b>Class skills:</b> <a href="http://skill.com/Climb">Climb</a>, <a href="http://skill.com/Acrobatics">Acrobatics</a>.</p><p>A fierce warrior who fights in a rage.</p>'),
(6, 'Arcane Trickster', 'prestige', 'neutral good, chaotic good, neutral neutral, chaotic neutral, neutral evil, chaotic evil', 'd6', 'Sample',
 '<p><b>Hit Die:</b> d6. <b>Requirements:</b> any nonlawful alignment, <a href="http://skill.com/Stealth">Stealth</a> 7 ranks, ability to cast <a href="http://spell.com/Mage%20Armor">mage armor</a>.</p><p>Mixes arcane magic with stealth.</p>'),
(7, 'Soldier', 'background', 'any', '', 'Sample',
 '<p>Background: you served in an army. You know the <a href="http://class.com/Fighter">fighter</a>''s ways.</p>');

-- Races.
INSERT INTO race (id, name, type, reference, full_text) VALUES
(1, 'Human', 'Humanoid (human)', 'Sample',
 '<p>Medium, speed 30 ft. One bonus feat and extra skill points. Favored class: any.</p>'),
(2, 'Dwarf', 'Humanoid (dwarf)', 'Sample',
 '<p>Medium, speed 20 ft., darkvision 60 ft. +2 Con. Favored class: <a href="http://class.com/Fighter">fighter</a>.</p>'),
(3, 'Elf', 'Humanoid (elf)', 'Sample',
 '<p>Medium, speed 30 ft., low-light vision. +2 Dex, -2 Con. Favored class: <a href="http://class.com/Wizard">wizard</a>.</p>'),
(4, 'Half-Elf', 'Humanoid (elf, human)', 'Sample',
 '<p>Medium, speed 30 ft. Shares traits of <a href="http://race.com/Human">humans</a> and <a href="http://race.com/Elf">elves</a>.</p>');

-- Skills (names match the character sheet defaults).
INSERT INTO skill (id, name, key_ability, reference, full_text) VALUES
(1, 'Acrobatics', 'Dex', 'Sample', '<p>Keep your balance, tumble past foes and reduce falling damage.</p>'),
(2, 'Climb', 'Str', 'Sample', '<p>Scale walls and cliffs. Armor check penalty applies.</p>'),
(3, 'Knowledge (Arcana)', 'Int', 'Sample', '<p>Identify spells, magic items and creatures such as dragons.</p>'),
(4, 'Perception', 'Wis', 'Sample', '<p>Notice hidden foes and details. The <a href="http://feat.com/Alertness">Alertness</a> feat helps.</p>'),
(5, 'Spellcraft', 'Int', 'Sample', '<p>Identify spells as they are cast, e.g. <a href="http://spell.com/Fireball">fireball</a>.</p>'),
(6, 'Stealth', 'Dex', 'Sample', '<p>Move unseen and unheard.</p>');

-- Domains.
INSERT INTO domain (id, name, reference, full_text) VALUES
(1, 'Fire', 'Sample', '<p><b>Granted power:</b> resist fire 5.</p><p><b>Spells:</b> 1 burning hands, 3 <a href="http://spell.com/Fireball">Fireball</a>.</p>'),
(2, 'Healing', 'Sample', '<p><b>Granted power:</b> healing spells are cast at +1 caster level.</p><p><b>Spells:</b> 1 <a href="http://spell.com/Cure%20Light%20Wounds">Cure Light Wounds</a>.</p>'),
(3, 'War', 'Sample', '<p><b>Granted power:</b> free martial weapon proficiency with the deity''s favored weapon.</p><p><b>Spells:</b> 1 magic weapon.</p>'),
(4, 'Death', 'Sample', '<p><b>Granted power:</b> death touch once per day.</p><p><b>Spells:</b> 3 <a href="http://spell.com/Animate%20Dead">Animate Dead</a>.</p>');

-- Comma lists the entry detail shows as popup links (feat prerequisites, class skills, domain spells).
UPDATE feat SET prerequisites = 'Str 13' WHERE id = 1;
UPDATE feat SET prerequisites = 'Str 13, Power Attack' WHERE id = 2;
UPDATE feat SET prerequisites = 'Dex 13' WHERE id = 3;
UPDATE feat SET prerequisites = 'Caster level 1, Spellcraft 1' WHERE id = 6;
UPDATE class SET skills = 'Climb, Ride, Swim' WHERE id = 1;
UPDATE class SET skills = 'Spellcraft, Knowledge (Arcana)' WHERE id = 2;
UPDATE class SET skills = 'Heal, Spellcraft' WHERE id = 3;
UPDATE class SET skills = 'Climb, Acrobatics' WHERE id = 5;
UPDATE domain SET spells = 'Burning Hands, Fireball' WHERE id = 1;
UPDATE domain SET spells = 'Cure Light Wounds' WHERE id = 2;
UPDATE domain SET spells = 'Magic Weapon' WHERE id = 3;
UPDATE domain SET spells = 'Animate Dead' WHERE id = 4;

-- Deities (made up). Types: greater 2, lesser 1, demigod 1. Domain "War" appears in 2 texts.
INSERT INTO deity (id, name, type, alignment, reference, full_text) VALUES
(1, 'Solanis', 'greater', 'neutral good', 'Sample',
 '<p>God of the dawn and of healing. <b>Alignment:</b> neutral good.</p><p><b>Domains:</b> Good, Healing, Sun. <b>Favored weapon:</b> mace. Served by many <a href="http://class.com/Cleric">clerics</a>.</p>'),
(2, 'Korvath Ironhand', 'greater', 'lawful neutral', 'Sample',
 '<p>God of soldiers and smiths. <b>Alignment:</b> lawful neutral.</p><p><b>Domains:</b> Law, Strength, War. <b>Favored weapon:</b> <a href="http://equipment.com/Longsword">longsword</a>.</p>'),
(3, 'Mirela of the Tides', 'lesser', 'chaotic neutral', 'Sample',
 '<p>Goddess of the sea and of travel. <b>Alignment:</b> chaotic neutral.</p><p><b>Domains:</b> Chaos, Travel, Water. <b>Favored weapon:</b> trident.</p>'),
(4, 'Vashk the Hungering', 'demigod', 'neutral evil', 'Sample',
 '<p>Demigod of famine and slaughter. <b>Alignment:</b> neutral evil.</p><p><b>Domains:</b> Death, Evil, War. <b>Favored weapon:</b> <a href="http://equipment.com/Dagger">dagger</a>.</p>');

-- Monsters. ch = CR (0.33 = 1/3). ids 83, 85, 97, 98 are in LoadSummonMonsters' fixed id lists
-- (85, 97 in column 1; 98 in column 2; 83 in column 3). Troll has an empty full_text, so the
-- popup builds its stat block from the columns.
INSERT INTO monster (id, name, ch, type, family, alignment, environment, subtype1, source, init, senses, ac, ac_touch, "ac_flat-footed", hp, hit_dice, fort, ref, will, speed, melee, str, dex, con, "int", wis, cha, feats, skills, organization, treasure, reference, full_text) VALUES
(1, 'Goblin', 0.33, 'Humanoid', 'Goblinoid', 'NE', 'Temperate plains, hills and forests', 'Goblinoid', 'Sample', '+1', 'darkvision 60 ft.', '15', '12', '14', '5', '1d8+1', '+3', '+1', '-1', '30 ft.', 'morningstar +2 (1d6)', '11', '13', '12', '10', '9', '6', 'Alertness', 'Stealth +5', 'gang (4-9)', 'standard', 'Sample',
 '<p>A small, cruel humanoid that lives in warrens and raids farms. Goblins hate <a href="http://race.com/Dwarf">dwarves</a> and ride worg-like <a href="http://monster.com/Wolf">wolves</a>.</p>'),
(2, 'Orc', 0.5, 'Humanoid', 'Orc', 'CE', 'Temperate hills and mountains', 'Orc', 'Sample', '+0', 'darkvision 60 ft.', '13', '10', '13', '5', '1d8+1', '+3', '+0', '-2', '30 ft.', 'falchion +4 (2d4+4)', '17', '11', '12', '8', '7', '6', 'Power Attack', 'Perception +1', 'war band (10-24)', 'standard', 'Sample',
 '<p>A brutal raider with grayish skin. Orcs favor <a href="http://feat.com/Power%20Attack">Power Attack</a> and two-handed weapons.</p>'),
(3, 'Skeleton', 0.33, 'Undead', 'Skeleton', 'NE', 'Any, usually underground ruins', '', 'Sample', '+5', 'darkvision 60 ft.', '15', '11', '14', '6', '1d12', '+0', '+1', '+2', '30 ft.', 'scimitar +1 (1d6+1)', '13', '13', '-', '-', '10', '1', 'Improved Initiative', '', 'any', 'none', 'Sample',
 '<p>Animated bones created by <a href="http://spell.com/Animate%20Dead">animate dead</a>. Immune to cold; vulnerable to <a href="http://spell.com/Cure%20Light%20Wounds">cure spells</a>.</p>'),
(4, 'Ogre', 3, 'Giant', '', 'CE', 'Temperate hills and mountains', '', 'Sample', '-1', 'darkvision 60 ft.', '16', '8', '16', '29', '4d8+11', '+6', '+0', '+1', '30 ft.', 'greatclub +8 (2d8+7)', '21', '8', '15', '6', '10', '7', 'Power Attack, Toughness', 'Climb +5', 'solitary or gang (2-4)', 'standard', 'Sample',
 '<p>A hulking, dim-witted giant that bullies <a href="http://monster.com/Goblin">goblins</a> into serving it.</p>'),
(5, 'Owlbear', 4, 'Magical Beast', '', 'N', 'Temperate forests', '', 'Sample', '+1', 'scent, low-light vision', '15', '11', '14', '52', '5d10+25', '+9', '+5', '+2', '30 ft.', '2 claws +9 (1d6+5), bite +4 (1d8+2)', '21', '12', '21', '2', '12', '10', 'Alertness, Track', 'Perception +8', 'solitary or pair', 'none', 'Sample',
 '<p>A furious beast with the body of a bear and the head of an owl. It grabs prey and crushes it.</p>'),
(6, 'Troll', 5, 'Giant', '', 'CE', 'Cold mountains and marshes', '', 'Sample', '+2', 'darkvision 90 ft., low-light vision, scent', '16', '11', '14', '63', '6d8+36', '+11', '+4', '+3', '30 ft.', '2 claws +9 (1d6+6), bite +4 (1d6+3)', '23', '14', '23', '6', '9', '6', 'Alertness, Iron Will, Track', 'Perception +5', 'solitary or gang (2-4)', 'standard', 'Sample',
 ''),
(83, 'Wolf', 1, 'Animal', '', 'N', 'Temperate forests, hills and plains', '', 'Sample', '+2', 'low-light vision, scent', '14', '12', '12', '13', '2d8+4', '+5', '+5', '+1', '50 ft.', 'bite +3 (1d6+1 plus trip)', '13', '15', '15', '2', '12', '6', 'Track', 'Perception +3', 'solitary, pair or pack (7-16)', 'none', 'Sample',
 '<p>A lean pack hunter that trips its prey. <a href="http://monster.com/Goblin">Goblins</a> sometimes tame them.</p>'),
(85, 'Dire Rat', 0.33, 'Animal', '', 'N', 'Any underground or urban', '', 'Sample', '+3', 'low-light vision, scent', '15', '14', '12', '5', '1d8+1', '+3', '+5', '+3', '40 ft., climb 20 ft.', 'bite +4 (1d4 plus disease)', '10', '17', '12', '1', '12', '4', 'Weapon Finesse', 'Climb +11, Stealth +11', 'solitary or pack (11-20)', 'none', 'Sample',
 '<p>A rat as big as a dog, carrying filth fever. Often called with <a href="http://spell.com/Summon%20Monster%20I">summon monster I</a>.</p>'),
(97, 'Giant Fire Beetle', 0.33, 'Vermin', '', 'N', 'Warm forests and plains', '', 'Sample', '+0', 'darkvision 60 ft.', '16', '11', '16', '4', '1d8', '+2', '+0', '+0', '30 ft.', 'bite +1 (2d4)', '10', '11', '11', '-', '10', '7', '', '', 'cluster (2-5)', 'none', 'Sample',
 '<p>A beetle whose glands glow red. The glands keep shining for days after death.</p>'),
(98, 'Wolverine', 2, 'Animal', '', 'N', 'Cold forests', '', 'Sample', '+2', 'low-light vision, scent', '14', '12', '12', '28', '3d8+15', '+8', '+5', '+2', '30 ft., burrow 10 ft., climb 10 ft.', '2 claws +4 (1d4+2), bite -1 (1d6+1)', '14', '15', '19', '2', '12', '10', 'Alertness, Toughness', 'Climb +10', 'solitary', 'none', 'Sample',
 '<p>A small but ferocious animal that rages when wounded, much like a <a href="http://class.com/Barbarian">barbarian</a>.</p>');

-- Locations (user list; "(example)" rows are editable, like UpdateDatabase's seed).
INSERT INTO location (id, name, category, type, size, population, alignment, notes, reference, full_text) VALUES
(1, 'Millbrook (example)', 'Village', 'Farming village', 'Small', '320, Humans 80%, Halflings 15%, Others 5%.', 'NG', 'Goblin raids from the hills.', 'User',
 '<p>A quiet village on a river. The innkeeper <a href="http://npc.com/Old%20Tam">Old Tam</a> knows every rumor. Raided by <a href="http://monster.com/Goblin">goblins</a>.</p>'),
(2, 'Greyhold Keep (example)', 'Castle', 'Border fort', 'Medium', '150 soldiers', 'LN', 'Temple of Korvath inside.', 'User',
 '<p>A stone fort guarding the pass. Commanded by <a href="http://npc.com/Captain%20Irla%20Venn">Captain Irla Venn</a>.</p>'),
(3, 'The Sunken Crypt (example)', 'Dungeon', 'Crypt', 'Small', '-', 'NE', 'Undead guardians.', 'User',
 '<p>Flooded tombs below <a href="http://location.com/Millbrook%20(example)">Millbrook</a>, full of <a href="http://monster.com/Skeleton">skeletons</a>.</p>');

-- Rules (ordered by id in the list).
INSERT INTO rules (id, name, reference, full_text) VALUES
(1, 'Attack Roll', 'Sample', '<p>Roll d20 + base attack bonus + Str modifier (melee) or Dex modifier (ranged). Meet or beat the target''s AC to hit.</p>'),
(2, 'Saving Throws', 'Sample', '<p>Fortitude (Con), Reflex (Dex) and Will (Wis). Roll d20 + base save + ability modifier against the DC, e.g. a <a href="http://spell.com/Fireball">fireball</a>.</p>'),
(3, 'Concentration', 'Sample', '<p>Casting while hurt or distracted needs a concentration check: d20 + caster level + casting ability modifier. See <a href="http://skill.com/Spellcraft">Spellcraft</a>.</p>');

-- Stories (user list).
INSERT INTO story (id, name, reference, full_text) VALUES
(1, 'Session 1 (example)', 'User', '<p>The party met at the inn of <a href="http://location.com/Millbrook%20(example)">Millbrook</a> and chased goblins into the hills.</p>'),
(2, 'Session 2 (example)', 'User', '<p>The heroes entered <a href="http://location.com/The%20Sunken%20Crypt%20(example)">the crypt</a>. See <a href="http://story.com/Session%201%20(example)">session 1</a>.</p>');

-- NPCs.
INSERT INTO npcs (id, name, reference, full_text) VALUES
(1, 'Old Tam', 'Sample', '<p>Human innkeeper of <a href="http://location.com/Millbrook%20(example)">Millbrook</a>, gossip and retired soldier.</p>'),
(2, 'Captain Irla Venn', 'Sample', '<p>Dwarf <a href="http://class.com/Fighter">fighter</a> 6, stern commander of Greyhold Keep.</p>'),
(3, 'Brother Aldo', 'Sample', '<p>Human <a href="http://class.com/Cleric">cleric</a> 3 of <b>Solanis</b>; sells <a href="http://item.com/Potion%20of%20Cure%20Light%20Wounds">healing potions</a>.</p>');

COMMIT;
